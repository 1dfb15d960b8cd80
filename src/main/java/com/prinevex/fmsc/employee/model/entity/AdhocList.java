/*
 * Gson model for one ad hoc trip request in a service response. Each field is filled from the JSON
 * key in its SerializedName annotation and read back through a getter. Times and option values are
 * not parsed and stay strings. A key missing from the JSON leaves its field null.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

public class AdhocList extends BaseResponse {

    @SerializedName("trip_type")
    private String mTripType;

    @SerializedName("s_loc")
    private String mStartLoc;

    @SerializedName("e_loc")
    private String mEndLoc;

    @SerializedName("estimate_time")
    private String mRequestTime;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("edit_option")
    private String mEditStatus;

    @SerializedName("roster_sts")
    private String mRosterStatus;

    @SerializedName("cancel_option")
    private String mCancelStatus;

    @SerializedName("roster_req_id")
    private String mRosterReqId;

    /**
     * Gson calls this no-argument constructor when it builds the object, so parsed instances pass
     * SUCCESS to BaseResponse. The other constructor lets code create one with a different result.
     */
    public AdhocList() {
        super(TransactionResult.SUCCESS);
    }
    public AdhocList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmTripType() {
        return mTripType;
    }

    public String getmStartLoc() {
        return mStartLoc;
    }

    public String getmEndLoc() {
        return mEndLoc;
    }

    public String getmRequestTime() {
        return mRequestTime;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmEditStatus() {
        return mEditStatus;
    }

    public String getmRosterStatus() {
        return mRosterStatus;
    }

    public String getmCancelStatus() {
        return mCancelStatus;
    }

    public String getmRosterReqId() {
        return mRosterReqId;
    }
}
