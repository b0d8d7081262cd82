/*
 * Describes one database column, with its name, storage type, data category, default, key flags
 * and a current value held as a string, and turns that description into column-definition text for
 * table creation or for adding a column. Instances are built either from explicit arguments or
 * from a JSON object that carries only name, value and index. The two SQL builders share the
 * private type and default helpers, so both render a column's type and default the same way.
 */
package com.renvovia.pts.data;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PTS_DBField {
    static final String STR_LOG_TAG = "PTS_DBField";
    public enum eDBFieldType {
        ftReal, ftString, ftInteger, ftText
    }
    public enum eDBDataType {
        dtGeneral, dtNumeric, dtDateTime;
        // convenience method for conversion from Int
        public static eDBDataType fromInt(int i) {
            eDBDataType DataType;
            // Codes 0, 1 and 2 follow declaration order; any other code, negative ones included,
            // falls back to dtGeneral.
            switch (i) {
                case 0:
                    DataType = dtGeneral;
                    break;
                case 1:
                    DataType = dtNumeric;
                    break;
                case 2:
                    DataType = dtDateTime;
                    break;
                default:
                    DataType = dtGeneral;
                    break;
            }
            return DataType;
        }
        public static eDBDataType fromString(String s) {
            eDBDataType DataType = dtGeneral;
            try {
                // Only "General" and "Number" are matched, ignoring case; every other string,
                // "DateTime" or "" included, becomes dtDateTime, while null throws inside the try
                // and leaves the initial dtGeneral.
                DataType = s.equalsIgnoreCase("General")?dtGeneral:
                            s.equalsIgnoreCase("Number")?dtNumeric:dtDateTime;
            }
            catch(Exception e) {

            }
            return DataType;
        }
    }

    private String m_sName = "";
    private String m_sDisplayName = "";
    /**
     * -1 marks an index that was never set, for instance when the JSON carried neither index key.
     */
    private int m_nFieldIndex = -1;
    private eDBFieldType m_eFieldType = eDBFieldType.ftString;
    private eDBDataType m_eDataType = eDBDataType.dtGeneral;
    private int m_nLength;
    /**
     * Starts as null, unlike the other strings; the int and long setters store decimal text.
     */
    private String m_sValue;
    /**
     * Boxed: setting it to null makes the == true check in getSQLStringForTableCreate throw on
     * unboxing.
     */
    private Boolean m_bPrimaryKey = false;
    private Boolean m_bAutoIncrement = false;
    private String m_sDefaultValue = "";

    public PTS_DBField() {

    }

    /**
     * The data type is fixed to dtGeneral here; length, index and auto-increment keep their
     * initial values.
     */
    public PTS_DBField(String sFieldName, eDBFieldType eType, Boolean bPrimaryKey, String sDefaultValue) {
        setName(sFieldName);
        setFieldType(eType);
        setDataType(eDBDataType.dtGeneral);
        setDefaultValue(sDefaultValue);
        setPrimaryKey(bPrimaryKey);
    }

    /**
     * Reads only name, value and index; type, default and key flags stay at their initial values,
     * and a null object leaves every field at its default.
     */
    public PTS_DBField(JSONObject joField) {
        if (joField == null) return;

        try {
            if (joField.has("name")) {
                setName(joField.getString("name"));
            }
            if (joField.has("value")) {
                // A JSON null is stored as a Java null rather than as text.
                setValue(joField.isNull("value")?null:joField.getString("value"));
            }
            // field_index wins when both keys are present; f_idx is only a fallback.
            if (joField.has("field_index")) {
                setFieldIndex(joField.getInt("field_index"));
            }
            else if (joField.has("f_idx")) {
                setFieldIndex(joField.getInt("f_idx"));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setName(String sName) {
        m_sName = sName;
    }
    public String getName() {
        return m_sName;
    }

    public void setDisplayName(String s) {
        m_sDisplayName = s;
    }
    public String getDisplayName() { return m_sDisplayName; }

    public void setDefaultValue(String s) {
        m_sDefaultValue = s;
    }
    public String getDefaultValue() { return m_sDefaultValue; }

    public void setFieldIndex(int nFieldIndex) {
        m_nFieldIndex = nFieldIndex;
    }
    public int getFieldIndex() { return m_nFieldIndex; }

    public void setFieldType(eDBFieldType e) {
        m_eFieldType = e;
    }
    public eDBFieldType getFieldType() {
        return m_eFieldType;
    }

    public void setDataType(int nVal) {
        m_eDataType = eDBDataType.fromInt(nVal);
    }
    public void setDataType(String sVal) {
        m_eDataType = eDBDataType.fromString(sVal);
    }
    public void setDataType(eDBDataType e) {
        m_eDataType = e;
    }
    public eDBDataType getDataType() {
        return m_eDataType;
    }

    public void setLength(int n) {
        m_nLength = n;
    }
    public int getLength() {
        return m_nLength;
    }

    public void setValue(String sValue) {
        m_sValue = sValue;
    }
    public void setValue(int nVal) {
        m_sValue = ""+nVal;
    }
    public void setValue(long nVal) {
        m_sValue = ""+nVal;
    }
    public String getValue() {
        return m_sValue;
    }

    public void setPrimaryKey(Boolean bValue) {
        m_bPrimaryKey = bValue;
    }
    public Boolean getPrimaryKey() { return m_bPrimaryKey; }

    public void setAutoIncrement(Boolean bValue) {
        m_bAutoIncrement = bValue;
    }
    public Boolean getAutoIncrement() { return m_bAutoIncrement; }

    /**
     * Example: name qty, ftInteger, default "0" and primary key true yield "qty INTEGER DEFAULT 0
     * PRIMARY KEY"; AUTOINCREMENT, when set, always follows PRIMARY KEY.
     */
    public String getSQLStringForTableCreate() {
        String sRet = getName() + " " + _getDBFieldTypeAsString();
        sRet = sRet + _getDefaultValueAsString();
        if (m_bPrimaryKey == true) {
            sRet = sRet + " PRIMARY KEY";
        }
        if (m_bAutoIncrement == true) {
            sRet = sRet + " AUTOINCREMENT";
        }
        return sRet;
    }

    /**
     * Starts with a space and carries no key or auto-increment clauses; for the qty field above it
     * gives " ADD COLUMN qty INTEGER DEFAULT 0".
     */
    public String getSQLStringForAlterTable() {
        String sRet = " ADD COLUMN " + getName() + " " + _getDBFieldTypeAsString();
        sRet = sRet + _getDefaultValueAsString();
        return sRet;
    }

    private String _getDBFieldTypeAsString() {
        String sRet = "";
        try {
            // ftString and ftText both map to TEXT; a null field type throws in the switch, is
            // logged, and yields an empty type.
            switch (m_eFieldType) {
                case ftReal:
                    sRet = "REAL";
                    break;
                case ftInteger:
                    sRet = "INTEGER";
                    break;
                case ftString:
                case ftText:
                    sRet = "TEXT";
                    break;
            }
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_getDBFieldTypeAsString: unknown exception");
        }
        return sRet;
    }

    private String _getDefaultValueAsString() {
        String sRet = "";
        // A null or empty default adds nothing, so no DEFAULT clause appears.
        if (getDefaultValue() != null && getDefaultValue().length() > 0) {
            try {
                // Text types wrap the default in single quotes, for example " DEFAULT 'n/a'",
                // while numeric types append it bare.
                switch (m_eFieldType) {
                    case ftReal:
                        sRet = " DEFAULT " + getDefaultValue();
                        break;
                    case ftInteger:
                        sRet = " DEFAULT " + getDefaultValue();
                        break;
                    case ftText:
                        sRet = " DEFAULT '" + getDefaultValue() + "'";
                        break;
                    case ftString:
                        sRet = " DEFAULT '" + getDefaultValue() + "'";
                        break;
                    default:
                        sRet = " DEFAULT ";
                }
            }
            catch (Exception e) {
                Log.d(STR_LOG_TAG, "_getDefaultValueAsString: unknown exception");
            }
        }
        return sRet;
    }
}
