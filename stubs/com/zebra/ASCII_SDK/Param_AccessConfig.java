// Stand-in for the Zebra ASCII SDK's Param_AccessConfig: the values its callers set and read.
package com.zebra.ASCII_SDK;

public class Param_AccessConfig extends ParamValues {

    public void setDoSelect(boolean value) {
        set("doselect", value);
    }
}
