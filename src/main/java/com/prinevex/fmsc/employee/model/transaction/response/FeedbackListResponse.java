package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.FeedbackList;

import java.util.ArrayList;

/**
 * Reply holding the list of FeedbackList items read from the feedback_list key. The field stays
 * null when the key is absent, and the result is SUCCESS unless another is given.
 */
public class FeedbackListResponse extends BaseResponse {
    @SerializedName("feedback_list")
    private ArrayList<FeedbackList> mRideDetail;
    public FeedbackListResponse() {
        super(TransactionResult.SUCCESS);
    }
    public FeedbackListResponse(TransactionResult result) {
        super(result);
    }
    public ArrayList<FeedbackList> getmRideDetail() {
        return mRideDetail;
    }
}
