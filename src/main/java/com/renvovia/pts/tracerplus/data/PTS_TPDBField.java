/*
 * Describes one data field as a base-class field plus a field kind, a data kind and a submit flag.
 * The two nested enums convert those kinds to and from strings and integer codes, and fall back to
 * ftText or dtGeneral on unknown or null input. A field starts empty, is built from a name, kind
 * and key flag, or is read from a JSON record. initFromJson can then overlay the name, index, data
 * kind and field kind from whichever keys are present.
 */
package com.renvovia.pts.tracerplus.data;

import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;

import org.json.JSONException;
import org.json.JSONObject;

public class PTS_TPDBField extends PTS_DBField
{
    //Enums
    public enum eTPDBFieldType
    {
        ftText,
        ftDropDown,
        ftCheckbox,
        ftVariable,
        ftSignature,
        ftCalculated,
        ftImage;

        /**
         * Names are matched ignoring case, so "checkbox" and "CHECKBOX" both give ftCheckbox. An
         * unmatched name keeps the ftText default, and a null argument throws on equalsIgnoreCase,
         * which the catch turns into ftText.
         */
        public static eTPDBFieldType fromString(String pFieldType)
        {
            eTPDBFieldType vResult = ftText;
            try 
            {
                if (pFieldType.equalsIgnoreCase("Text"))
                    vResult = ftText;
                else if (pFieldType.equalsIgnoreCase("DropDown"))
                    vResult = ftDropDown;
                else if (pFieldType.equalsIgnoreCase("CheckBox"))
                    vResult = ftCheckbox;
                else if (pFieldType.equalsIgnoreCase("Variable"))
                    vResult = ftVariable;
                else if (pFieldType.equalsIgnoreCase("Signature"))
                    vResult = ftSignature;
                else if (pFieldType.equalsIgnoreCase("Calculated"))
                    vResult = ftCalculated;
                else if (pFieldType.equalsIgnoreCase("Image"))
                    vResult = ftImage;
            }
            catch (Exception e)
            {
                vResult = ftText;
            }
            return vResult;
        }

        //Maps the TP_FIELDTYPE values, and also the enum positions 5 and 6
        public static eTPDBFieldType fromInt(int pValue)
        {
            // Any value not listed below gives ftText.
            eTPDBFieldType vResult = ftText;
            // Example: 7 and 5 both give ftCalculated, 8 and 6 both give ftImage, and 9 or -1
            // gives ftText.
            switch (pValue)
            {
                case TP_FIELDTYPE_TEXT:
                    vResult = eTPDBFieldType.ftText;
                    break;
                case TP_FIELDTYPE_DROPDOWN:
                    vResult = eTPDBFieldType.ftDropDown;
                    break;
                case TP_FIELDTYPE_CHECKBOX:
                    vResult = eTPDBFieldType.ftCheckbox;
                    break;
                case TP_FIELDTYPE_VARIABLE:
                    vResult = eTPDBFieldType.ftVariable;
                    break;
                case TP_FIELDTYPE_SIGNATURE:
                    vResult = eTPDBFieldType.ftSignature;
                    break;
                // 6 and 5 follow the enum order; 8 and 7 are the TP_FIELDTYPE constants.
                case TP_FIELDTYPE_IMAGE:
                case 6:
                    vResult = eTPDBFieldType.ftImage;
                    break;
                case TP_FIELDTYPE_CALCULATED:
                case 5:
                    vResult = eTPDBFieldType.ftCalculated;
                    break;
            }
            return vResult;
        }

