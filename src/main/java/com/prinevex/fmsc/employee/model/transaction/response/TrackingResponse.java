/*
 * Carries a tracking reply with status and message strings and three lists: driver details,
 * position entries and employee entries. Each list comes from its own JSON key, and any key the
 * reply leaves out leaves that list null. The getters return the stored lists directly, with no
 * copying or null checks.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.DriverDetailList;
import com.prinevex.fmsc.employee.model.entity.EmployeeList;
import com.prinevex.fmsc.employee.model.entity.TrackPositionList;

import java.util.List;

public class TrackingResponse extends BaseResponse {

    @SerializedName("message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("DriverDetails")
    private List<DriverDetailList> mDriverDetail;

    /**
     * The JSON key "details" holds the position list; the field and getter names do not repeat it,
     * so keep the annotation in step when renaming.
     */
    @SerializedName("details")
     private List<TrackPositionList> mPosition;

    /**
     * Filled from "empdetails"; callers read it through getmEmpList.
     */
    @SerializedName("empdetails")
    private List<EmployeeList> mEmpList;


    public TrackingResponse() {
        super(TransactionResult.SUCCESS);
    }

    public TrackingResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public List<DriverDetailList> getmDriverDetail() {
        return mDriverDetail;
    }

    public List<TrackPositionList> getmPosition() {
        return mPosition;
    }

    public List<EmployeeList> getmEmpList() {
        return mEmpList;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmMessage() {
        return mMessage;
    }
}
