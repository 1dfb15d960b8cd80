/*
 * Requests pickup points by posting one encrypted multipart field and forwarding the outcome to
 * deliverResponse. The transaction acts as its own Volley success and error listener.
 * getVolleyRequest first checks connectivity. Without a network it delivers a
 * NO_NETWORK_CONNECTION CsThirdResponse immediately and returns null, so the body is never built.
 * With a network, buildMultipartEntity combines the login value from LoginShared with two caller
 * parameters, encrypts the result and wraps it for GsonRequest.
 */
package com.prinevex.fmsc.employee.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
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

/**
 * Pickup points request.
 */
public class PickupPointTransaction extends AbstractTransaction<Param, CsThirdResponse> {

    /**
     * A null return means the response was already delivered synchronously. Callers must not queue
     * a null request.
     */
    @Override
    public Request<CsThirdResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            final GsonRequest<CsThirdResponse> gsonObjRequest = new GsonRequest<CsThirdResponse>(
                    getServiceUrl(), CsThirdResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                // Passes parsing unchanged to GsonRequest for CsThirdResponse.
                @Override
                protected Response<CsThirdResponse> parseNetworkResponse(
                        NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            return gsonObjRequest;
        } else {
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
        // setMessage is called on the static FAIL value itself, so that value keeps the last error
        // text set here.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsThirdResponse(result));
    }



    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();

        try {
            // There are four positional fields: the fixed code, LoginShared.getLoginMid, mStr and
            // mStr1. For example, a login value "m1" with "x" and "y" gives "4000@@#m1@@#x@@#y". A
            // null value appears as "null".
            String requestText = "4000@@#" + LoginShared.getLoginMid(getContext()) + "@@#" + param.getmStr()+"@@#"+param.getmStr1();

            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            entity.addPart("jdskuse", new StringBody(encrypted));


        } catch (Exception e) {
        }
        // If any step above throws, the exception is discarded and the entity has no jdskuse part.
        return entity;
    }

    public String getServiceUrl() {
        return "https://transport-api.example/service/";
    }
}
