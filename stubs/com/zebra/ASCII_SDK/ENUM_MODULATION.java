// Stand-in for the Zebra ASCII SDK's ENUM_MODULATION: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_MODULATION {
    MV_FM0, MV_2, MV_4, MV_8;
}
