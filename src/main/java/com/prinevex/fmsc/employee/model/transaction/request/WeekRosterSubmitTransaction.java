/*
 * Builds and sends a week roster submission as a Volley request whose multipart body holds one
 * encrypted text part. That text joins a fixed code, the branch and employee ids from PrefUtils,
 * and three strings from the transaction's Param. With a network, getVolleyRequest returns a
 * GsonRequest that parses the reply into CsSecondResponse. Replies and errors come back through
 * onResponse and onErrorResponse. Without a network it delivers a NO_NETWORK_CONNECTION result at
 * once. Every outcome reaches the caller through deliverResponse.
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

public class WeekRosterSubmitTransaction extends AbstractTransaction<Param, CsSecondResponse> {
    @Override
    public Request<CsSecondResponse> getVolleyRequest() {

        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            // The transaction is passed twice as the listener arguments, matching the onResponse
            // and onErrorResponse overrides below, so both success and failure return to this
            // object.
            return new GsonRequest<CsSecondResponse>(getServiceUrl(), CsSecondResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                        @Override
                        protected Response<CsSecondResponse> parseNetworkResponse(NetworkResponse response) {
                            return super.parseNetworkResponse(response);
                        }
                    };

        } else {
            deliverResponse(new CsSecondResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        // Only the offline path gets here: the caller receives null, and the NO_NETWORK_CONNECTION
        // result has already been delivered.
        return null;
    }


    @Override
    public void onResponse(CsSecondResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        // The text comes straight from the Volley error and can be null, since a Throwable may
        // carry no message.
        result.setMessage(error.getMessage());
        deliverResponse(new CsSecondResponse(result));
    }


    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();
        try {

            // The order is fixed: code, branch id, employee id, mStr, mStr1, mStr2, each joined by
            // @@#. For example branch 12, employee 34 and strings a, b, c give
            // 8483@@#12@@#34@@#a@@#b@@#c. A null value is written as the text null.
            String requestText = "8483@@#" + PrefUtils.getBranchId() + "@@#" + PrefUtils.getEmpId() + "@@#" + param.getmStr()+ "@@#"+ param.getmStr1()+ "@@#"+ param.getmStr2();
            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }

        // If building or encrypting the text throws, the exception is caught and the entity goes
        // out with no parts.
        return entity;
    }

    public String getServiceUrl() {
        return "https://service.example/api/";
    }
}
