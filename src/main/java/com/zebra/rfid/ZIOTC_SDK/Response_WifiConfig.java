/*
 * Fills the single NxpModuleStatus field from one comma-separated reply line, at the column index
 * given by a METADATA_WifiConfig; the field stays null if that index is -1 or past the end of the
 * line.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_WifiConfig extends ResponseMsg
{
    public String NxpModuleStatus;

    @Override
    public RESPONSE_TYPE getResponseType(){
        return RESPONSE_TYPE.WIFICONFIG;
    }

    public Response_WifiConfig() {
        super();
    }

    public  static Response_WifiConfig FromString(String messageInfo, MetaData metadata)
    {
        METADATA_WifiConfig valueIndices = (METADATA_WifiConfig)metadata;
        Response_WifiConfig response_wifiConfig = new Response_WifiConfig();
        String message = messageInfo;
        // Limit -1 keeps trailing empty columns, so a status column that is present but empty
        // yields "" rather than null.
        String[] messages_meta_data = message.split(",", -1);//returns all elements of string including empty strings

        if ((-1 != valueIndices.NxpModuleStatus) &&
                (valueIndices.NxpModuleStatus < messages_meta_data.length)) {
            String str = messages_meta_data[valueIndices.NxpModuleStatus];
            if (null != str) {
                response_wifiConfig.NxpModuleStatus = str;
            }
        }

        return response_wifiConfig;
    }
}
