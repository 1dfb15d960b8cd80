/*
 * Sends one string from the Param, encrypted, to a fixed service address and returns a
 * CsSecondResponse through deliverResponse. getVolleyRequest checks connectivity, builds the
 * multipart body from getParams and hands it to a GsonRequest whose listeners are this object, so
 * success and error both reach deliverResponse. Headers come from getMyHeader(getContext()),
 * unlike the login request.
 */
package com.prinevex.fmsc.employee.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinevex.fmsc.employee.model.transaction.AbstractTransaction;
import com.prinevex.fmsc.employee.model.transaction.GsonRequest;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class LogoutTransaction extends AbstractTransaction<Param, CsSecondResponse> {
    @Override
    public Request<CsSecondResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            GsonRequest<CsSecondResponse> request = new GsonRequest<CsSecondResponse>(getServiceUrl(),
                    CsSecondResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsSecondResponse> parseNetworkResponse(NetworkResponse response) {
                    // Delegates unchanged to GsonRequest's parsing into a CsSecondResponse.
                    return super.parseNetworkResponse(response);
                }
            };
            return request;

        } else {
            // Offline, nothing is sent; the caller receives null after the NO_NETWORK_CONNECTION
            // result is delivered.
            deliverResponse(new CsSecondResponse(TransactionResult.NO_NETWORK_CONNECTION));
            return null;
        }

    }

    @Override
    public void onResponse(CsSecondResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsSecondResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();
        try {

            // Same two-field shape as the login body but with its own leading code: mStr X gives
            // 9000@@#X.
            String requestText = 9000
                    + "@@#"
                    + param.getmStr();
            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            // Any exception above, including one from a null Param, is caught and the entity is
            // returned without this part.
            entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }
        return entity;
    }

    public String getServiceUrl() {
        return "https://service.example/api/";
    }
}
