/*
 * Sends an update built from the branch id, the employee id and two caller-supplied strings,
 * joined in that order behind a fixed literal and encrypted into one multipart field. The caller
 * must set the Param before getVolleyRequest runs, because buildMultipartEntity reads it while the
 * request is being constructed. The reply or failure then returns through deliverResponse as a
 * CsResponse.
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

public class SupportUpdateTransaction extends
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
			return null;
		}

	}

	@Override
	public void onResponse(CsResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The message of the Volley error is attached to FAIL before delivery.
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsResponse(result));
	}

	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		// A null Param makes the getter calls below throw inside the try, so the body goes out
		// with no part.
		Param param = this.getParams();
		try {
			// Slot order matters: with branch 12, employee 7 and strings a and b the text is
			// 8467@@#12@@#7@@#a@@#b.
			String requestText = "8467@@#"+ PrefUtils.getBranchId()+"@@#"+PrefUtils.getEmpId()+
					"@@#"+param.getmStr()+"@@#"+param.getmStr1();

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
