// Stand-in for the Zebra RFID API3 SDK's COMMUNICATION_STANDARD: the radio standard of a reader's region, by its name.
package com.zebra.rfid.api3;

public class COMMUNICATION_STANDARD {
    private final String name;

    public COMMUNICATION_STANDARD(String name) {
        this.name = name;
    }

    public String toString() { return name; }
}
