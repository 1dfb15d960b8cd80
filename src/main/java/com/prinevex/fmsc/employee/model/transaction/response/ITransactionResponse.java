/*
 * Marker type with no methods, implemented by reply classes directly or through BaseResponse.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

public interface ITransactionResponse {
}
