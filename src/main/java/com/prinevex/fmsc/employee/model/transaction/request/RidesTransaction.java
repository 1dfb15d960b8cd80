/*
 * Requests rides by posting one encrypted multipart field and returns the parsed CsResponse, or a
 * failure, through deliverResponse. getVolleyRequest checks the network first. Without it, a
 * NO_NETWORK_CONNECTION CsResponse is delivered immediately and null is returned. With it, the
 * body built from one caller parameter plus the stored branch id is wrapped in a GsonRequest,
 * which reports success or error back to this transaction. The branch id in PrefUtils is read when
 * the request is built.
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
import com.prinevex.fmsc.employee.model.transaction.response.CsResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Rides request.
 */
public class RidesTransaction extends AbstractTransaction<Param, CsResponse> {

    /**
     * The null return in the offline branch means delivery has already happened.
     */
    @Override
    public Request<CsResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            final GsonRequest<CsResponse> gsonObjRequest = new GsonRequest<CsResponse>(
                    getServiceUrl(), CsResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                // Uses GsonRequest's parsing unchanged.
                @Override
                protected Response<CsResponse> parseNetworkResponse(
                        NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            return gsonObjRequest;
        } else {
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
        // The error text is stored on the static FAIL value itself.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();

        try {
            // Only two values follow the code: mStr, then the branch id. For mStr "d1" and branch
            // "b2", the text is "8463@@#d1@@#b2".
            String requestText = "8463@@#"+param.getmStr()+"@@#"+PrefUtils.getBranchId();
            String encrypted = PackageUtils.encrypt(getContext(), requestText);

            entity.addPart("jdskuse", new StringBody(encrypted));


        } catch (Exception e) {
        }
        // If encryption or part creation throws, the exception is caught and ignored, and the
        // entity comes back without the jdskuse part.
        return entity;
    }

    public String getServiceUrl() {
        return "https://transport-api.example/service/";
    }
}
