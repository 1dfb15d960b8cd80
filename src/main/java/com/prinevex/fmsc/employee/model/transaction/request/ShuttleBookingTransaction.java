/*
 * Books a shuttle by posting one encrypted multipart field and delivers the parsed
 * CsSecondResponse, or a failure, through deliverResponse. getVolleyRequest checks connectivity
 * first. Offline, it delivers a NO_NETWORK_CONNECTION response immediately and returns null.
 * Online, it builds the body and hands it, with the headers from getMyHeader, to a GsonRequest
 * that uses this transaction as both listeners. The body frames eleven caller parameters with the
 * stored employee id and branch id, and both stored values are read at build time.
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

/**
 * Shuttle booking request.
 */
public class ShuttleBookingTransaction extends AbstractTransaction<Param, CsSecondResponse> {

    /**
     * A null return means the offline result was already delivered, so callers must not queue a
     * null request.
     */
    @Override
    public Request<CsSecondResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            final GsonRequest<CsSecondResponse> gsonObjRequest = new GsonRequest<CsSecondResponse>(
                    getServiceUrl(), CsSecondResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                // Delegates parsing to GsonRequest without change.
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
        // The error text is stored on the static FAIL value itself.
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new CsSecondResponse(result));
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        Param param = getParams();
        try {
            // There are fourteen positional fields separated by thirteen "@@#" markers: the code,
            // the employee id, mStr through mStr10 in order, and the branch id last. For example,
            // with employee "e" and branch "b", the text starts "8489@@#e@@#" and ends "@@#b".
            // Null getters contribute "null".
            String requestText = "8489@@#" + PrefUtils.getEmpId() + "@@#"+param.getmStr()+"@@#"+param.getmStr1()+"@@#"+param.getmStr2()+"@@#"+param.getmStr3()+
                    "@@#"+param.getmStr4()+"@@#"+param.getmStr5()+"@@#"+param.getmStr6()+"@@#"+param.getmStr7()+"@@#"+param.getmStr8()+"@@#"+param.getmStr9()+
                    "@@#"+param.getmStr10()+"@@#"+ PrefUtils.getBranchId();
            String encrypted = PackageUtils.encrypt(getContext(), requestText);
            entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }
        // Exceptions from concatenation, encryption or StringBody creation are caught and ignored,
        // so the entity can return empty.
        return entity;
    }

    public String getServiceUrl() {
        return "https://transport-api.example/service/";
    }
}
