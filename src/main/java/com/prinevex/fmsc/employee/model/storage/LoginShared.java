/*
 * Keeps the signed-in user's details both in a SharedWrapper store named by TAG and in static
 * fields that act as an in-memory cache. login writes the OTP response into the store and the
 * cache and passes home, office, category, employee, branch, package and location values to
 * PrefUtils; updateENumber changes one entry the same way; logout clears the store and the cache.
 * Each getter returns the cached value, reading it from the store first when the cache is empty,
 * so values survive a process restart once login has run.
 */
package com.prinevex.fmsc.employee.model.storage;

import android.content.Context;
import android.text.TextUtils;

import com.prinevex.fmsc.employee.model.transaction.response.OtpResponse;

public final class LoginShared {

    private static final String TAG = "LoginSharedTopsa";

    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_ID = "id";
    private static final String KEY_AVATAR_URL = "avatarUrl";
    private static final String KEY_LOGIN_NAME = "loginName";
    private static final String KEY_SCORE = "score";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_EMERGENCY_MOBILE = "emobile";
    private static final String KEY_EMAIL = "email";

    private static final String KEY_SESSION = "session";
    private static final String KEY_KEY = "key";
    private static final String KEY_MID = "mid";

    /**
     * Private constructor; the class offers static methods only and cannot be instantiated from
     * outside.
     */
    private LoginShared() {
    }


    /**
     * Static cache shared by every caller in the process; a null or empty entry makes its getter
     * read the store again.
     */
    private static String accessToken;
    private static String id;
    private static String avatarUrl;
    private static String loginName;
    private static String loginMobile;
    private static String loginEmobile;
    private static String loginEmail;
    private static String loginSession;
    private static String loginKey;
    private static String loginMid;
    private static Integer score;

    /**
     * The value written under KEY_ID is the response's getmStatus, and getId returns that same
     * value. Store and cache receive the same values, so getters return them without reading the
     * store again.
     */
    public static void login(Context context, OtpResponse loginEntity) {

        SharedWrapper sw = SharedWrapper.with(context, TAG);
        sw.setString(KEY_ID, loginEntity.getmStatus());
        sw.setString(KEY_LOGIN_NAME, loginEntity.getmName());
        sw.setString(KEY_MOBILE, loginEntity.getmMobile());
        sw.setString(KEY_EMERGENCY_MOBILE, loginEntity.getmEmobile());
        sw.setString(KEY_EMAIL, loginEntity.getmEmail());
        sw.setString(KEY_SESSION, loginEntity.getmSessionId());
        sw.setString(KEY_KEY, loginEntity.getmPublicKey());
        sw.setString(KEY_MID, loginEntity.getmAutoId());

        id = loginEntity.getmStatus();
        loginName = loginEntity.getmName();
        loginMobile = loginEntity.getmMobile();
        loginEmobile = loginEntity.getmEmobile();
        loginEmail = loginEntity.getmEmail();
        loginSession = loginEntity.getmSessionId();
        loginKey = loginEntity.getmPublicKey();
        loginMid = loginEntity.getmAutoId();

        // Location and account values go to PrefUtils, not to this store, so this class's getters
        // cannot return them.
        PrefUtils.setHome(loginEntity.getmHome());
        PrefUtils.setHomeLat(loginEntity.getmHomeLat());
        PrefUtils.setHomeLng(loginEntity.getmHomeLong());
        PrefUtils.setOffice(loginEntity.getmOffice());
        PrefUtils.setOfficeLat(loginEntity.getmOfficeLat());
        PrefUtils.setOfficeLng(loginEntity.getmOfficeLong());
        PrefUtils.setCategory(loginEntity.getmCategory());

        PrefUtils.setEmpId(loginEntity.getmEmpId());
        PrefUtils.setBranchId(loginEntity.getmBranchId());
        PrefUtils.setPackageName(loginEntity.getmPackageName());

        PrefUtils.setKeyLocationId(loginEntity.getmLocationId());
        PrefUtils.setKeyLocationName(loginEntity.getmLocationName());

    }

    /**
     * Writes the store and the cache together, so getLoginEmobile returns the new number
     * immediately.
     */
    public static void updateENumber(Context context, String emobile) {
        SharedWrapper sw = SharedWrapper.with(context, TAG);
        sw.setString(KEY_EMERGENCY_MOBILE, emobile);

        loginEmobile = emobile;
    }

    /**
     * Clears every entry under TAG and nulls every cached field, so each getter afterwards reads
     * the cleared store and returns null, or 0 for getScore; values that login passed to PrefUtils
     * are not touched here.
     */
    public static void logout(Context context) {
        SharedWrapper.with(context, TAG).clear();

        accessToken = null;
        id = null;
        loginName = null;
        avatarUrl = null;
        score = null;
        loginMobile = null;
        loginEmobile = null;
        loginEmail = null;
        loginSession = null;
        loginKey = null;
        loginMid = null;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a stored empty string is read again on every
     * call; when the key is missing the result is null.
     */
    public static String getAccessToken(Context context) {
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = SharedWrapper.with(context, TAG).getString(KEY_ACCESS_TOKEN, null);
        }
        return accessToken;
    }

    public static String getId(Context context) {
        if (TextUtils.isEmpty(id)) {
            id = SharedWrapper.with(context, TAG).getString(KEY_ID, null);
        }
        return id;
    }

    public static String getLoginMobile(Context context) {
        if (TextUtils.isEmpty(loginMobile)) {
            loginMobile = SharedWrapper.with(context, TAG).getString(KEY_MOBILE, null);
        }
        return loginMobile;
    }

    public static String getLoginEmobile(Context context) {
        if (TextUtils.isEmpty(loginEmobile)) {
            loginEmobile = SharedWrapper.with(context, TAG).getString(KEY_EMERGENCY_MOBILE, null);
        }
        return loginEmobile;
    }

    public static String getLoginEmail(Context context) {
        if (TextUtils.isEmpty(loginEmail)) {
            loginEmail = SharedWrapper.with(context, TAG).getString(KEY_EMAIL, null);
        }
        return loginEmail;
    }

    public static String getLoginSession(Context context) {
        if (TextUtils.isEmpty(loginSession)) {
            loginSession = SharedWrapper.with(context, TAG).getString(KEY_SESSION, null);
        }
        return loginSession;
    }

    public static String getLoginKey(Context context) {
        if (TextUtils.isEmpty(loginKey)) {
            loginKey = SharedWrapper.with(context, TAG).getString(KEY_KEY, null);
        }
        return loginKey;
    }

    public static String getLoginName(Context context) {
        if (TextUtils.isEmpty(loginName)) {
            loginName = SharedWrapper.with(context, TAG).getString(KEY_LOGIN_NAME, null);
        }
        return loginName;
    }

    public static String getLoginMid(Context context) {
        if (TextUtils.isEmpty(loginMid)) {
            loginMid = SharedWrapper.with(context, TAG).getString(KEY_MID, null);
        }
        return loginMid;
    }


    public static String getAvatarUrl(Context context) {
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = SharedWrapper.with(context, TAG).getString(KEY_AVATAR_URL, null);
        }
        return avatarUrl;
    }

    /**
     * Checks only for null, so once loaded, even a 0 stays cached until logout; a missing key
     * gives 0.
     */
    public static int getScore(Context context) {
        if (score == null) {
            score = SharedWrapper.with(context, TAG).getInt(KEY_SCORE, 0);
        }
        return score;
    }

}
