/*
 * Requests data for the employee and branch ids held in PrefUtils: both ids are joined behind a
 * fixed literal, encrypted, and sent as one multipart field. The parsed reply arrives as a
 * CsSecondResponse through onResponse and is forwarded unchanged. Volley errors and a missing
 * network are turned into CsSecondResponse results carrying FAIL or NO_NETWORK_CONNECTION.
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

public class ShuttleRidesTransaction extends
		AbstractTransaction<Param, CsSecondResponse> {

	@Override
	public Request<CsSecondResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
			// This object is passed as both listener arguments, matching its onResponse and
			// onErrorResponse overrides.
			return new GsonRequest<CsSecondResponse>(getServiceUrl(),
					CsSecondResponse.class, AppConstants.getMyHeader(getContext()),
					this, this, buildMultipartEntity()) {
				@Override
				protected Response<CsSecondResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
		} else {
			deliverResponse(new CsSecondResponse(
					TransactionResult.NO_NETWORK_CONNECTION));
			return null;
		}

	}

	@Override
	public void onResponse(CsSecondResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The error's message, possibly null, is set on the FAIL result before it is wrapped and
		// delivered.
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsSecondResponse(result));
	}

	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		try {
			// Employee id comes before branch id; with ids 7 and 12 the text is 8490@@#7@@#12, and
			// a null id becomes the text null.
			String requestText = "8490@@#"+ PrefUtils.getEmpId()+"@@#"+ PrefUtils.getBranchId();

			String encrypted = PackageUtils.encrypt(this.getContext(), requestText);
			entity.addPart("jdskuse", new StringBody(encrypted));

		} catch (Exception e) {

		}
		return entity;
	}

	public String getServiceUrl() {
		return  "https://fleet-api.example/service/";
	}
}
