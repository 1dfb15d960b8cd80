/*
 * Sends a safe-drop call as a single encrypted multipart field and forwards the parsed
 * CsSecondResponse, or a failure, to deliverResponse. getVolleyRequest checks connectivity before
 * doing anything else. If there is no network, it delivers NO_NETWORK_CONNECTION straight away and
 * returns null, and no body is built. If there is, the headers from getMyHeader and the body from
 * buildMultipartEntity go into a GsonRequest that calls this object back on success or error. The
 * body carries only one caller parameter.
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

/**
 * Safe drop request.
 */
public class SafeDropTransaction extends AbstractTransaction<Param, CsSecondResponse> {

    /**
     * Returns null when offline, and the caller should not enqueue it. The offline response has
     * already been delivered by then.
     */
    @Override
    public Request<CsSecondResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            final GsonRequest<CsSecondResponse> gsonObjRequest = new GsonRequest<CsSecondResponse>(
                    getServiceUrl(), CsSecondResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                // Leaves parsing to GsonRequest unchanged.
                @Override
                protected Response<CsSecondResponse> parseNetworkResponse(
                        NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            return gsonObjRequest;
        } else {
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
        // setMessage changes the static FAIL value rather than a new instance.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsSecondResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();

        try {
            // The smallest payload in the package: the fixed code plus mStr alone. For mStr "t9",
            // the text is "8476@@#t9", and a null mStr becomes "8476@@#null".
            String requestText = "8476@@#" + param.getmStr();
            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            entity.addPart("jdskuse", new StringBody(encrypted));


        } catch (Exception e) {
        }
        // Any exception while building is caught and dropped, so the entity may have no parts.
        return entity;
    }

    public String getServiceUrl() {
        return "https://transport-api.example/service/";
    }

}
