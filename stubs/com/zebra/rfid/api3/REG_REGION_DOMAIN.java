// Stand-in for the Zebra RFID API3 SDK's REG_REGION_DOMAIN: the regulatory domains an NGE radio's region belongs to, by code.
package com.zebra.rfid.api3;

public enum REG_REGION_DOMAIN {
    REG_REGION_US_FCC_Part_15_STD(1), REG_REGION_ETSI_302_208_STD(2);

    private final int value;

    REG_REGION_DOMAIN(int value) { this.value = value; }

    public int getValue() { return value; }
}
