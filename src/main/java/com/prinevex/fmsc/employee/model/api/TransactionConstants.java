/*
 * Holds the base address of the transport web service as one string constant.
 */
package com.prinevex.fmsc.employee.model.api;

public class TransactionConstants {
    public static final String CORPORATE = "https://transport.example/service/";
}
