/*
 * Posts a profile update as one encrypted multipart field and routes the parsed CsResponse, or a
 * failure, to deliverResponse. getVolleyRequest checks the network before building anything. When
 * offline it delivers a NO_NETWORK_CONNECTION CsResponse and returns null. Otherwise it passes the
 * headers from getMyHeader and the body from buildMultipartEntity to a GsonRequest, with this
 * object as both listeners. The body combines eight caller parameters with the stored branch id.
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

/**
 * The transaction for Profile Update request.
 */
public class ProfileUpdateTransaction extends
		AbstractTransaction<Param, CsResponse> {

	/**
	 * A null return signals that the offline result has already been handed to deliverResponse.
	 */
	@Override
	public Request<CsResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(getContext())) {
			final GsonRequest<CsResponse> gsonObjRequest = new GsonRequest<CsResponse>(
					getServiceUrl(), CsResponse.class, AppConstants.getMyHeader(getContext()), this, this, buildMultipartEntity()) {
				// Delegates to GsonRequest's default parsing.
				@Override
				protected Response<CsResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
			return gsonObjRequest;
		} else {
			deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
			return null;
		}
	}

	@Override
	public void onResponse(CsResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The error message is stored on the static FAIL value instead of on a new result.
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsResponse(result));
	}

	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		Param param = getParams();
		try
		{
			// Position matters: mStr4 goes after mStr5 and mStr6, and the branch id goes between
			// mStr4 and mStr7. Swapping getters changes which slot each value occupies. The full
			// text has ten fields, starting with the fixed code.
			String requestText = "8492@@#"+param.getmStr()+"@@#"+param.getmStr1()+"@@#"+param.getmStr2()+"@@#"+param.getmStr3()+"@@#"+param.getmStr5()+"@@#"+param.getmStr6()+"@@#"+param.getmStr4()+"@@#"+ PrefUtils.getBranchId()+"@@#"+param.getmStr7();
			String encrypted= PackageUtils.encrypt(getContext(), requestText);
			entity.addPart("jdskuse", new StringBody(encrypted));


		}catch (Exception e)
		{
		}

		// Exceptions from building or encrypting are caught and ignored, leaving the entity with
		// no part.
		return entity;
	}

	public String getServiceUrl() {
		return "https://transport-api.example/service/";
	}


}
