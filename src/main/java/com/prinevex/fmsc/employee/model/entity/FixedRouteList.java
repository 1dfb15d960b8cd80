/*
 * Gson model for one fixed route, holding its identifying text fields and its waypoints. There are
 * only getters, so nothing can be changed after parsing. Gson uses the no-argument constructor,
 * which passes SUCCESS to BaseResponse.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.util.List;

public class FixedRouteList extends BaseResponse {

    @SerializedName("route_id")
    private  String mRouteId;

    @SerializedName("routeid_name")
    private  String mRouteName;

    @SerializedName("start_point")
    private  String mStartPoint;

    @SerializedName("end_point")
    private  String mEndPoint;

    @SerializedName("category")
    private  String mCategory;

    /**
     * Gson builds one WayPoint for each element of the waypoint_details array, in array order. A
     * missing key leaves the list null, and an empty array gives an empty list.
     */
    @SerializedName("waypoint_details")
    private List<WayPoint> mWaypoint;

    @SerializedName("travel_type")
    private String mTravelType;


    @SerializedName("via")
    private String mVia;

    @SerializedName("route_type")
    private String mRouteType;

    @SerializedName("route_desc")
    private String mRouteDesc;

    public FixedRouteList() {
        super(TransactionResult.SUCCESS);
    }

    public FixedRouteList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmRouteId() {
        return mRouteId;
    }

    public String getmStartPoint() {
        return mStartPoint;
    }

    public String getmEndPoint() {
        return mEndPoint;
    }

    public String getmCategory() {
        return mCategory;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up for every other
     * holder of this object.
     */
    public List<WayPoint> getmWaypoint() {
        return mWaypoint;
    }

    public String getmRouteName() {
        return mRouteName;
    }

    public String getmTravelType() {
        return mTravelType;
    }

    public String getmVia() {
        return mVia;
    }

    public String getmRouteType() {
        return mRouteType;
    }

    public String getmRouteDesc() {
        return mRouteDesc;
    }
}
