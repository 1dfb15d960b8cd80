/*
 * Sends one string from the Param, encrypted, to a fixed service address and returns a CsResponse
 * through deliverResponse. It reads no stored ids, and its request takes AppConstants.getHeader()
 * without a context, where the other multipart requests here use getMyHeader(getContext()).
 * getVolleyRequest checks connectivity, builds the body and hands it to a GsonRequest whose
 * listeners are this object.
 */
package com.prinevex.fmsc.employee.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinevex.fmsc.employee.model.transaction.AbstractTransaction;
import com.prinevex.fmsc.employee.model.transaction.GsonRequest;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class LoginTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            GsonRequest<CsResponse> request = new GsonRequest<CsResponse>(getServiceUrl(),
                    CsResponse.class, AppConstants.getHeader(), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            return request;

        } else {
            // Offline, NO_NETWORK_CONNECTION is delivered and null returned instead of a request.
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
            return null;
        }

    }

    @Override
    public void onResponse(CsResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's message travels on the FAIL result to the receiver.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();
        try {

            // Only two fields: mStr X gives 5020@@#X, and a null mStr gives 5020@@#null.
            String requestText = 5020
                    + "@@#"
                    + param.getmStr();

            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            // A null Param or an encryption failure is caught below, leaving an entity without the
            // jdskuse part.
            entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }
        return entity;
    }

    public String getServiceUrl() {
        return "https://service.example/api/";
    }
}
