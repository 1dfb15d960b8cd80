/*
 * Sends one request whose only body field is the branch id behind a fixed literal, encrypted and
 * packed into a multipart entity. getVolleyRequest checks connectivity first, then builds the body
 * and registers this object for both the reply and the error. Each outcome shown here, including
 * having no network, reaches callers through deliverResponse as a CsResponse.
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

public class ShuttleFixedRouteTransaction extends
		AbstractTransaction<Param, CsResponse> {

	@Override
	public Request<CsResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
			return new GsonRequest<CsResponse>(getServiceUrl(),
					CsResponse.class, AppConstants.getMyHeader(getContext()),
					this, this, buildMultipartEntity()) {
				@Override
				protected Response<CsResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
		} else {
			deliverResponse(new CsResponse(
					TransactionResult.NO_NETWORK_CONNECTION));
			// With no network the caller gets null instead of a request, after the
			// NO_NETWORK_CONNECTION result has already been delivered.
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
			// Fields are separated by @@#; with branch id 12 the plain text is 8485@@#12.
			String requestText = "8485@@#" + PrefUtils.getBranchId();

			String encrypted = PackageUtils.encrypt(this.getContext(), requestText);
			// The encrypted text is sent as the single part jdskuse; if building or encrypting
			// throws, the entity is still returned without that part.
			entity.addPart("jdskuse", new StringBody(encrypted));

		} catch (Exception e) {

		}
		return entity;
	}

	public String getServiceUrl() {
		return  "https://fleet-api.example/service/";
	}
}
