package com.prinevex.fmsc.employee.model.entity;

/**
 * One feedback question of a trip rating with the stars given to it.
 */
public class RatingList {

    private float mRatingStar;
    private String mName;
    private String mId;

    public RatingList(float ratingStar, String name, String id) {
        mRatingStar = ratingStar;
        mName = name;
        mId = id;
    }

    public float getRatingStar() {
        return mRatingStar;
    }

    public void setRatingStar(float ratingStar) {
        mRatingStar = ratingStar;
    }

    public String getName() {
        return mName;
    }
}
