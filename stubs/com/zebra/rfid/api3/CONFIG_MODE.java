// Stand-in for the Zebra RFID API3 SDK's CONFIG_MODE: how a configuration is saved.
package com.zebra.rfid.api3;

public enum CONFIG_MODE {
    SAVE_CONFIG,
    FACTORY_RESET;
}
