/*
 * Holds the UPC-A options and reads them from the settings object. The preamble arrives as an int
 * and is mapped to the enum, and unknown numbers fall back to None.
 */
package com.midanor.tracerplus.barcode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PTS_Symbology_UpcA
 *
 * UPC-A settings: check digit reporting and the preamble sent before the data.
 */
public class PTS_Symbology_UpcA extends PTS_Symbology {

    public enum ePTS_UpcA_Premable
    {
        None,
        SysChar,
        CountryAndSysChar;

        /**
         * 0 None, 1 SysChar, 2 CountryAndSysChar; any other value gives None.
         */
        public static ePTS_UpcA_Premable fromInt(int value)
        {
            switch(value)
            {
                case 0:  return None;
                case 1:  return SysChar;
                case 2:  return CountryAndSysChar;
            }
            // Reached for any value without a case, so 3 or -1 gives None and a bad number never
            // throws here.
            return None;
        }
    }

    public boolean ReportCheckDigit = false;
    public ePTS_UpcA_Premable Preamble = ePTS_UpcA_Premable.None;

    public PTS_Symbology_UpcA() {
        super(ePTS_Symbology.UPCA);
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        ReportCheckDigit = optBoolean(json, "reportcheckdigit", ReportCheckDigit);
        // The has check keeps the current preamble when the key is absent, since the number must
        // be mapped to an enum; a non-number still throws from getInt.
        if (json.has("preamble")) {
            Preamble = ePTS_UpcA_Premable.fromInt(json.getInt("preamble"));
        }
    }
}
