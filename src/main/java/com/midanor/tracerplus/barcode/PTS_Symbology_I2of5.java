/*
 * Holds the Interleaved 2 of 5 options and copies them from the settings object. The base reads
 * "enabled" first, then each key is applied over its field default.
 */
package com.midanor.tracerplus.barcode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PTS_Symbology_I2of5
 *
 * Interleaved 2 of 5 settings. CheckDigit: 0 none, 1 USS, 2 OPCC. SecurityLevel: 0 to 3; the
 * default -1 (key absent) leaves the scanner's own level in place.
 */
public class PTS_Symbology_I2of5 extends PTS_Symbology {

    public int CheckDigit = 0;
    public boolean ConvertToEan13 = false;
    public int Length1 = 0;
    public int Length2 = 0;
    public boolean ReducedQuietZone = false;
    public boolean Redundancy = false;
    public boolean ReportCheckDigit = false;
    public int SecurityLevel = -1;

    public PTS_Symbology_I2of5() {
        super(ePTS_Symbology.I2of5);
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        // CheckDigit is read as a raw int and not checked against 0 to 2, so a value such as 5 is
        // stored as 5.
        CheckDigit = optInt(json, "checkdigit", CheckDigit);
        ConvertToEan13 = optBoolean(json, "converttoean13", ConvertToEan13);
        Length1 = optInt(json, "length1", Length1);
        Length2 = optInt(json, "length2", Length2);
        ReducedQuietZone = optBoolean(json, "reducedquietzone", ReducedQuietZone);
        Redundancy = optBoolean(json, "redundancy", Redundancy);
        ReportCheckDigit = optBoolean(json, "reportcheckdigit", ReportCheckDigit);
        // The value is not limited either: an explicit "securitylevel" of -1, or of 7, is stored
        // just as given.
        SecurityLevel = optInt(json, "securitylevel", SecurityLevel);
    }
}
