/*
 * Sends an encrypted request made of the stored branch and employee ids plus seven strings from
 * the Param, and returns a CsSecondResponse through deliverResponse. getVolleyRequest checks
 * connectivity, reads getParams while building the multipart body, and hands the body to a
 * GsonRequest whose listeners are this object, so success and failure both reach deliverResponse.
 * The Param must be set before getVolleyRequest runs.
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
import com.prinevex.fmsc.employee.model.transaction.response.CsSecondResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class AdhocReqTransaction extends AbstractTransaction<Param, CsSecondResponse> {
    @Override
    public Request<CsSecondResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            GsonRequest<CsSecondResponse> request = new GsonRequest<CsSecondResponse>(getServiceUrl(),
                    CsSecondResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                // Delegates unchanged to GsonRequest's parsing into a CsSecondResponse.
                @Override
                protected Response<CsSecondResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            return request;

        } else {
            // With no network nothing is sent: NO_NETWORK_CONNECTION is delivered and null
            // returned, so the caller must check before queuing.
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

            // Fields are joined in a fixed order with @@# as separator: code, branch, employee,
            // then mStr and mStr1 to mStr6, ten fields in all; with mStr6 empty the text ends in
            // @@#, and a null field appears as the word null.
            String requestText = 8481
                    + "@@#"
                    + PrefUtils.getBranchId()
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
                    + param.getmStr6();

            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            // If getParams returned null or encryption threw, the catch skips this part and an
            // empty entity is sent.
            entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }
        return entity;
    }

    public String getServiceUrl() {
        return "https://service.example/api/";
    }
}
