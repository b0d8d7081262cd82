/*
 * Holds the Codabar decoder options besides the enabled flag. It fills them from one settings
 * object: the base reads "enabled" first, then each key here is applied over the field's default
 * in turn.
 */
package com.midanor.tracerplus.barcode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PTS_Symbology_Codabar
 *
 * Codabar settings: CLSI and NOTIS editing, the length range and redundancy.
 */
public class PTS_Symbology_Codabar extends PTS_Symbology {

    public boolean ClsiEditing = false;
    public boolean NotisEditing = false;
    public int Length1 = 0;
    public int Length2 = 0;
    public boolean Redundancy = false;

    public PTS_Symbology_Codabar() {
        super(ePTS_Symbology.Codabar);
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        // Calling the base first keeps "enabled" handled; if that read throws, no Codabar option
        // has been changed yet.
        super.initFromJson(json);
        ClsiEditing = optBoolean(json, "clsiediting", ClsiEditing);
        NotisEditing = optBoolean(json, "notisediting", NotisEditing);
        Length1 = optInt(json, "length1", Length1);
        Length2 = optInt(json, "length2", Length2);
        Redundancy = optBoolean(json, "redundancy", Redundancy);
    }
}
