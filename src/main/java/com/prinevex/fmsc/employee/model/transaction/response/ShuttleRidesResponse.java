/*
 * Carries a shuttle ride listing: status and message strings plus one nested BookingDetails
 * object. That object splits rides into upcoming and completed lists, each bound to its own JSON
 * key inside "booking_details". Callers reach the lists in two steps, first getmBookingDetails and
 * then a list getter.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.RideCompletedList;
import com.prinevex.fmsc.employee.model.entity.ShuttleRideList;

import java.util.List;

public class ShuttleRidesResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;

    /**
     * Stays null when the reply has no "booking_details" object, so callers must check it before
     * reading either list.
     */
    @SerializedName("booking_details")
    private BookingDetails mBookingDetails;



    public ShuttleRidesResponse() {
        super(TransactionResult.SUCCESS);
    }


    public ShuttleRidesResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }


    public String getmStatus() {
        return mStatus;
    }

    public String getmMessage() {
        return mMessage;
    }

    public BookingDetails getmBookingDetails() {
        return mBookingDetails;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing ShuttleRidesResponse; its
     * two lists stay null when their keys are missing.
     */
    public class BookingDetails{

        @SerializedName("upcoming_booking_details")
        private List<ShuttleRideList> mRideDetail;

        @SerializedName("completed_booking_details")
        private List<RideCompletedList> mCompletedDetail;

        /**
         * Returns the stored list itself, not a copy, so changes made by the caller show up here.
         */
        public List<ShuttleRideList> getmRideDetail() {
            return mRideDetail;
        }

        public List<RideCompletedList> getmCompletedDetail() {
            return mCompletedDetail;
        }
    }
}
