/*
 * Builds and sends a week roster time request as a Volley multipart request with one encrypted
 * text part made only from a fixed code and the stored branch and employee ids. No Param values
 * are read. When a network is available, the reply is parsed into CsResponse and handed back
 * through onResponse, or through onErrorResponse on failure. Offline, a NO_NETWORK_CONNECTION
 * result is delivered directly. All results go out through deliverResponse.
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

public class WeekRosterTimeTransaction extends AbstractTransaction<Param, CsResponse> {
    @Override
    public Request<CsResponse> getVolleyRequest() {

        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            // Passing this as both listeners routes Volley's callbacks into the two overrides
            // below.
            return new GsonRequest<CsResponse>(getServiceUrl(), CsResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
                        @Override
                        protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                            return super.parseNetworkResponse(response);
                        }
                    };

        } else {
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
        }
        // Returned only when offline, after the no-network result has already been delivered.
        return null;
    }


    @Override
    public void onResponse(CsResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        // The error message may be null when the Volley error has none.
        result.setMessage(error.getMessage());
        deliverResponse(new CsResponse(result));
    }


    private MultipartEntity buildMultipartEntity() {
        MultipartEntity entity = new MultipartEntity();
        try {

                // For example branch 12 and employee 34 give 8482@@#12@@#34. A null id appears as
                // the text null.
                String requestText = "8482@@#" + PrefUtils.getBranchId() + "@@#" + PrefUtils.getEmpId();
                String encrypted = PackageUtils.encrypt(getContext(), requestText);
                entity.addPart("jdskuse", new StringBody(encrypted));

        } catch (Exception e) {
        }

        // An exception while building or encrypting is caught, leaving the entity without parts.
        return entity;
    }

    public String getServiceUrl() {
        return "https://service.example/api/";
    }
}
