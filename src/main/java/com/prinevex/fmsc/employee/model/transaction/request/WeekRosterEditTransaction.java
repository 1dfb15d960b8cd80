/*
 * Submits a roster edit and returns the reply as a CsWeekRosterEditResponse. Six caller strings
 * plus the employee and branch ids are interleaved in a fixed order behind a literal, encrypted
 * and sent as one multipart field. The Param must be filled before getVolleyRequest, which builds
 * the body on the spot. Offline calls deliver NO_NETWORK_CONNECTION, and Volley replies or errors
 * return through deliverResponse.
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
import com.prinevex.fmsc.employee.model.transaction.response.CsWeekRosterEditResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;
import com.prinevex.fmsc.employee.model.util.ConnectionUtils;
import com.prinevex.fmsc.employee.model.util.PackageUtils;
import com.prinevex.fmsc.employee.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class WeekRosterEditTransaction extends
		AbstractTransaction<Param, CsWeekRosterEditResponse> {

	@Override
	public Request<CsWeekRosterEditResponse> getVolleyRequest() {
		if (ConnectionUtils.isNetworkAvailable(this.getContext())) {
			return new GsonRequest<CsWeekRosterEditResponse>(getServiceUrl(),
					CsWeekRosterEditResponse.class, AppConstants.getMyHeader(getContext()),
					this, this, buildMultipartEntity()) {
				@Override
				protected Response<CsWeekRosterEditResponse> parseNetworkResponse(
						NetworkResponse response) {
					return super.parseNetworkResponse(response);
				}
			};
		} else {
			deliverResponse(new CsWeekRosterEditResponse(
					TransactionResult.NO_NETWORK_CONNECTION));
			// Null is returned after the offline result has been delivered.
			return null;
		}

	}

	@Override
	public void onResponse(CsWeekRosterEditResponse response) {
		deliverResponse(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		TransactionResult result = TransactionResult.FAIL;
		result.setMessage(error.getMessage());
		deliverResponse(new CsWeekRosterEditResponse(result));
	}

	private MultipartEntity buildMultipartEntity() {
		MultipartEntity entity = new MultipartEntity();
		Param param = this.getParams();
		try {
			// Order is mStr, mStr1, employee id, mStr3, branch id, mStr2, mStr4, mStr5, so mStr3
			// comes before mStr2. With a, b, 7, d, 12, c, e, f the text is
			// 8484@@#a@@#b@@#7@@#d@@#12@@#c@@#e@@#f.
			String requestText = "8484@@#"+param.getmStr()+"@@#"+ param.getmStr1()+
					"@@#"+PrefUtils.getEmpId()+"@@#"+param.getmStr3()+"@@#"+PrefUtils.getBranchId()+
					"@@#"+param.getmStr2()+"@@#"+ param.getmStr4()+"@@#"+param.getmStr5();

			String encrypted = PackageUtils.encrypt(this.getContext(), requestText);
			// A failure while building or encrypting leaves this single jdskuse part out of the
			// returned entity.
			entity.addPart("jdskuse", new StringBody(encrypted));

		} catch (Exception e) {

		}
		return entity;
	}

	public String getServiceUrl() {
		return  "https://fleet-api.example/service/";
	}
}
