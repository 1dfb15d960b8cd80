package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply with a status string and a list of LocationResponse items read from the locations key. The
 * list is null when the key is missing. The result is SUCCESS unless another is given.
 */
public class PickupPointResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("locations")
    private ArrayList<LocationResponse> locationDetail;


    public String getmStatus() {
        return mStatus;
    }

    public PickupPointResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ArrayList<LocationResponse> getLocationDetail() {
        return locationDetail;
    }

    public PickupPointResponse(TransactionResult result) {
        super(result);
    }
}
