// Stand-in for the Zebra RFID API3 SDK's NGE_API_STATUS: the result of a call to an NGE radio. NGE_API_STATUS_NOT_CONNECTED is the stand-in's own answer when no radio is connected.
package com.zebra.rfid.api3;

public enum NGE_API_STATUS {
    NGE_API_STATUS_SUCCESS, NGE_API_STATUS_NOT_CONNECTED;
}
