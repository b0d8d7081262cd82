/*
 * Same shape as the UPC-E0 settings but tagged UPCE1; the two flags start false and keep that
 * value when their keys are absent.
 */
package com.midanor.tracerplus.barcode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PTS_Symbology_UpcE1
 *
 * UPC-E1 settings: conversion to UPC-A and check digit reporting.
 */
public class PTS_Symbology_UpcE1 extends PTS_Symbology {

    public boolean ConvertToUpcA = false;
    public boolean ReportCheckDigit = false;

    public PTS_Symbology_UpcE1() {
        super(ePTS_Symbology.UPCE1);
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        // The base call runs first, so a bad "enabled" value throws before either flag changes.
        super.initFromJson(json);
        ConvertToUpcA = optBoolean(json, "converttoupca", ConvertToUpcA);
        ReportCheckDigit = optBoolean(json, "reportcheckdigit", ReportCheckDigit);
    }
}
