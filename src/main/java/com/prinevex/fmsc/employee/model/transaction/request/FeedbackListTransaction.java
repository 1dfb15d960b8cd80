/*
 * Sends the stored employee and branch ids, encrypted, to a fixed service address and returns a
 * CsResponse through deliverResponse. getVolleyRequest checks connectivity, builds the multipart
 * body and wraps it in a GsonRequest whose success and error listeners are this object, so each
 * outcome ends in deliverResponse. No Param is read.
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

public class FeedbackListTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {

            GsonRequest<CsResponse> request = new GsonRequest<CsResponse>(getServiceUrl(),
                    CsResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                // Delegates unchanged to GsonRequest's parsing into a CsResponse.
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            return request;

        } else {
            // Offline, the failure is delivered at once and null returned, so the caller gets no
            // request to queue.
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
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        try {

            // Employee id comes before branch id here, the reverse of the adhoc list request:
            // employee E7 and branch B1 give 8475@@#E7@@#B1.
            String requestText = 8475
                    + "@@#"
                    + PrefUtils.getEmpId()
                    + "@@#"
                    + PrefUtils.getBranchId();

            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            // If encryption throws, the catch leaves the entity empty and it is still returned.
            entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }
        return entity;
    }

    public String getServiceUrl() {
        return "https://service.example/api/";
    }
}
