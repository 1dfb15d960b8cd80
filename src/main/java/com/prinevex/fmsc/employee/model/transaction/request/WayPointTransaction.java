/*
 * Asks for a CsResponse using the branch id and one caller string, joined behind a fixed literal,
 * encrypted and sent as a single multipart field. getVolleyRequest builds the body only when
 * ConnectionUtils reports a network, and an offline call delivers NO_NETWORK_CONNECTION instead.
 * Otherwise the Volley callbacks forward the parsed reply or a FAIL result.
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

public class WayPointTransaction extends
		AbstractTransaction<Param, CsResponse> {

	@Override
	public Request<CsResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
			// The body is built here, so the Param must already be set when this request is
			// created.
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
		// The Volley error's message rides on FAIL into the delivered response.
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsResponse(result));
	}

	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		Param param = this.getParams();
		try {
			// With branch 12 and string a the text is 8486@@#12@@#a.
			String requestText = "8486@@#"+PrefUtils.getBranchId()+"@@#"+param.getmStr();

			String encrypted = PackageUtils.encrypt(this.getContext(), requestText);
			// If encryption or the StringBody constructor throws, the entity is still returned and
			// sent without this part.
			entity.addPart("jdskuse", new StringBody(encrypted));

		} catch (Exception e) {

		}
		return entity;
	}

	public String getServiceUrl() {
		return  "https://fleet-api.example/service/";
	}
}
