/*
 * Extracts ssid, MAC address and key from one comma-separated scan line using column indices from
 * a METADATA_WPAScan. An index of -1 or past the end of the line leaves its field null.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_WPAScan extends ResponseMsg {
        public String ssid;
        public String macaddress;
        public String key;

        @Override
        public RESPONSE_TYPE getResponseType() {
            return RESPONSE_TYPE.WPACONFIG_SCAN;
        }

        public  static Response_WPAScan FromString(String messageInfo, MetaData metadata)
        {
            // Passing metadata of another subclass throws ClassCastException.
            METADATA_WPAScan valueIndices = (METADATA_WPAScan)metadata;
            Response_WPAScan response_wpaActive = new Response_WPAScan();
            String message = messageInfo;
            // Limit -1 keeps empty trailing columns, so an empty key at the end of the line
            // becomes "" rather than null.
            String[] messages_meta_data = message.split(",", -1);//returns all elements of string including empty strings

            if ((-1 != valueIndices.ssid) && (valueIndices.ssid < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.ssid];
                if (null != str) {
                    response_wpaActive.ssid = str;
                }
            }

            if ((-1 != valueIndices.macaddress) && (valueIndices.macaddress < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.macaddress];
                if (null != str) {
                    response_wpaActive.macaddress = str;
                }
            }

            if ((-1 != valueIndices.key) && (valueIndices.key < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.key];
                if (null != str) {
                    response_wpaActive.key = str;
                }
            }

            return response_wpaActive;
        }
}