        /**
         * Reverses fromInt for the TP codes: ftCalculated gives 7 and ftImage gives 8, so
         * fromInt(toTPInt(x)) returns x for each kind. A null argument matches no branch and
         * yields TP_FIELDTYPE_TEXT (0).
         */
        public static int toTPInt(eTPDBFieldType pFieldType)
        {
            int vResult = TP_FIELDTYPE_TEXT;
            try 
            {
                if (pFieldType == eTPDBFieldType.ftText)
                    vResult = TP_FIELDTYPE_TEXT;
                else if (pFieldType == eTPDBFieldType.ftDropDown)
                    vResult = TP_FIELDTYPE_DROPDOWN;
                else if (pFieldType == eTPDBFieldType.ftCheckbox)
                    vResult = TP_FIELDTYPE_CHECKBOX;
                else if (pFieldType == eTPDBFieldType.ftVariable)
                    vResult = TP_FIELDTYPE_VARIABLE;
                else if (pFieldType == eTPDBFieldType.ftSignature)
                    vResult = TP_FIELDTYPE_SIGNATURE;
                else if (pFieldType == eTPDBFieldType.ftCalculated)
                    vResult = TP_FIELDTYPE_CALCULATED;
                else if (pFieldType == eTPDBFieldType.ftImage)
                    vResult = TP_FIELDTYPE_IMAGE;
            }
            catch (Exception e)
            {
            }
            return vResult;
        }
    }

    public enum eTPDBDataType
    {
        dtGeneral,
        dtNumeric,
        dtDateTime;

        /**
         * Maps 0, 1 and 2 by position to General, Numeric and DateTime. Any other value, such as 3
         * or -1, keeps dtGeneral.
         */
        public static eTPDBDataType fromInt(int pValue)
        {
            eTPDBDataType vResult = dtGeneral;
            switch (pValue)
            {
                case 0:
                    vResult = dtGeneral;
                    break;
                case 1:
                    vResult = dtNumeric;
                    break;
                case 2:
                    vResult = dtDateTime;
                    break;
            }
            return vResult;
        }

        /**
         * Only "General" and "Number" are matched by name, ignoring case. Every other non-null
         * string, "DateTime" and "Text" alike, gives dtDateTime, while null throws inside the try
         * and yields dtGeneral.
         */
        public static eTPDBDataType fromString(String pDataType)
        {
            eTPDBDataType vResult = dtGeneral;
            try
            {
                if (pDataType.equalsIgnoreCase("General"))
                    vResult = dtGeneral;
                else if (pDataType.equalsIgnoreCase("Number"))
                    vResult = dtNumeric;
                else
                    vResult = dtDateTime;
            }
            catch (Exception e)
            {
                vResult = dtGeneral;
            }
            return vResult;
        }
    }
    //Constants
    static final int TP_FIELDTYPE_TEXT = 0;
    /**
     * These codes must stay compile-time constants because fromInt uses them as case labels. Codes
     * 5 and 6 are not assigned, which lets fromInt read them as enum positions instead.
     */
    static final int TP_FIELDTYPE_DROPDOWN = 1;
    static final int TP_FIELDTYPE_CHECKBOX = 2;
    static final int TP_FIELDTYPE_VARIABLE = 3;
    static final int TP_FIELDTYPE_SIGNATURE = 4;
    static final int TP_FIELDTYPE_CALCULATED = 7;
    static final int TP_FIELDTYPE_IMAGE = 8;
    /**
     * Keys read by initFromJson. The JSON constructor uses its own literal keys "name" and "value"
     * instead.
     */
    public static String STR_JSON_PROP_NAME = "name";
    public static String STR_JSON_PROP_INDEX = "index";
    public static String STR_JSON_PROP_DATATYPE = "datatype";
    public static String STR_JSON_PROP_FIELDTYPE = "fieldtype";
    static final String STR_LOG_TAG = "PTS_TPDBField";

    //Members
    private eTPDBFieldType m_eFieldType = eTPDBFieldType.ftText;
    /**
     * Kept apart from the base-class data type, and changed only by the setTPDataType overloads.
     */
    private eTPDBDataType m_eDataType = eTPDBDataType.dtGeneral;
    //Whether this field is included when submitting
    private boolean m_bIncludeInSubmit = true;

    //Public
    //Construction
    public PTS_TPDBField()
    {
        super();
    }

    /**
     * Sets the base-class data type to its general value, not m_eDataType, which stays at its
     * dtGeneral default. The field kind is stored as given, null included.
     */
    public PTS_TPDBField(String pName, eTPDBFieldType pFieldType, Boolean pIsKeyValue)
    {
        super();
        this.setName(pName);
        this.setTPFieldType(pFieldType);
        this.setDataType(eDBDataType.dtGeneral);
        this.setPrimaryKey(pIsKeyValue);
    }

