/*
 * Maps a tag-report record. FromString splits a comma-separated label list, stores the position of
 * each known tag field, and collects the access-operation status labels into two parallel arrays.
 * Field indexes start at -1 and stay -1 when their label is absent, and getResponseType tags the
 * result as RESPONSE_TYPE.TAGDATA. Status labels such as readStatus have no index field of their
 * own and are reported through accessIndex and accessOperation instead.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//<METADATA name="TagData" Format="EPCId:STRING(4),Firstseentime:uint64(3),Lastseentime:uint64(3),PC:uint16(3),RSSI:int8(2),Phase:uint16(2),ChannelIndex:uint16(3),TagSeenCount:uint32(4),readStatus:uint8(2),writeStatus:uint8(2),lockStatus:uint8(2),killStatus:uint8(2),response:uint8(2),result:uint8(2),blockPermaLockStatus:uint8(2),blockEraseStatus:uint8(2),BrandIdStatus:uint8(2),"/>
class METADATA_TagData extends MetaData {

    public int EPCId_index ;
    public int Firstseentime_index ;
    public int Lastseentime_index ;
    public int PC_index ;
    public int RSSI_index ;
    public int Phase_index ;
    public int ChannelIndex_index ;
    public int TagSeenCount_index ;

    public int response_index ;
    public int result_index ;
    public int BrandIdStatus_index ;


    /**
     * Holds either "untraceable" or null. The test is a plain substring search over the whole
     * payload, so the word can appear inside any element.
     */
    public String g2v2Accessoperation;
    /**
     * Holds operation names with the "Status:" suffix removed, such as "lock". A read entry also
     * carries the element that follows it, as in "read:x".
     */
    public String[] accessOperation;
    /**
     * Holds the position of the status element behind each accessOperation entry, with the same
     * length and order as that array.
     */
    public Integer[] accessIndex;



    METADATA_TagData() {


        EPCId_index = -1;
        Firstseentime_index =           -1 ;
        Lastseentime_index =            -1 ;
        PC_index =                      -1 ;
        RSSI_index =                    -1 ;
        Phase_index =                   -1 ;
        ChannelIndex_index =            -1 ;
        TagSeenCount_index =            -1 ;

        response_index =                -1 ;
        result_index =                  -1 ;
        BrandIdStatus_index =           -1 ;

    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGDATA;
    }

    /**
     * Example: "EPCId:,PC:,readStatus:,x,lockStatus:" gives EPCId_index 0, PC_index 1, accessIndex
     * [2, 4] and accessOperation ["read:x", "lock"], with every other index left at -1.
     */
    public static METADATA_TagData FromString(String strPayload) {

        METADATA_TagData obj = new METADATA_TagData();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);

        if (strPayload.contains("EPCId:")) {

            obj.EPCId_index = name.indexOf("EPCId:");
        }
        if (strPayload.contains("Firstseentime:")) {

            obj.Firstseentime_index = name.indexOf("Firstseentime:");
        }
        if (strPayload.contains("Lastseentime:")) {

            obj.Lastseentime_index = name.indexOf("Lastseentime:");
        }
        if (strPayload.contains("PC:")) {

            obj.PC_index = name.indexOf("PC:");
        }
        if (strPayload.contains("RSSI:")) {

            obj.RSSI_index = name.indexOf("RSSI:");
        }
        if (strPayload.contains("Phase:")) {

            obj.Phase_index = name.indexOf("Phase:");
        }
        if (strPayload.contains("ChannelIndex:")) {

            obj.ChannelIndex_index = name.indexOf("ChannelIndex:");
        }
        if (strPayload.contains("TagSeenCount:")) {

            obj.TagSeenCount_index = name.indexOf("TagSeenCount:");
        }
        if (strPayload.contains("response:")) {

            obj.response_index = name.indexOf("response:");
        }
        if (strPayload.contains("result:")) {

            obj.result_index = name.indexOf("result:");
        }
        if (strPayload.contains("BrandIdStatus:")) {

            obj.BrandIdStatus_index = name.indexOf("BrandIdStatus:");
        }

        if (strPayload.contains("untraceable")) {

            obj.g2v2Accessoperation = "untraceable";
        }

        List<String> listAccessOperation;
        List<Integer> listAccessIndex;

        listAccessIndex = new ArrayList<>();
        listAccessOperation = new ArrayList<>();


        for (int i=0; i< array.length; i++ ) {


            // Only elements containing "Status:" can match a case below. BrandIdStatus: passes
            // this filter but matches no case, so it is left out of both arrays.
            if (!array[i].contains("Status:")) {
                continue;
            }

            switch (array[i]) {
                case "readStatus:":
                    listAccessIndex.add(i);
                    // Cutting 7 characters drops "Status:", so "readStatus:" becomes "read", and
                    // the next element is appended after a colon. This needs readStatus: not to be
                    // the last element, otherwise array[i + 1] throws
                    // ArrayIndexOutOfBoundsException.
                    listAccessOperation.add(array[i].substring(0, array[i].length() - 7) + ':' + array[i + 1]);
                    break;

                case "blockEraseStatus:":
                case "killStatus:":
                case "writeStatus:":
                case "blockPermaLockStatus:":
                case "lockStatus:":
                    listAccessIndex.add(i);
                    // Example: "blockPermaLockStatus:" becomes "blockPermaLock". These operations
                    // take no following element.
                    listAccessOperation.add(array[i].substring(0,array[i].length() -7));
                    break;

            }
        }

        // When there are no status elements, both arrays are empty rather than null.
        obj.accessOperation = listAccessOperation.toArray(new String[listAccessOperation.size()]);
        obj.accessIndex = listAccessIndex.toArray(new Integer[listAccessIndex.size()]);

        return obj;
    }
}
