package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.FixedRouteList;

import java.util.List;

/**
 * Reply with a status string and a list of FixedRouteList items read from the Route key, whose
 * capital R must match the JSON. The no-argument constructor marks SUCCESS, and the other carries
 * a given result.
 */
public class FixedRouteResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("Route")
    private List<FixedRouteList> mRoute;


    public String getmStatus() {
        return mStatus;
    }

    public List<FixedRouteList> getmRoute() {
        return mRoute;
    }

    public FixedRouteResponse() {
        super(TransactionResult.SUCCESS);
    }

    public FixedRouteResponse(TransactionResult result) {
        super(result);
    }
}
