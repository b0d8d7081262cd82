// Stand-in for the Zebra RFID API3 SDK's CRADLE_EVENT: the data of a cradle event.
package com.zebra.rfid.api3;

public class CRADLE_EVENT {
    private String cause;
    private boolean onCradle;

    public void setCause(String cause) { this.cause = cause; }

    public String getCause() { return cause; }

    public void setOnCradle(boolean onCradle) { this.onCradle = onCradle; }

    public boolean isOnCradle() { return onCradle; }
}
