/*
 * Sends an adhoc entry as query parameters on a fixed service address and returns an AdhocResponse
 * through deliverResponse. Unlike the multipart requests there is no body and no encryption:
 * getShiftUrl builds the full address from the AdhocParam and the stored login mobile number, and
 * the GsonRequest is created with null headers and this object as both listeners.
 */
package com.prinevex.fmsc.employee.model.transaction.request;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.prinevex.fmsc.employee.model.storage.LoginShared;
import com.prinevex.fmsc.employee.model.transaction.AbstractTransaction;
import com.prinevex.fmsc.employee.model.transaction.GsonRequest;
import com.prinevex.fmsc.employee.model.transaction.param.AdhocParam;
import com.prinevex.fmsc.employee.model.transaction.response.AdhocResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class AdhocTransaction extends AbstractTransaction<AdhocParam,AdhocResponse>{


    @Override
    public Request<AdhocResponse> getVolleyRequest() {
        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            return new GsonRequest<AdhocResponse>(getShiftUrl(),AdhocResponse.class,null,this,this);
        }else {
            // Offline, NO_NETWORK_CONNECTION is delivered and null returned, so callers must not
            // queue the result.
            deliverResponse(new AdhocResponse(TransactionResult.NO_NETWORK_CONNECTION));
            return null;
        }
    }

    @Override
    public void onResponse(AdhocResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        result.setMessage(error.getMessage());
        deliverResponse(new AdhocResponse(result));
    }

    /**
     * URLEncodedUtils.format form-encodes each pair and joins them with &, so a remark of late cab
     * becomes remarks=late+cab; the pairs keep the order in which they are added here.
     */
    private String getShiftUrl() {
        AdhocParam params = getParams();
        List<NameValuePair> list = new LinkedList<NameValuePair>();
        list.add(new BasicNameValuePair("adhocdate", params.getMadhocdate()));
        list.add(new BasicNameValuePair("adhoctime", params.getMadhoctime()));
        list.add(new BasicNameValuePair("remarks", params.getMremark()));
        list.add(new BasicNameValuePair("traveltype", params.gettraveltypes()));
        list.add(new BasicNameValuePair("mobileno", LoginShared.getLoginMobile(getContext())));
        list.add(new BasicNameValuePair("category", "ANDROID"));
        // The encoded pairs are appended directly to the base address with no separator added
        // here.
        String url = "https://service.example/api/"+ URLEncodedUtils.format(list,"utf-8");
        return url;
    }


}
