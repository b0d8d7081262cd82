package com.midanor.tracerplus.barcode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PTS_Symbology
 *
 * Base class of the barcode symbology settings that the web side sends with "initialize" and
 * "barcode_enable" ({type:int, enabled:bool, ...}). The device copies them into its scanner's
 * decoder configuration. A symbology type is created through PTS_Factory_Symbology and then
 * filled by initFromJson; each subclass reads the keys of its own settings.
 *
 * JSON keys are the lower-cased field names. A key that is absent keeps the field's current
 * value; a key with a value of the wrong kind throws a JSONException.
 */
public class PTS_Symbology {

    public static final String JSON_PROP_TYPE = "type";
    public static final String JSON_PROP_ENABLED = "enabled";

    // ********************************************************************************************
    // * enums
    // ********************************************************************************************
    public enum ePTS_Symbology
    {
        /**
         * The declaration order is the number sent as "type". Inserting or reordering constants
         * changes which symbology each number selects.
         */
        AustralianPostal,
        Aztec,
        CanadianPostal,
        Chinese2of5,
        Codabar,
        Code11,
        Code128,
        Code39,
        Code93,
        CompositeAB,
        CompositeC,
        D2of5,
        DataMatrix,
        DutchPostal,
        EAN13,
        EAN8,
        GS1DataBarLimited,
        GS1DataBarLimitedExp,
        GS1DataBarLimitedLim,
        HanXin,
        I2of5,
        JapanesePostal,
        Korean3of5,
        MailMark,
        Matrix2of5,
        MicroPDF,
        MicroQR,
        MSI,
        PDF417,
        QRCode,
        Signature,
        TLC39,
        TriOptic39,
        UKPostal,
        UPCA,
        UPCE0,
        UPCE1,
        UPCEANParams,
        US4State,
        US4StateFics,
        USPlanet,
        USPostNet,
        WebCode;

        /**
         * The numbers are the declaration order (0 = AustralianPostal ... 42 = WebCode). A value
         * out of that range gives null: no symbology is configured for it.
         */
        public static ePTS_Symbology fromInt(int value)
        {
            ePTS_Symbology[] aValues = values();
            // For example, fromInt(43) and fromInt(-1) give null, and the factory then also gives
            // null.
            if (value < 0 || value >= aValues.length) {
                return null;
            }
            return aValues[value];
        }
    }

    // ********************************************************************************************
    // * Members
    // ********************************************************************************************
    public ePTS_Symbology Symbology;
    /**
     * A symbology listed in the settings is on unless the settings say "enabled": false.
     */
    public boolean Enabled = true;

    /**
     * The type is fixed at construction; initFromJson never reads "type".
     */
    public PTS_Symbology(ePTS_Symbology eSymbology) {
        Symbology = eSymbology;
    }

    public void initFromJson(JSONObject json) throws JSONException {
        // Subclasses call this first through super, so every type reads "enabled".
        Enabled = optBoolean(json, JSON_PROP_ENABLED, Enabled);
    }

    // ********************************************************************************************
    // * Helpers for the subclasses
    // ********************************************************************************************
    protected static boolean optBoolean(JSONObject json, String strKey, boolean bCurrent) throws JSONException {
        // has is true for a key whose value is JSON null, and getBoolean then throws.
        return json.has(strKey) ? json.getBoolean(strKey) : bCurrent;
    }

    protected static int optInt(JSONObject json, String strKey, int iCurrent) throws JSONException {
        // A number with a fraction is cut toward zero (3.7 gives 3), and a numeric string such as
        // "5" is also accepted.
        return json.has(strKey) ? json.getInt(strKey) : iCurrent;
    }
}
