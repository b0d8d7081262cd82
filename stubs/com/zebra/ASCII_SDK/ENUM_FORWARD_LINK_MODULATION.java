// Stand-in for the Zebra ASCII SDK's ENUM_FORWARD_LINK_MODULATION: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_FORWARD_LINK_MODULATION {
    DSB_ASK, PR_ASK, SSB_ASK;
}
