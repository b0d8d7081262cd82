/*
 * Reads the RFID and SSI scanner serial port numbers from a comma-separated record, using column
 * positions from METADATA_ListConnectionsResponse and converting each column with
 * ZIOTCUtil.ParseValueTypeFromString.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_ListConnectionsResponse extends ResponseMsg
{
    public int RFIDSerialPort;
    public int SSIScannerSerialPort;

    @Override
    public RESPONSE_TYPE getResponseType()
    {
        return RESPONSE_TYPE.LISTCONNECTIONSRESPONSE;
    }

    public static Response_ListConnectionsResponse FromString(String str, MetaData metaData)
    {
        METADATA_ListConnectionsResponse meta = (METADATA_ListConnectionsResponse)metaData;
        Response_ListConnectionsResponse Response= new Response_ListConnectionsResponse();

        // Limit -1 keeps trailing empty columns, so "3," gives two fields and index 1 is an empty
        // string rather than out of range.
        String[] fields = str.split(",", -1);	// -1 keeps trailing empty fields

        // A column marked -1 or lying past the record leaves its port at 0.
        if (-1 != meta.RFIDSerialPort_index && meta.RFIDSerialPort_index<fields.length)
        {
            String fieldVal = fields[meta.RFIDSerialPort_index];

            if (null != fieldVal)
            {
                Response.RFIDSerialPort = (int) ZIOTCUtil.ParseValueTypeFromString(fieldVal, "int", "");
            }
        }

        if (-1 != meta.SSIScannerSerialPort_index && meta.SSIScannerSerialPort_index<fields.length)
        {
            String fieldVal = fields[meta.SSIScannerSerialPort_index];

            if (null != fieldVal)
            {
                Response.SSIScannerSerialPort = (int) ZIOTCUtil.ParseValueTypeFromString(fieldVal, "int", "");
            }
        }

        return Response;

    }

}
