/*
 * Extracts the cradle status string from a comma-separated record, at the column given by the
 * cardleStatus field of METADATA_CradleStatus.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_CradleStatus extends ResponseMsg
{
    public String cradleStatus;

    @Override
    public RESPONSE_TYPE getResponseType()
    {
        return RESPONSE_TYPE.CRADLESTATUS;
    }

    public static Response_CradleStatus FromString(String str, MetaData metaData)
    {
        METADATA_CradleStatus meta = (METADATA_CradleStatus)metaData;
        Response_CradleStatus Response= new Response_CradleStatus();

        String[] fields = str.split(",", -1);	// -1 keeps trailing empty fields

        // A position of -1 or one beyond the record leaves cradleStatus null.
        if (-1 != meta.cardleStatus && meta.cardleStatus<fields.length)
        {
            String fieldVal = fields[meta.cardleStatus];

            if (null != fieldVal)
            {
                Response.cradleStatus = fieldVal;
            }
        }

        return Response;

    }
}
