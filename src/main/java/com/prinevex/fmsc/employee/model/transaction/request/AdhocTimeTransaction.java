/*
 * Sends the stored branch id, one string from the Param and the stored employee id, encrypted as a
 * single form part, and returns a CsResponse through deliverResponse. getVolleyRequest checks
 * connectivity and builds the body before handing it to a GsonRequest whose listeners are this
 * object, so replies and errors both end in deliverResponse.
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

public class AdhocTimeTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            GsonRequest<CsResponse> request = new GsonRequest<CsResponse>(getServiceUrl(),
                    CsResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            return request;

        } else {
            // Offline, the NO_NETWORK_CONNECTION result is delivered immediately and null is
            // returned instead of a request.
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
        // FAIL carries the Volley error's message to the receiver.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();
        try {

            // The Param string sits between the branch and employee ids, so branch B1, mStr X and
            // employee E7 give 8478@@#B1@@#X@@#E7.
            String requestText = 8478
                    + "@@#"
                    + PrefUtils.getBranchId()
                    + "@@#"
                    + param.getmStr()
                    + "@@#"
                    + PrefUtils.getEmpId();


            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            // An exception here or above, such as one from a null Param, is swallowed and the
            // entity goes out without the jdskuse part.
            entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }
        return entity;
    }

    public String getServiceUrl() {
        return "https://service.example/api/";
    }
}
