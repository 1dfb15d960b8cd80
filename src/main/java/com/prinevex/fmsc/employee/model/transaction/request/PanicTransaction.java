/*
 * Sends a panic call as an encrypted multipart POST and reports the result through
 * deliverResponse. getVolleyRequest builds the body only when the network is available. Offline,
 * it delivers a NO_NETWORK_CONNECTION CsPanicResponse at once and returns null. Success and
 * failure both come back to this object, because it is passed as both listeners to GsonRequest.
 * The body also mixes in the stored employee id from PrefUtils, so that value must be set before
 * the request is built.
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
import com.prinevex.fmsc.employee.model.transaction.response.CsPanicResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class PanicTransaction extends
		AbstractTransaction<Param, CsPanicResponse> {


	/**
	 * Returns null when offline, after the offline result has already been delivered. The header
	 * is built from the current context by AppConstants.getMyHeader.
	 */
	@Override
	public Request<CsPanicResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(getContext())) {
			final GsonRequest<CsPanicResponse> gsonObjRequest = new GsonRequest<CsPanicResponse>(
					getServiceUrl(), CsPanicResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
				// Delegates straight to GsonRequest parsing, with no change.
				@Override
				protected Response<CsPanicResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
			return gsonObjRequest;
		} else {
			deliverResponse(new CsPanicResponse(TransactionResult.NO_NETWORK_CONNECTION));
			return null;
		}
	}

	@Override
	public void onResponse(CsPanicResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The error text is stored on the static FAIL value, not on a fresh result object.
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsPanicResponse(result));
	}

	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		Param param = getParams();
		try
		{
			// The employee id is read at build time and placed second, just after the fixed code.
			// With id "7" and mStr through mStr5 "a" to "f", the text becomes
			// "8471@@#7@@#a@@#b@@#c@@#d@@#e@@#f".
			String requestText = "8471@@#"+ PrefUtils.getEmpId() +"@@#"+param.getmStr()+"@@#"+param.getmStr1()+"@@#"+param.getmStr2()+"@@#"+param.getmStr3()+"@@#"+param.getmStr4()+"@@#"+param.getmStr5();
			String encrypted = PackageUtils.encrypt(getContext(), requestText);
			entity.addPart("jdskuse", new StringBody(encrypted));


		}catch (Exception e)
		{
		}

		// Any exception during building or encryption is caught and ignored, so the entity can
		// come back with no parts.
		return entity;
	}

	public String getServiceUrl() {
		return "https://transport-api.example/service/";
	}


}
