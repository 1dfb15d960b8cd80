/*
 * Builds a Volley request that posts one encrypted multipart field for a one-time-password call,
 * and sends every outcome back through deliverResponse. getVolleyRequest checks connectivity
 * first. When offline it delivers a NO_NETWORK_CONNECTION response at once and returns null;
 * otherwise it wraps the body from buildMultipartEntity in a GsonRequest, with this object as both
 * the success and the error listener. onResponse passes the parsed CsSecondResponse straight on,
 * and onErrorResponse turns a VolleyError into a FAIL response that carries the error's message.
 */
package com.prinevex.fmsc.employee.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

/**
 * The service call for the OTP request.
 */
public class OtpTransaction extends
		AbstractTransaction<Param, CsSecondResponse> {

	/**
	 * Callers must handle a null return, because in that case the result has already been
	 * delivered before this method returns. Unlike the other transactions in this package, the
	 * header comes from AppConstants.getHeader(), which takes no context argument.
	 */
	@Override
	public Request<CsSecondResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(getContext())) {
			final GsonRequest<CsSecondResponse> gsonObjRequest = new GsonRequest<CsSecondResponse>(
					getServiceUrl(), CsSecondResponse.class, AppConstants.getHeader(),this, this, buildMultipartEntity()) {
				// Delegates unchanged to GsonRequest's parsing into CsSecondResponse, so the
				// anonymous subclass adds no behaviour.
				@Override
				protected Response<CsSecondResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
			return gsonObjRequest;
		} else {
			deliverResponse(new CsSecondResponse(TransactionResult.NO_NETWORK_CONNECTION));
			return null;
		}
	}

	@Override
	public void onResponse(CsSecondResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The message is written onto the static FAIL value itself, not onto a new object.
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsSecondResponse(result));
	}

	/**
	 * Builds the encrypted request body.
	 * @return MultipartEntity
     */
	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		Param param = getParams();
		try
		{
			// Fields are positional and joined by "@@#" after a fixed leading code. For mStr "a"
			// through mStr5 "f" the text is "5010@@#a@@#b@@#c@@#d@@#e@@#f". A null getter value is
			// concatenated as the text "null".
			String requestText = "5010@@#"+param.getmStr()+"@@#"+param.getmStr1()+"@@#"+param.getmStr2()+"@@#"+param.getmStr3()+"@@#"+param.getmStr4()+"@@#"+param.getmStr5();
			String encrypted = PackageUtils.encrypt(getContext(), requestText);
			entity.addPart("jdskuse", new StringBody(encrypted));


		}catch (Exception e)
		{
		}

		// If building the text, encrypting it or creating the StringBody throws, the exception is
		// caught and ignored, and the entity is returned without a jdskuse part.
		return entity;
	}


	/**
	 * Return the service URL
	 * @return String
     */
	public String getServiceUrl() {
		return "https://transport-api.example/service/";
	}
}
