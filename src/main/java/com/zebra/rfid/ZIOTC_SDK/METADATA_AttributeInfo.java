/*
 * Locates the fields of an attribute-info record by position. FromString splits a comma-separated
 * list of labels and records, for each known label, the index of the element equal to it. Each
 * index starts at -1 and stays -1 when its label is absent, and getResponseType tags the result as
 * RESPONSE_TYPE.ATTRIBUTEINFO.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="AttributeInfo" Format="AttNum:uint32(4),Type:uint8(2),propertyVal:uint8(1),Length:uint8(3),Offset:uint8(3),Value:STRING(word),"/>
class METADATA_AttributeInfo extends MetaData {

    public int AttNum_index;
    public int Type_index;
    public int propertyVal_index;
    public int Length_index;
    public int Offset_index;
    public int Value_index;

    METADATA_AttributeInfo()
    {
        AttNum_index = -1;
        Type_index = -1 ;
        propertyVal_index = -1;
        Length_index = -1;
        Offset_index = -1;
        Value_index = -1;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {

        return RESPONSE_TYPE.ATTRIBUTEINFO;
    }

    /**
     * Example: "AttNum:,Type:,Value:" gives AttNum_index 0, Type_index 1, Value_index 2 and -1 for
     * the rest. indexOf needs an element exactly equal to the label, so "Type:uint8(2)" leaves
     * Type_index at -1, and a repeated label yields its first position.
     */
    public static METADATA_AttributeInfo FromString(String strPayload)
    {
        METADATA_AttributeInfo obj = new METADATA_AttributeInfo();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);
        if (strPayload.contains("AttNum:")) {
            obj.AttNum_index = name.indexOf("AttNum:");
        }
        if (strPayload.contains("Type:")) {
            obj.Type_index = name.indexOf("Type:");
        }
        if (strPayload.contains("propertyVal:")) {
            obj.propertyVal_index = name.indexOf("propertyVal:");
        }
        if (strPayload.contains("Length:")) {
            obj.Length_index = name.indexOf("Length:");
        }
        if (strPayload.contains("Offset:")) {
            obj.Offset_index = name.indexOf("Offset:");
        }
        if (strPayload.contains("Value:")) {
            obj.Value_index = name.indexOf("Value:");
        }
        return obj;

    }
}
