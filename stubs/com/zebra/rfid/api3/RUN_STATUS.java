// Stand-in for the Zebra RFID API3 SDK's RUN_STATUS: whether a user application on a reader runs.
package com.zebra.rfid.api3;

public enum RUN_STATUS {
    
}
