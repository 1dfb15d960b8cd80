/*
 * Gson model for one selectable reason: a serial number, the reason text and a status, all strings
 * from the JSON. Gson uses the no-argument constructor, which passes SUCCESS to BaseResponse.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

public class ReasonList extends BaseResponse {

    @SerializedName("sno")
    private String mSNo;

    @SerializedName("reason")
    private String mReason;

    @SerializedName("rstatus")
    private String mRstatus;

    public ReasonList() {
        super(TransactionResult.SUCCESS);
    }

    public ReasonList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmSNo() {
        return mSNo;
    }

    /**
     * Unlike most models here, every field has a setter. A ReasonList can therefore also be built
     * or edited in code, for example by calling the no-argument constructor and then these
     * setters.
     */
    public void setmSNo(String mSNo) {
        this.mSNo = mSNo;
    }

    public String getmReason() {
        return mReason;
    }

    public void setmReason(String mReason) {
        this.mReason = mReason;
    }

    public String getmRstatus() {
        return mRstatus;
    }

    public void setmRstatus(String mRstatus) {
        this.mRstatus = mRstatus;
    }
}
