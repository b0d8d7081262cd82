// Stand-in for the Zebra ZIOTC SDK's CONFIG_TYPE: whether a settings query asks for the current
// settings or the defaults (ZIOTCProcessor.getCommandConfig).
package com.zebra.rfid.ZIOTC_SDK;

public enum CONFIG_TYPE {
    CURRENT, DEFAULT
}
