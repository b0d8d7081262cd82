// Stand-in for the Zebra ZIOTC SDK's REPLY_TYPE: the kinds of reader reply ZIOTCProcessor tells apart.
package com.zebra.rfid.ZIOTC_SDK;

public enum REPLY_TYPE {
    GET_SETTINGS, METADATA, STATUS, NOTIFY, DATA, UNKNOWN
}
