/*
 * Maps one comma-separated WPA reply line onto state, ssid, password and config, taking each from
 * the column position stored in a METADATA_WPAListBSS. The metadata must be of that type or the
 * cast fails, and a field stays null when its index is -1 or beyond the number of columns in the
 * line.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_WPAListBSS extends ResponseMsg
{
        public String state;
        public String ssid;
        public String password;
        public String config;

        @Override
        public RESPONSE_TYPE getResponseType() {
            return RESPONSE_TYPE.WPACONFIG_BSSLIST;
        }

        public  static Response_WPAListBSS FromString(String messageInfo, MetaData metadata)
        {
            METADATA_WPAListBSS valueIndices = (METADATA_WPAListBSS)metadata;
            Response_WPAListBSS response_wpaListBSS = new Response_WPAListBSS();
            String message = messageInfo;
            // Example: with state at 0, ssid at 1, password at 2 and config at 3,
            // "CONNECTED,home,," yields state "CONNECTED", ssid "home" and empty password and
            // config, because limit -1 keeps the trailing empty columns.
            String[] messages_meta_data = message.split(",", -1);//returns all elements of string including empty strings

            if ((-1 != valueIndices.state) && (valueIndices.state < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.state];
                if (null != str) {
                    response_wpaListBSS.state = str;
                }
            }

            if ((-1 != valueIndices.ssid) && (valueIndices.ssid < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.ssid];
                if (null != str) {
                    response_wpaListBSS.ssid = str;
                }
            }

            // The metadata index names here (Password, Config) differ in case from the response
            // fields they fill.
            if ((-1 != valueIndices.Password) && (valueIndices.Password < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.Password];
                if (null != str) {
                    response_wpaListBSS.password = str;
                }
            }
            if ((-1 != valueIndices.Config) && (valueIndices.Config < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.Config];
                if (null != str) {
                    response_wpaListBSS.config = str;
                }
            }

            return response_wpaListBSS;
        }
}
