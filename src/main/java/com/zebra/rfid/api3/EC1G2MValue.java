/*
 * Wraps an int code that getCode narrows to a byte; the constants name four defined codes.
 */
package com.zebra.rfid.api3;

public class EC1G2MValue {
    private int levelCode;
    public static final byte
            C1G2MValue_MV_FM0 = 0, C1G2MValue_MV_2 = 1, C1G2MValue_MV_4 = 2, C1G2MValue_MV_8 = 3;

    EC1G2MValue(int v){
        levelCode = v;
    }

    public byte getCode(){
        return (byte) this.levelCode;
    }
}
