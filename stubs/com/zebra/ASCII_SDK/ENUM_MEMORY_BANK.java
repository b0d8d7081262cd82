// Stand-in for the Zebra ASCII SDK's ENUM_MEMORY_BANK: the Gen2 memory banks in bank order; getEnumValue
// is the bank's word in a command line.
package com.zebra.ASCII_SDK;

public enum ENUM_MEMORY_BANK {
    RESV("reserved"), EPC("epc"), TID("tid"), USER("user");

    private final String word;

    ENUM_MEMORY_BANK(String word) { this.word = word; }

    public String getEnumValue() { return word; }
}
