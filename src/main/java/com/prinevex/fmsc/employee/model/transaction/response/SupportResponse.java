/*
 * Carries the support categories as a list read from the "Apiresponse" key. A setter lets callers
 * replace or clear the list after parsing.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.SupportCategoryList;

import java.util.List;

public class SupportResponse extends BaseResponse {

    @SerializedName("Apiresponse")
    private List<SupportCategoryList> mSupport_det;


    public SupportResponse() {
        super(TransactionResult.SUCCESS);
    }

    public SupportResponse(TransactionResult transactionResult) {
        super(transactionResult);

    }

    public List<SupportCategoryList> getSupport_det() {
        return mSupport_det;
    }

    /**
     * Replaces the stored reference directly; passing null leaves getSupport_det returning null.
     */
    public void setSupport_det(List<SupportCategoryList> mSupport_det) {
        this.mSupport_det = mSupport_det;
    }
}
