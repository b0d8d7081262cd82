/*
 * Holds the Code 11 options and copies them from the settings object after the base reads
 * "enabled". The fields start off or zero, so an object with only "enabled" leaves them that way.
 */
package com.midanor.tracerplus.barcode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PTS_Symbology_Code11
 *
 * Code 11 settings: check digit reporting, the length range and redundancy.
 */
public class PTS_Symbology_Code11 extends PTS_Symbology {

    public boolean ReportCheckDigit = false;
    public int Length1 = 0;
    public int Length2 = 0;
    public boolean Redundancy = false;

    public PTS_Symbology_Code11() {
        super(ePTS_Symbology.Code11);
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        ReportCheckDigit = optBoolean(json, "reportcheckdigit", ReportCheckDigit);
        // Length1 and Length2 are stored as given, with no check of their range or of their order.
        Length1 = optInt(json, "length1", Length1);
        Length2 = optInt(json, "length2", Length2);
        Redundancy = optBoolean(json, "redundancy", Redundancy);
    }
}
