/*
 * Sends the stored employee id, seven strings from the Param and the stored branch id, encrypted
 * as one form part, and returns a CsThirdResponse through deliverResponse. getVolleyRequest checks
 * connectivity, builds the body from getParams and wraps it in a GsonRequest whose listeners are
 * this object, so success and failure both end in deliverResponse. The Param must be set before
 * getVolleyRequest is called.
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

public class NoShowTransaction extends AbstractTransaction<Param, CsThirdResponse> {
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
            // Offline, NO_NETWORK_CONNECTION is delivered and null returned, so the caller must
            // check for null before queuing.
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
        // The Volley error's message is attached to FAIL for the receiver.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsThirdResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();
        try {

            // Ten fields joined by @@#, with the employee id first and the branch id last, the
            // opposite ends from the adhoc request: code, employee, mStr, mStr1 to mStr6, branch;
            // a null field is written as null.
            String requestText = 8469
                    + "@@#"
                    + PrefUtils.getEmpId()
                    + "@@#"
                    + param.getmStr()
                    + "@@#"
                    + param.getmStr1()
                    + "@@#"
                    + param.getmStr2()
                    + "@@#"
                    + param.getmStr3()
                    + "@@#"
                    + param.getmStr4()
                    + "@@#"
                    + param.getmStr5()
                    + "@@#"
                    + param.getmStr6()
                    + "@@#"
                    + PrefUtils.getBranchId();

            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            // If getParams returned null or encryption threw, the catch leaves the entity without
            // jdskuse and it is still sent.
            entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }
        return entity;
    }

    /**
     * Private here, unlike the public getServiceUrl of the sibling requests.
     */
    private String getServiceUrl() {
        return "https://service.example/api/";
    }

}
