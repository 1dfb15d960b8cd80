/*
 * Models a trip response: a status string, one trip detail, one cab detail and the list of
 * stopping points, each nested object filled by Gson from its JSON key. Callers read the trip and
 * cab parts through getters, while the stop list can also be replaced through setmWayPoint or by
 * assigning the public field directly.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;
import java.util.List;

public class WayPointList extends BaseResponse implements Serializable {

    /**
     * Non-static inner class, so each instance belongs to an enclosing WayPointList; holds the cab
     * id, driver name, mobile and image, and vehicle number and model, read-only after
     * deserialization.
     */
    public class CabDetail implements Serializable {
        @SerializedName("cabid")
        private String mCabId;

        @SerializedName("drivername")
        private String mDriverName;

        @SerializedName("drivermobile")
        private String mDriverMobile;

        @SerializedName("vehno")
        private String mVehNo;

        @SerializedName("vehmodel")
        private String mVehModel;

        @SerializedName("driverimage")
        private String mDriverImg;

        public String getmDriverName() {
            return mDriverName;
        }

        public String getmDriverMobile() {
            return mDriverMobile;
        }

        public String getmVehNo() {
            return mVehNo;
        }

        public String getmVehModel() {
            return mVehModel;
        }

        public String getmDriverImg() {
            return mDriverImg;
        }

        public String getmCabId() {
            return mCabId;
        }
    }

    /**
     * Also a non-static inner class; holds the trip id, date, and start and end times as strings.
     */
    public class TripDetail implements Serializable {
        @SerializedName("trip_id")
        private String mTripID;

        @SerializedName("trip_date")
        private String mTripDate;

        @SerializedName("start_time")
        private String mStartTime;

        @SerializedName("end_time")
        private String mEndTime;

        public String getmTripID() {
            return mTripID;
        }

        public String getmTripDate() {
            return mTripDate;
        }

        public String getmStartTime() {
            return mStartTime;
        }

        public String getmEndTime() {
            return mEndTime;
        }
    }

    @SerializedName("status")
    private String mStatus;

    @SerializedName("trip_details")
    private TripDetail mTripDetail;

    @SerializedName("cab_details")
    private CabDetail mCabDetail;

    /**
     * Public, so code can read or replace the list without the accessors; null when the response
     * has no stopping_points key.
     */
    @SerializedName("stopping_points")
    public List<WayPoint> mWayPoint;

    public WayPointList() {
        super(TransactionResult.SUCCESS);
    }

    public WayPointList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmStatus() {
        return mStatus;
    }

    public TripDetail getmTripDetail() {
        return mTripDetail;
    }

    public CabDetail getmCabDetail() {
        return mCabDetail;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<WayPoint> getmWayPoint() {
        return mWayPoint;
    }

    public void setmWayPoint(List<WayPoint> mWayPoint) {
        this.mWayPoint = mWayPoint;
    }
}
