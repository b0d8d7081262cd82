// Stand-in for the Zebra ASCII SDK's Param_UntraceableConfig: the values its callers set and read.
package com.zebra.ASCII_SDK;

public class Param_UntraceableConfig extends ParamValues {

    public void sethidealltid(boolean value) {
        set("hidealltid", value);
    }

    public void sethidesometid(boolean value) {
        set("hidesometid", value);
    }

    public void setreducerange(boolean value) {
        set("reducerange", value);
    }

    public void setshowtid(boolean value) {
        set("showtid", value);
    }

    public void settogglerange(boolean value) {
        set("togglerange", value);
    }

    public void setepcLen(int value) {
        set("epclen", value);
    }

    public void setassertu(boolean value) {
        set("assertu", value);
    }

    public void setshowepc(boolean value) {
        set("showepc", value);
    }

    public void sethideepc(boolean value) {
        set("hideepc", value);
    }

    public void setshowuser(boolean value) {
        set("showuser", value);
    }

    public void sethideuser(boolean value) {
        set("hideuser", value);
    }
}
