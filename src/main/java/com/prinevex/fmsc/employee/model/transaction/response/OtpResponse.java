/*
 * Maps a reply carrying Message and status strings together with a user's details. These cover
 * name, gender, mobile, email and emergency contact number, home and office addresses with their
 * coordinates, and a profile image URL. They also include a session id, public key, package name,
 * location name and id, category, and employee, branch and auto ids. Every value is kept as a
 * String and returned unchanged. The no-argument constructor marks the result SUCCESS, and the
 * other carries a given result.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class OtpResponse extends BaseResponse {

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("name")
    private String mName;

    @SerializedName("officeaddress")
    private String mOffice;

    @SerializedName("homeaddress")
    private String mHome;

    /**
     * Office longitude arrives as a string. Its latitude partner, mOfficeLat, is declared near the
     * end of the field list.
     */
    @SerializedName("officelong")
    private String mOfficeLong;

    @SerializedName("profileimage")
    private String mAvatarUrl;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("mobile")
    private String mMobile;

    /**
     * Home coordinates stay as unparsed strings, so numeric use needs a parse that can fail on
     * empty or malformed text.
     */
    @SerializedName("homelat")
    private String mHomeLat;

    @SerializedName("homelong")
    private String mHomeLong;

    /**
     * Session id and public key are only stored and returned here; this class does nothing else
     * with them.
     */
    @SerializedName("sessionid")
    private String mSessionId;

    @SerializedName("publickey")
    private String mPublicKey;

    public String getmPackageName() {
        return mPackageName;
    }

    @SerializedName("package_name")
    private String mPackageName;

    public String getmLocationName() {
        return mLocationName;
    }

    public String getmLocationId() {
        return mLocationId;
    }

    @SerializedName("location_name")
    private String mLocationName;

    @SerializedName("location_id")
    private String mLocationId;

    public String getmCategory() {
        return mCategory;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmEmobile() {
        return mEmobile;
    }

    public String getmEmpId() {
        return mEmpId;
    }

    public String getmBranchId() {
        return mBranchId;
    }

    public String getmAutoId() {
        return mAutoId;
    }

    @SerializedName("email")
    private String mEmail;

    /**
     * Filled from emergency_contact_no and returned by getmEmobile.
     */
    @SerializedName("emergency_contact_no")
    private String mEmobile;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("employee_id")
    private String mEmpId;

    @SerializedName("branch_id")
    private String mBranchId;

    @SerializedName("auto_id")
    private String mAutoId;

    public String getmOfficeLat() {
        return mOfficeLat;
    }

    @SerializedName("officelat")
    private String mOfficeLat;

    /**
     * Gson can use this no-argument constructor, so a parsed reply starts as SUCCESS before its
     * fields are filled.
     */
    public OtpResponse() {
        super(TransactionResult.SUCCESS);
    }

    public OtpResponse(TransactionResult result) {
        super(result);
    }


    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmName() {
        return mName;
    }

    public String getmGender() {
        return mGender;
    }

    public String getmHome() {
        return mHome;
    }

    public String getmOffice() {
        return mOffice;
    }

    public String getmHomeLat() {
        return mHomeLat;
    }

    public String getmHomeLong() {
        return mHomeLong;
    }

    public String getmOfficeLong() {
        return mOfficeLong;
    }

    public String getmSessionId() {
        return mSessionId;
    }

    public String getmPublicKey() {
        return mPublicKey;
    }

    public String getmAvatarUrl() {
        return mAvatarUrl;
    }

    public String getmMobile() {
        return mMobile;
    }


}
