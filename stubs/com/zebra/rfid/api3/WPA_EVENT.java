// Stand-in for the Zebra RFID API3 SDK's WPA_EVENT: the data of a Wi-Fi (WPA) event.
package com.zebra.rfid.api3;

public class WPA_EVENT {
    private String type;
    private String ssid;

    public void setType(String type) { this.type = type; }

    public String getType() { return type; }

    public void setssid(String ssid) { this.ssid = ssid; }

    public String getssid() { return ssid; }
}
