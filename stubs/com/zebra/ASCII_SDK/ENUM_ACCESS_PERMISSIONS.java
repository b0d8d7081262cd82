// Stand-in for the Zebra ASCII SDK's ENUM_ACCESS_PERMISSIONS: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_ACCESS_PERMISSIONS {
    ACCESSIBLE, ALWAYS_NOT_ACCESSIBLE, PERM_ACCESSIBLE, SECURED_ACCESSIBLE;
}
