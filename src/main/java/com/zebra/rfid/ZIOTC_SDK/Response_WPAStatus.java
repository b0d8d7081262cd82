/*
 * Reads a name/value pair out of one comma-separated status line, using the Name and Value column
 * indices from a METADATA_WPASTATUS; an index of -1 or beyond the last column leaves that field
 * null.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_WPAStatus extends ResponseMsg
{
        public String Name;
        public String Value;

        @Override
        public RESPONSE_TYPE getResponseType() {
            return RESPONSE_TYPE.WPACONFIG_STATUS;
        }

        public  static Response_WPAStatus FromString(String messageInfo, MetaData metadata)
        {
            METADATA_WPASTATUS valueIndices = (METADATA_WPASTATUS) metadata;
            Response_WPAStatus response_version = new Response_WPAStatus();
            String message = messageInfo;
            // Example: with Name at 0 and Value at 1, "ssid,home" gives Name "ssid" and Value
            // "home", while "ssid," gives Value "" because limit -1 keeps the trailing empty
            // column.
            String[] messages_meta_data = message.split(",", -1);//returns all elements of string including empty strings

            if ((-1 != valueIndices.Name) && (valueIndices.Name < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.Name];
                if (null != str) {
                    response_version.Name = str ;
                }
            }
            if ((-1 != valueIndices.Value) && (valueIndices.Value < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.Value];
                if (null != str) {
                    response_version.Value = str ;
                }
            }

            return response_version;
        }
}
