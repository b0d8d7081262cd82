// Stand-in for the Zebra ASCII SDK's Param_Accesscriteria: the values its callers set and read.
package com.zebra.ASCII_SDK;

public class Param_Accesscriteria extends ParamValues {

    public void setfilter1data(byte[] value) {
        set("filter1data", value);
    }

    public void setfilter1domatch(boolean value) {
        set("filter1domatch", value);
    }

    public void setfilter1mask(byte[] value) {
        set("filter1mask", value);
    }

    public void setfilter1maskbank(ENUM_MEMORY_BANK value) {
        set("filter1maskbank", value);
    }

    public void setfilter1maskstartpos(short value) {
        set("filter1maskstartpos", value);
    }

    public void setfilter1matchlength(short value) {
        set("filter1matchlength", value);
    }

    public void setfilter1nomatch(boolean value) {
        set("filter1nomatch", value);
    }

    public void setfilter2data(byte[] value) {
        set("filter2data", value);
    }

    public void setfilter2domatch(boolean value) {
        set("filter2domatch", value);
    }

    public void setfilter2mask(byte[] value) {
        set("filter2mask", value);
    }

    public void setfilter2maskstartpos(short value) {
        set("filter2maskstartpos", value);
    }

    public void setfilter2matchlength(short value) {
        set("filter2matchlength", value);
    }

    public void setfilter2nomatch(boolean value) {
        set("filter2nomatch", value);
    }

    public void setfilter2maskbank(ENUM_MEMORY_BANK value) {
        set("filter2maskbank", value);
    }
}
