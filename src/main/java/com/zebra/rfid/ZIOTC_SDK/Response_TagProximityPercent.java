/*
 * Builds a Response_TagProximityPercent from one comma-separated reply line, using the column
 * positions carried by a METADATA_TagProximityPercent to pick out the proximity percentage and the
 * tag number. Each value is copied only when its index is not -1 and lies inside the split line,
 * so a missing column leaves its field null.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_TagProximityPercent extends ResponseMsg
{
        public String Proximitypercent;
        public String TagNumber;

        @Override
        public RESPONSE_TYPE getResponseType(){
            return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
        }

        public Response_TagProximityPercent() {
            super();
        }

        public  static Response_TagProximityPercent FromString(String messageInfo, MetaData metadata)
        {
            // The cast throws ClassCastException if metadata of another type is passed.
            METADATA_TagProximityPercent valueIndices = (METADATA_TagProximityPercent)metadata;
            Response_TagProximityPercent response_tagProximityPercent = new Response_TagProximityPercent();
            String message = messageInfo;
            // With limit -1, trailing empty columns are kept: "40,," splits into three elements,
            // not one, so a later index finds an empty string instead of falling outside the
            // array.
            String[] messages_meta_data = message.split(",", -1);//returns all elements of string including empty strings

            // -1 marks a column the metadata did not describe.
            if ((-1 != valueIndices.Proximitypercent_index) &&
                    (valueIndices.Proximitypercent_index < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.Proximitypercent_index];
                if (null != str) {
                    response_tagProximityPercent.Proximitypercent = str;
                }
            }
            if ((-1 != valueIndices.TagNumber_index) &&
                    (valueIndices.TagNumber_index < messages_meta_data.length)) {
                String str = messages_meta_data[valueIndices.TagNumber_index];
                if (null != str) {
                    response_tagProximityPercent.TagNumber = str;
                }
            }

            return response_tagProximityPercent;
        }
}
