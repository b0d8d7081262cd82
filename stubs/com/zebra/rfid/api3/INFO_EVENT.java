// Stand-in for the Zebra RFID API3 SDK's INFO_EVENT: the data of an info event.
package com.zebra.rfid.api3;

public class INFO_EVENT {
    private String cause;

    public void setCause(String cause) { this.cause = cause; }

    public String getCause() { return cause; }
}
