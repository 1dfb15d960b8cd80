/*
 * Fetches a CsResponse for the branch stored in PrefUtils by sending the branch id, behind a fixed
 * literal, as one encrypted multipart field. Control runs from getVolleyRequest, which answers at
 * once with NO_NETWORK_CONNECTION when offline, to the Volley callbacks. Those callbacks forward
 * the parsed reply or a FAIL result through deliverResponse.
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

public class SupportTransaction extends
		AbstractTransaction<Param, CsResponse> {

	@Override
	public Request<CsResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
			return new GsonRequest<CsResponse>(getServiceUrl(),
					CsResponse.class, AppConstants.getMyHeader(getContext()),
					this, this, buildMultipartEntity()) {
				// Parsing is passed straight to GsonRequest, which was given CsResponse.class for
				// the result type.
				@Override
				protected Response<CsResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
		} else {
			deliverResponse(new CsResponse(
					TransactionResult.NO_NETWORK_CONNECTION));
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
			// With branch id 12 this gives 8466@@#12; unlike the support update body, no employee
			// id is sent.
			String requestText = "8466@@#"+ PrefUtils.getBranchId();

			String encrypted = PackageUtils.encrypt(this.getContext(), requestText);
			// Any exception while building, encrypting or wrapping leaves the entity empty, and it
			// is returned and sent anyway.
			entity.addPart("jdskuse", new StringBody(encrypted));

		} catch (Exception e) {

		}
		return entity;
	}

	public String getServiceUrl() {
		return  "https://fleet-api.example/service/";
	}
}
