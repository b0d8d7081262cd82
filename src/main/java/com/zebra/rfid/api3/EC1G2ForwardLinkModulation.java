/*
 * Wraps an int modulation code set by package code and returns it unchanged as an int; the
 * constants name three defined codes.
 */
package com.zebra.rfid.api3;

public class EC1G2ForwardLinkModulation {
    private int levelCode;
    public static final byte
            C1G2ForwardLinkModulation_PR_ASK = 0, C1G2ForwardLinkModulation_SSB_ASK = 1, C1G2ForwardLinkModulation_DSB_ASK = 2;

    EC1G2ForwardLinkModulation(int v){
        levelCode = v;
    }

    public int getCode(){
        return this.levelCode;
    }
}
