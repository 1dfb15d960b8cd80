/*
 * Sends four caller-supplied strings behind a fixed literal as one encrypted multipart field and
 * returns the reply as a CsVersionResponse. Unlike the other requests here it reads nothing from
 * PrefUtils and needs only the Param, set before getVolleyRequest runs. Outcomes, including having
 * no network, come back through deliverResponse.
 */
package com.prinevex.fmsc.employee.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinevex.fmsc.employee.model.transaction.AbstractTransaction;
import com.prinevex.fmsc.employee.model.transaction.GsonRequest;
import com.prinevex.fmsc.employee.model.transaction.param.Param;
import com.prinevex.fmsc.employee.model.transaction.response.CsVersionResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class VersionTransaction extends
		AbstractTransaction<Param, CsVersionResponse> {

	@Override
	public Request<CsVersionResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
			return new GsonRequest<CsVersionResponse>(getServiceUrl(),
					CsVersionResponse.class, AppConstants.getMyHeader(getContext()),
					this, this, buildMultipartEntity()) {
				@Override
				protected Response<CsVersionResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
		} else {
			// No request is built while offline; the result is delivered and null is returned.
			deliverResponse(new CsVersionResponse(
					TransactionResult.NO_NETWORK_CONNECTION));
			return null;
		}

	}

	@Override
	public void onResponse(CsVersionResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsVersionResponse(result));
	}

	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		Param param = this.getParams();
		try {
			// Strings go in Param order mStr to mStr3; with a, b, c and d the text is
			// 3000@@#a@@#b@@#c@@#d.
			String requestText = "3000@@#"+param.getmStr()+"@@#"+ param.getmStr1()+
					"@@#"+param.getmStr2()+"@@#"+param.getmStr3();

			String encrypted = PackageUtils.encrypt(this.getContext(), requestText);
			// Encryption uses the context; if anything throws, the returned entity has no jdskuse
			// part.
			entity.addPart("jdskuse", new StringBody(encrypted));

		} catch (Exception e) {

		}
		return entity;
	}

	public String getServiceUrl() {
		return  "https://fleet-api.example/service/";
	}
}
