package com.midanor.tracerplus.barcode.readerparams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PTS_ReaderParams
 *
 * Base class of the barcode reader settings that the web side sends with "initialize"
 * (barcode.readerparams: [{type:int, ...}]), one entry per scanner type. An entry is created
 * through PTS_Factory_BcReaderParams and filled by initFromJson; the device looks it up by
 * BarcodeReaderType.
 *
 * JSON keys are the lower-cased getter names without "get". A key that is absent keeps the
 * current value; a key with a value of the wrong kind throws a JSONException.
 */
public class PTS_ReaderParams {

    /**
     * Key of an entry's scanner type number. initFromJson never reads it; the type is fixed when
     * the factory creates the object.
     */
    public static final String JSON_PROP_TYPE = "type";

    // ********************************************************************************************
    // * enums
    // ********************************************************************************************
    public enum ePTS_BarcodeScannerType
    {
        /**
         * The JSON numbers are fixed in fromInt, not taken from ordinal(). A new constant needs
         * its own case there, or it can never be selected.
         */
        Unknown,
        Zebra;

        /**
         * 0 Unknown, 1 Zebra; any other value gives Unknown, for which no params are made.
         */
        public static ePTS_BarcodeScannerType fromInt(int value)
        {
            switch(value)
            {
                case 0:  return Unknown;
                case 1:  return Zebra;
            }
            return Unknown;
        }
    }

    /**
     * How the aiming pattern is used. Trigger is the plain trigger-held mode.
     */
    public enum ePTS_AimType
    {
        /**
         * A constant added here needs its own case in fromInt. Until it has one, its number falls
         * back to Trigger.
         */
        Trigger,
        TimedHold,
        TimedRelease,
        PressAndRelease,
        ContinuousRead,
        PressAndSustain;

        /**
         * The numbers are the declaration order (0 = Trigger ... 5 = PressAndSustain); any other
         * value gives Trigger.
         */
        public static ePTS_AimType fromInt(int value)
        {
            switch(value)
            {
                case 0:  return Trigger;
                case 1:  return TimedHold;
                case 2:  return TimedRelease;
                case 3:  return PressAndRelease;
                case 4:  return ContinuousRead;
                case 5:  return PressAndSustain;
            }
            return Trigger;
        }
    }

    /**
     * Picklist: decode only the barcode under the aiming pattern, done in software or hardware.
     */
    public enum ePTS_Picklist
    {
        /**
         * The numbers come from fromInt, so a new constant also needs a case there.
         */
        Disabled,
        Software,
        Hardware;

        /**
         * 0 Disabled, 1 Software, 2 Hardware; any other value gives Disabled.
         */
        public static ePTS_Picklist fromInt(int value)
        {
            switch(value)
            {
                case 0:  return Disabled;
                case 1:  return Software;
                case 2:  return Hardware;
            }
            return Disabled;
        }
    }

    /**
     * Decoding of inverse (light on dark) 1D barcodes.
     */
    public enum ePTS_Inverse1DMode
    {
        Disabled,
        Enabled,
        Auto;

        /**
         * 0 Disabled, 1 Enabled, 2 Auto; any other value gives Disabled.
         */
        public static ePTS_Inverse1DMode fromInt(int value)
        {
            switch(value)
            {
                case 0:  return Disabled;
                case 1:  return Enabled;
                case 2:  return Auto;
            }
            return Disabled;
        }
    }

    // ********************************************************************************************
    // * Members
    // ********************************************************************************************
    public ePTS_BarcodeScannerType BarcodeReaderType;

    /**
     * The type is set only here. Subclasses pass their own constant, and initFromJson does not
     * change it.
     */
    public PTS_ReaderParams(ePTS_BarcodeScannerType eType) {
        BarcodeReaderType = eType;
    }

    /**
     * The type is fixed by the factory; the base class reads nothing else.
     */
    public void initFromJson(JSONObject json) throws JSONException {
    }

    // ********************************************************************************************
    // * Helpers for the subclasses
    // ********************************************************************************************
    protected static boolean optBoolean(JSONObject json, String strKey, boolean bCurrent) throws JSONException {
        // has() decides, not opt, so a present value of the wrong kind throws instead of silently
        // keeping bCurrent. A JSON null counts as present and throws too. getBoolean also accepts
        // the strings "true" and "false".
        return json.has(strKey) ? json.getBoolean(strKey) : bCurrent;
    }

    protected static int optInt(JSONObject json, String strKey, int iCurrent) throws JSONException {
        // getInt truncates decimals (2.9 gives 2) and also accepts numeric strings such as "2".
        // Null or non-numeric text throws.
        return json.has(strKey) ? json.getInt(strKey) : iCurrent;
    }
}
