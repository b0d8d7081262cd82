// Stand-in for the Zebra ASCII SDK's ENUM_CHANGE_CONFIG_MODE: the values its callers name, in the order they imply.
package com.zebra.ASCII_SDK;

public enum ENUM_CHANGE_CONFIG_MODE {
    RESTORE_FACTORY_DEFAULTS, SAVE_CONFIG;
}
