// Stand-in for the Zebra RFID API3 SDK's BATTERY_EVENT: the data of a battery event, as RfidGlobalData keeps it.
package com.zebra.rfid.api3;

public class BATTERY_EVENT {
    private String cause;
    private int level;
    private boolean charging;

    public void setCause(String cause) { this.cause = cause; }

    public String getCause() { return cause; }

    public void setLevel(int level) { this.level = level; }

    public int getLevel() { return level; }

    public void setCharging(boolean charging) { this.charging = charging; }

    public boolean getCharging() { return charging; }
}
