/*
 * Gson model for one notification, with its heading, message and date-time each kept as the
 * received string. Gson uses the no-argument constructor, which passes SUCCESS to BaseResponse,
 * and the second constructor lets code build one carrying another result.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

public class NotificationList extends BaseResponse {


    @SerializedName("Heading")
    private String mHeading;



    @SerializedName("Message")
    private String mMessage;


    @SerializedName("DateTime")
    private String mDateTime;

    public NotificationList() {
        super(TransactionResult.SUCCESS);
    }
    public NotificationList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmHeading() {
        return mHeading;
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmDateTime() {
        return mDateTime;
    }
}
