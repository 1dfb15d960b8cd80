/*
 * Sends a tracking request made of three caller strings and the employee id, encrypted as one
 * multipart field, and returns the outcome as a CsTrackingResponse. getVolleyRequest decides
 * between building a request and reporting NO_NETWORK_CONNECTION. Once a request is built, Volley
 * calls back onResponse or onErrorResponse, and both hand their result to deliverResponse.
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
import com.prinevex.fmsc.employee.model.transaction.response.CsTrackingResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class TrackTransaction extends
		AbstractTransaction<Param, CsTrackingResponse> {

	@Override
	public Request<CsTrackingResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
			return new GsonRequest<CsTrackingResponse>(getServiceUrl(),
					CsTrackingResponse.class, AppConstants.getMyHeader(getContext()),
					this, this, buildMultipartEntity()) {
				@Override
				protected Response<CsTrackingResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
		} else {
			// Offline, the result is delivered before null is returned, so no request reaches
			// Volley but the listener still hears back.
			deliverResponse(new CsTrackingResponse(
					TransactionResult.NO_NETWORK_CONNECTION));
			return null;
		}

	}

	@Override
	public void onResponse(CsTrackingResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsTrackingResponse(result));
	}

	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		Param param = this.getParams();
		try {
			// The employee id sits between the caller's second and third strings: with a, b, 7 and
			// c the text is 8472@@#a@@#b@@#7@@#c.
			String requestText = "8472@@#"+param.getmStr()+"@@#"+ param.getmStr1()+
					"@@#"+PrefUtils.getEmpId()+"@@#"+param.getmStr2();

			String encrypted = PackageUtils.encrypt(this.getContext(), requestText);
			// The single part is named jdskuse; encryption uses the transaction's context, and a
			// failure anywhere above leaves the part out.
			entity.addPart("jdskuse", new StringBody(encrypted));

		} catch (Exception e) {

		}
		return entity;
	}

	public String getServiceUrl() {
		return  "https://fleet-api.example/service/";
	}
}
