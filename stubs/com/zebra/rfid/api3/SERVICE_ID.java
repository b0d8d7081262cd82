// Stand-in for the Zebra RFID API3 SDK's SERVICE_ID: a reader service whose health is asked for.
package com.zebra.rfid.api3;

public enum SERVICE_ID {
    
}
