// Stand-in for the Zebra RFID API3 SDK's ENUM_NEW_KEYLAYOUT_TYPE: the function a reader's key is given.
package com.zebra.rfid.api3;

public enum ENUM_NEW_KEYLAYOUT_TYPE {
    
    ;

    // The number the reader's key map is computed from (the declaration order).
    public int getEnumValue() { return ordinal(); }
}
