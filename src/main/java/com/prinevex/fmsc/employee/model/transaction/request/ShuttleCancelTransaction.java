/*
 * Cancels a shuttle booking by posting one encrypted multipart field and passes the parsed
 * CsThirdResponse, or a failure, to deliverResponse. getVolleyRequest checks the network before
 * building the body. Offline, it delivers NO_NETWORK_CONNECTION at once and returns null. Online,
 * a GsonRequest carries the headers from getMyHeader and the body from buildMultipartEntity, and
 * success or error comes back through onResponse or onErrorResponse. The body is one caller
 * parameter plus the stored branch id.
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

/**
 * Shuttle cancel request.
 */
public class ShuttleCancelTransaction extends AbstractTransaction<Param, CsThirdResponse> {

    /**
     * Callers get null when offline, and by then the result has already gone through
     * deliverResponse.
     */
    @Override
    public Request<CsThirdResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            final GsonRequest<CsThirdResponse> gsonObjRequest = new GsonRequest<CsThirdResponse>(
                    getServiceUrl(), CsThirdResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                // Leaves parsing to GsonRequest unchanged.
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
        // The message is set on the static FAIL value, not on a new result.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsThirdResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();

        try {
            // There are three fields: the code, mStr, then the branch id. For mStr "k4" and branch
            // "b2", the text is "8491@@#k4@@#b2". Putting the branch id first would change the
            // position each value occupies in the payload.
            String requestText = "8491@@#" + param.getmStr() + "@@#" + PrefUtils.getBranchId();
            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            entity.addPart("jdskuse", new StringBody(encrypted));


        } catch (Exception e) {
        }
        // A failure in any step above is caught and ignored, so the returned entity may lack the
        // jdskuse part.
        return entity;
    }

    public String getServiceUrl() {
        return "https://transport-api.example/service/";
    }

}
