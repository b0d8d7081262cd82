// Stand-in for the Zebra RFID API3 SDK's HEALTH_STATUS: the health of a reader service.
package com.zebra.rfid.api3;

public enum HEALTH_STATUS {
    
}
