/*
 * Holds the date, time, remark and travel types of one ad hoc request as strings fixed in the
 * constructor and read back through the getters.
 */
package com.prinevex.fmsc.employee.model.transaction.param;

/**
 * The values of an ad hoc request sent as a query by AdhocTransaction.
 */
public class AdhocParam {

    private String madhocdate;
    private String madhoctime;
    private String mremark;
    private String mtraveltypes;

    public AdhocParam(String madhocdate, String madhoctime, String mremark, String mtraveltypes) {
        this.madhocdate = madhocdate;
        this.madhoctime = madhoctime;
        this.mremark = mremark;
        this.mtraveltypes = mtraveltypes;
    }

    public String getMadhocdate() {
        return madhocdate;
    }

    public String getMadhoctime() {
        return madhoctime;
    }

    public String getMremark() {
        return mremark;
    }

    /**
     * This getter drops the prefix the other three keep, so callers must use this exact name.
     */
    public String gettraveltypes() {
        return mtraveltypes;
    }
}
