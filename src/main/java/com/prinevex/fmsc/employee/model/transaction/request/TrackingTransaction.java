/*
 * Requests tracking data as a CsThirdResponse by encrypting the branch id and two caller strings
 * into one multipart field. The Param must be set before getVolleyRequest, which builds the body
 * on the spot when a network is available. Otherwise it delivers NO_NETWORK_CONNECTION and returns
 * null; replies and errors are forwarded through deliverResponse.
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

public class TrackingTransaction extends
		AbstractTransaction<Param, CsThirdResponse> {

	@Override
	public Request<CsThirdResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
			// Headers come from AppConstants for the current context, and this object serves as
			// both the listener and the error listener.
			return new GsonRequest<CsThirdResponse>(getServiceUrl(),
					CsThirdResponse.class, AppConstants.getMyHeader(getContext()),
					this, this, buildMultipartEntity()) {
				@Override
				protected Response<CsThirdResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
		} else {
			deliverResponse(new CsThirdResponse(
					TransactionResult.NO_NETWORK_CONNECTION));
			return null;
		}

	}

	@Override
	public void onResponse(CsThirdResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// FAIL carries the Volley error's message into the wrapped response.
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsThirdResponse(result));
	}

	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		Param param = this.getParams();
		try {
			// Branch comes first, then the two strings: branch 12 with a and b gives
			// 8488@@#12@@#a@@#b, and a null string appears as null.
			String requestText = "8488@@#"+ PrefUtils.getBranchId()+"@@#"+param.getmStr()+"@@#"+ param.getmStr1();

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
