/*
 * Wraps an int code that getCode narrows to a byte; the constants name the two defined codes.
 */
package com.zebra.rfid.api3;

public class EC1G2DRValue {
    private int levelCode;
    public static final byte
            C1G2DRValue_DRV_8 = 0, C1G2DRValue_DRV_64_3 = 1;

    EC1G2DRValue(int v){
        levelCode = v;
    }

    public byte getCode(){
        return (byte) this.levelCode;
    }
}
