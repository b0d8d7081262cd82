/*
 * Fills a Response_AttributeInfo from one comma-separated record, using the column positions held
 * in a METADATA_AttributeInfo. Each of the six fields is copied only when its position is known
 * and inside the record; numeric columns go through ZIOTCUtil.ParseValueTypeFromString, and text
 * columns are stored as is.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_AttributeInfo extends ResponseMsg
{
    public int	AttNum;
    public String Type;
    public int	propertyVal;
    public int Length;
    public int	Offset;
    public String	Value;

    @Override
    public RESPONSE_TYPE getResponseType()
    {
        return RESPONSE_TYPE.ATTRIBUTEINFO;
    }

    public static Response_AttributeInfo FromString(String str, MetaData metaData)
    {
        // The cast assumes the caller passes METADATA_AttributeInfo; any other MetaData subtype
        // throws ClassCastException.
        METADATA_AttributeInfo meta = (METADATA_AttributeInfo)metaData;
        Response_AttributeInfo Response= new Response_AttributeInfo();

        // With limit -1, "7,ATTR," splits into three fields, so a trailing index 2 yields an empty
        // string instead of falling outside the array.
        String[] fields = str.split(",", -1);	// -1 keeps trailing empty fields

        // An index of -1 marks a column absent from this record layout; absent or out-of-range
        // columns leave the field at its default of 0 or null.
        if (-1 != meta.AttNum_index && meta.AttNum_index<fields.length)
        {
            String fieldVal = fields[meta.AttNum_index];

            if (null != fieldVal)
            {
                Response.AttNum = (int) ZIOTCUtil.ParseValueTypeFromString(fieldVal, "int", "");
            }
        }

        if (-1 != meta.Type_index && meta.Type_index<fields.length)
        {
            String fieldVal = fields[meta.Type_index];

            if (null != fieldVal)
            {
                Response.Type = fieldVal;
            }
        }

        if (-1 != meta.propertyVal_index && meta.propertyVal_index<fields.length)
        {
            String fieldVal = fields[meta.propertyVal_index];

            if (null != fieldVal)
            {
                Response.propertyVal = (int) ZIOTCUtil.ParseValueTypeFromString(fieldVal, "int", "");
            }
        }

        if (-1 != meta.Length_index && meta.Length_index<fields.length)
        {
            String fieldVal = fields[meta.Length_index];

            if (null != fieldVal)
            {
                Response.Length = (int) ZIOTCUtil.ParseValueTypeFromString(fieldVal, "int", "");
            }
        }

        if (-1 != meta.Offset_index && meta.Offset_index<fields.length)
        {
            String fieldVal = fields[meta.Offset_index];

            if (null != fieldVal)
            {
                Response.Offset = (int) ZIOTCUtil.ParseValueTypeFromString(fieldVal, "int", "");
            }
        }

        if (-1 != meta.Value_index && meta.Value_index<fields.length)
        {
            String fieldVal = fields[meta.Value_index];

            if (null != fieldVal)
            {
                Response.Value = fieldVal;
            }
        }

        return Response;

    }
}
