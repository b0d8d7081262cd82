// Stand-in for the Zebra ASCII SDK's ENUM_DEVIDE_RATIO: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_DEVIDE_RATIO {
    DR_8, DR_64_3;
}
