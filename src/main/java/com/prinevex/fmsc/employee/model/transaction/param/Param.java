/*
 * Carries up to eleven positional strings for a transaction request. Each wider constructor
 * delegates to the next narrower one and then sets its own extra slots, so a value always lands in
 * the slot of its position. No constructor takes five, nine or ten values, so a caller with five
 * values must use the six-value form and pass null for the sixth.
 */
package com.prinevex.fmsc.employee.model.transaction.param;

/**
 * Positional string values handed to a transaction: the k-th constructor argument is read back
 * with getmStr{k} (the first with getmStr()). Values that are not given stay null.
 */
public class Param {

    private String mStr;
    private String mStr1;
    private String mStr2;
    private String mStr3;
    private String mStr4;
    private String mStr5;
    private String mStr6;
    private String mStr7;
    private String mStr8;
    private String mStr9;
    private String mStr10;

    /**
     * Leaves every slot null. The feedback and notification screens pass this for requests that
     * carry no values.
     */
    public Param() {
    }

    public Param(String mStr) {
        this.mStr = mStr;
    }

    public Param(String mStr, String mStr1) {
        this(mStr);
        this.mStr1 = mStr1;
    }

    public Param(String mStr, String mStr1, String mStr2) {
        this(mStr, mStr1);
        this.mStr2 = mStr2;
    }

    public Param(String mStr, String mStr1, String mStr2, String mStr3) {
        this(mStr, mStr1, mStr2);
        this.mStr3 = mStr3;
    }

    /**
     * Steps from four values straight to six, so mStr4 and mStr5 are always set together.
     */
    public Param(String mStr, String mStr1, String mStr2, String mStr3, String mStr4, String mStr5) {
        this(mStr, mStr1, mStr2, mStr3);
        this.mStr4 = mStr4;
        this.mStr5 = mStr5;
    }

    public Param(String mStr, String mStr1, String mStr2, String mStr3, String mStr4, String mStr5,
                 String mStr6) {
        this(mStr, mStr1, mStr2, mStr3, mStr4, mStr5);
        this.mStr6 = mStr6;
    }

    public Param(String mStr, String mStr1, String mStr2, String mStr3, String mStr4, String mStr5,
                 String mStr6, String mStr7) {
        this(mStr, mStr1, mStr2, mStr3, mStr4, mStr5, mStr6);
        this.mStr7 = mStr7;
    }

    /**
     * Chains through the eight-value form first, so mStr to mStr7 are set before the last three.
     * For example, passing "a" through "k" puts "a" in mStr and "k" in mStr10.
     */
    public Param(String mStr, String mStr1, String mStr2, String mStr3, String mStr4, String mStr5,
                 String mStr6, String mStr7, String mStr8, String mStr9, String mStr10) {
        this(mStr, mStr1, mStr2, mStr3, mStr4, mStr5, mStr6, mStr7);
        this.mStr8 = mStr8;
        this.mStr9 = mStr9;
        this.mStr10 = mStr10;
    }

    /**
     * This getter and the ones below return null for any slot the chosen constructor did not fill.
     */
    public String getmStr() {
        return mStr;
    }

    public String getmStr1() {
        return mStr1;
    }

    public String getmStr2() {
        return mStr2;
    }

    public String getmStr3() {
        return mStr3;
    }

    public String getmStr4() {
        return mStr4;
    }

    public String getmStr5() {
        return mStr5;
    }

    public String getmStr6() {
        return mStr6;
    }

    public String getmStr7() {
        return mStr7;
    }

    public String getmStr8() {
        return mStr8;
    }

    public String getmStr9() {
        return mStr9;
    }

    public String getmStr10() {
        return mStr10;
    }
}
