/*
 * Sends the stored branch and employee ids, encrypted, to a fixed service address and returns a
 * CsThirdResponse through deliverResponse. getVolleyRequest checks connectivity, builds the
 * multipart body and wraps it in a GsonRequest whose success and error listeners are this object,
 * so onResponse and onErrorResponse both end in deliverResponse.
 */
package com.prinevex.fmsc.employee.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinevex.fmsc.employee.model.storage.PrefUtils;
import com.prinevex.fmsc.employee.model.transaction.AbstractTransaction;
import com.prinevex.fmsc.employee.model.transaction.GsonRequest;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsThirdResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class AdhocListTransaction extends AbstractTransaction<Param, CsThirdResponse> {
    @Override
    public Request<CsThirdResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            GsonRequest<CsThirdResponse> request = new GsonRequest<CsThirdResponse>(getServiceUrl(),
                    CsThirdResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsThirdResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            return request;

        } else {
            // Offline, the result is delivered at once and null is returned, so the caller must
            // not enqueue the return value.
            deliverResponse(new CsThirdResponse(TransactionResult.NO_NETWORK_CONNECTION));
            return null;
        }

    }

    @Override
    public void onResponse(CsThirdResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's message is copied onto the FAIL result so the receiver can read why the call
        // failed.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsThirdResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        try {

            // The int code joins by string concatenation: branch id B1 and employee id E7 give
            // 8480@@#B1@@#E7, and a null id becomes the text null.
            String requestText = 8480
                    + "@@#"
                    + PrefUtils.getBranchId()
                    + "@@#"
                    + PrefUtils.getEmpId();

            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            // The encrypted text is sent as the one form part jdskuse; if anything above throws,
            // the catch leaves the entity empty and it is still returned.
            entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }
        return entity;
    }

    public String getServiceUrl() {
        return "https://service.example/api/";
    }
}
