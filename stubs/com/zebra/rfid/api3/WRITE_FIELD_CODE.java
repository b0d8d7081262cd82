// Stand-in for the Zebra RFID API3 SDK's WRITE_FIELD_CODE: the tag field a specific-field write targets.
package com.zebra.rfid.api3;

public enum WRITE_FIELD_CODE {
    
}
