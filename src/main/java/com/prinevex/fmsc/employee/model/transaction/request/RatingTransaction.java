/*
 * Submits a rating as one encrypted multipart POST field and hands the parsed FBResponse, or a
 * failure, to deliverResponse. getVolleyRequest runs the connectivity check first. Offline, it
 * delivers a NO_NETWORK_CONNECTION FBResponse and returns null without building the body. Online,
 * the headers from getMyHeader and the body from buildMultipartEntity go into a GsonRequest that
 * reports back to this object through onResponse and onErrorResponse. Only caller-supplied
 * parameters go into the body.
 */
package com.prinevex.fmsc.employee.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinevex.fmsc.employee.model.transaction.AbstractTransaction;
import com.prinevex.fmsc.employee.model.transaction.GsonRequest;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.FBResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Rating request.
 */
public class RatingTransaction extends AbstractTransaction<Param, FBResponse> {

    /**
     * Callers receive null when offline and should expect the result to arrive through
     * deliverResponse instead.
     */
    @Override
    public Request<FBResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            final GsonRequest<FBResponse> gsonObjRequest = new GsonRequest<FBResponse>(
                    getServiceUrl(), FBResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                // Adds nothing to GsonRequest parsing into FBResponse.
                @Override
                protected Response<FBResponse> parseNetworkResponse(
                        NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            return gsonObjRequest;
        } else {
            deliverResponse(new FBResponse(TransactionResult.NO_NETWORK_CONNECTION));
            return null;
        }
    }

    @Override
    public void onResponse(FBResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message is written onto the static FAIL value, not onto a new object.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new FBResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();

        try {
            // There are four positional fields. For mStr "1", mStr1 "2" and mStr2 "3", the text is
            // "8473@@#1@@#2@@#3". Each null parameter becomes the literal "null".
            String requestText = "8473@@#" + param.getmStr() + "@@#" + param.getmStr1() + "@@#" + param.getmStr2();
            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            entity.addPart("jdskuse", new StringBody(encrypted));


        } catch (Exception e) {
        }
        // A failure while building or encrypting is caught and ignored, so the returned entity may
        // be empty.
        return entity;
    }

    public String getServiceUrl() {
        return "https://transport-api.example/service/";
    }
}
