// Stand-in for the Zebra RFID API3 SDK's READPOINT_STATUS: whether a read point is enabled.
package com.zebra.rfid.api3;

public enum READPOINT_STATUS {
    
}
