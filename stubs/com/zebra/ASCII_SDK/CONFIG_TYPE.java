// Stand-in for the Zebra ASCII SDK's CONFIG_TYPE: whether a settings query asks for the current
// settings or the defaults (ASCIIProcessor.getCommandConfig).
package com.zebra.ASCII_SDK;

public enum CONFIG_TYPE {
    CURRENT, DEFAULT
}
