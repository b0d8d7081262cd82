// Stand-in for the Zebra ASCII SDK's Param_SelectRecord: the values its callers set and read.
package com.zebra.ASCII_SDK;

public class Param_SelectRecord extends ParamValues {

    public byte[] getMatchPattern() {
        return get("matchpattern", byte[].class);
    }

    public void setAction(ENUM_ACTION value) {
        set("action", value);
    }

    public void setDoTruncate(boolean value) {
        set("dotruncate", value);
    }

    public void setMaskBank(ENUM_MEMORY_BANK value) {
        set("maskbank", value);
    }

    public void setMaskStartPos(short value) {
        set("maskstartpos", value);
    }

    public void setMatchLength(short value) {
        set("matchlength", value);
    }

    public void setMatchPattern(byte[] value) {
        set("matchpattern", value);
    }

    public void setNoTruncate(boolean value) {
        set("notruncate", value);
    }

    public void setTarget(ENUM_TARGET value) {
        set("target", value);
    }

    public ENUM_ACTION getAction() {
        return get("action", ENUM_ACTION.class);
    }

    public boolean getDoTruncate() {
        return Boolean.TRUE.equals(get("dotruncate", Boolean.class));
    }

    public ENUM_MEMORY_BANK getMaskBank() {
        return get("maskbank", ENUM_MEMORY_BANK.class);
    }

    public short getMaskStartPos() {
        return params.get("maskstartpos") == null ? 0 : get("maskstartpos", Short.class);
    }

    public short getMatchLength() {
        return params.get("matchlength") == null ? 0 : get("matchlength", Short.class);
    }

    public ENUM_TARGET getTarget() {
        return get("target", ENUM_TARGET.class);
    }
}
