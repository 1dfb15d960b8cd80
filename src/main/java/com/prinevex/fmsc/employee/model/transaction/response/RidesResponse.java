package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.RideList;

import java.util.List;

/**
 * Reply holding the list of RideList items read from booking_list, left null if that key is
 * absent. It is marked SUCCESS unless built with another result.
 */
public class RidesResponse extends BaseResponse {


    @SerializedName("booking_list")
    private List<RideList> mRideDetail;
    public RidesResponse() {
        super(TransactionResult.SUCCESS);
    }

    public RidesResponse(TransactionResult result) {
        super(result);
    }

    public List<RideList> getmRideDetail() {
        return mRideDetail;
    }
}
