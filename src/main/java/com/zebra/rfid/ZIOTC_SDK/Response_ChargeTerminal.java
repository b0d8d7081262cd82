/*
 * Extracts the charge-terminal status text from a comma-separated record at the column named by
 * METADATA_ChargeTerminal.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_ChargeTerminal extends ResponseMsg
{
    public String ChargeTerminalStatus;

    @Override
    public RESPONSE_TYPE getResponseType()
    {
        return RESPONSE_TYPE.CHARGETERMINAL;
    }

    public static Response_ChargeTerminal FromString(String str, MetaData metaData)
    {
        METADATA_ChargeTerminal meta = (METADATA_ChargeTerminal)metaData;
        Response_ChargeTerminal Response= new Response_ChargeTerminal();

        String[] fields = str.split(",", -1);	// -1 keeps trailing empty fields

        // Here the metadata field itself holds the column position; -1 or a position beyond the
        // record leaves ChargeTerminalStatus null.
        if (-1 != meta.ChargeTerminalStatus && meta.ChargeTerminalStatus<fields.length)
        {
            String fieldVal = fields[meta.ChargeTerminalStatus];

            if (null != fieldVal)
            {
                Response.ChargeTerminalStatus = fieldVal;
            }
        }

        return Response;

    }
}
