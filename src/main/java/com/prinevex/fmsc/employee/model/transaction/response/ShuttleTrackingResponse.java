package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.TrackPositionList;

import java.util.List;

/**
 * Carries shuttle position data as one list of TrackPositionList entries, read by Gson from the
 * "RESULT" key.
 */
public class ShuttleTrackingResponse extends BaseResponse {


    /**
     * The key is all uppercase and must match exactly; if it is missing, getmTrackPosition returns
     * null.
     */
    @SerializedName("RESULT")
    private List<TrackPositionList> mTrackPosition;

    public ShuttleTrackingResponse() {
        super(TransactionResult.SUCCESS);
    }


    public ShuttleTrackingResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }


    public List<TrackPositionList> getmTrackPosition() {
        return mTrackPosition;
    }
}
