/*
 * Locates the RFID and SSIScanner serial-port columns of a list-connections response by their
 * positions in a comma-separated label list, and tags the result as
 * RESPONSE_TYPE.LISTCONNECTIONSRESPONSE.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="ListConnectionsResponse" Format="RFIDSerialPort:INT32(7),SSIScannerSerialPort:INT32(11),"/>
class METADATA_ListConnectionsResponse extends MetaData{
    public int RFIDSerialPort_index;
    public int SSIScannerSerialPort_index;

    METADATA_ListConnectionsResponse()
    {
        RFIDSerialPort_index = -1;
        SSIScannerSerialPort_index = -1;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.LISTCONNECTIONSRESPONSE;
    }

    /**
     * Each index is the position of the element exactly equal to its label, or -1. Example:
     * "RFIDSerialPort:,SSIScannerSerialPort:" gives 0 and 1, while "SSIScannerSerialPort:" alone
     * gives SSIScannerSerialPort_index 0 and leaves RFIDSerialPort_index at -1.
     */
    public static METADATA_ListConnectionsResponse FromString(String strPayload)
    {
        METADATA_ListConnectionsResponse obj = new METADATA_ListConnectionsResponse();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);

        if (strPayload.contains("RFIDSerialPort:")) {
            obj.RFIDSerialPort_index = name.indexOf("RFIDSerialPort:");
        }
        if (strPayload.contains("SSIScannerSerialPort:")) {
            obj.SSIScannerSerialPort_index = name.indexOf("SSIScannerSerialPort:");
        }
        return obj;

    }
}