    /**
     * Reads only the "name" and "value" keys. getString throws when a key is absent, so a record
     * without "name" leaves both unset, and one without "value" keeps the name but sets no value.
     * The error is printed and the object is still constructed.
     */
    public PTS_TPDBField(JSONObject pFieldRecord)
    {
        super();
        //
        if (pFieldRecord == null) return;
        //
        try
        {
            String fieldName = pFieldRecord.getString("name");
            this.setName(fieldName);

            String fieldSource = pFieldRecord.getString("value");
            this.setValue(fieldSource);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    //Methods
    public void setTPFieldType(eTPDBFieldType pFieldType) { m_eFieldType = pFieldType; }

    /**
     * Unknown or null names resolve to ftText through fromString, so the previous kind is always
     * replaced.
     */
    public void setTPFieldTypeByString(String pFieldTypeAsString)
    {
        eTPDBFieldType vFieldType = eTPDBFieldType.fromString(pFieldTypeAsString);
        this.setTPFieldType(vFieldType);
    }

    public eTPDBFieldType getTPFieldType()
    {
        return m_eFieldType;
    }

    public void setTPDataType(int pValue)
    {
        m_eDataType = eTPDBDataType.fromInt(pValue);
    }

    public void setTPDataType(String pValue)
    {
        m_eDataType = eTPDBDataType.fromString(pValue);
    }

    public void setTPDataType(eTPDBDataType pValue)
    {
        m_eDataType = pValue;
    }

    public eTPDBDataType getTPDataType()
    {
        return m_eDataType;
    }

    public void setIncludeInSubmit(boolean pValue)
    {
        m_bIncludeInSubmit = pValue;
    }

    public boolean getIncludeInSubmit() { return m_bIncludeInSubmit; }

    /**
     * Only the keys that are present are applied, so absent keys keep their current values. Keys
     * are applied in the order name, index, data type, field kind, and the first failure stops the
     * rest. For example, an "index" of "abc" makes getInt throw, so the name is set but the data
     * type and field kind stay unchanged, and the error is only logged.
     */
    public void initFromJson(JSONObject pFieldRecord)
    {
        if (pFieldRecord == null) return;
        try
        {
            if (pFieldRecord.has(STR_JSON_PROP_NAME))
                this.setName(pFieldRecord.getString(STR_JSON_PROP_NAME));
            if (pFieldRecord.has(STR_JSON_PROP_INDEX))
                this.setFieldIndex(pFieldRecord.getInt(STR_JSON_PROP_INDEX));
            if (pFieldRecord.has(STR_JSON_PROP_DATATYPE))
                this.setTPDataType(pFieldRecord.getString(STR_JSON_PROP_DATATYPE));
            if (pFieldRecord.has(STR_JSON_PROP_FIELDTYPE))
                this.setTPFieldTypeByString(pFieldRecord.getString(STR_JSON_PROP_FIELDTYPE));
        }
        catch (Exception e)
        {
            //Exception initialising field from JSON
            Log.d(STR_LOG_TAG, "initFromJson: Exception: " + e.getMessage());
        }
    }

    //Private
    private String _getTPDBFieldTypeAsString()
    {
        // The labels match fromString ignoring case, so "Checkbox" maps back to ftCheckbox. A kind
        // with no case returns the empty string, and a null kind throws in the switch, which is
        // logged and also gives the empty string.
        String vResult = "";
        try
        {
            switch (this.m_eFieldType)
            {
                case ftText:
                    vResult = "Text";
                    break;
                case ftDropDown:
                    vResult = "DropDown";
                    break;
                case ftCheckbox:
                    vResult = "Checkbox";
                    break;
                case ftCalculated:
                    vResult = "Calculated";
                    break;
                case ftSignature:
                    vResult = "Signature";
                    break;
                case ftImage:
                    vResult = "Image";
                    break;
            }
        }
        catch (Exception e)
        {
            Log.d(STR_LOG_TAG, "_getTPDBFieldTypeAsString: Exception: " + e.getMessage());
        }
        return vResult;
    }
}
