// Stand-in for the Zebra RFID API3 SDK's WifiScanData: a Wi-Fi network seen by a scan.
package com.zebra.rfid.api3;

public class WifiScanData {
    private String ssid;
    private String macaddress;
    private String protocol;
    private String level;

    public void setssid(String ssid) { this.ssid = ssid; }
    public void setMacaddress(String macaddress) { this.macaddress = macaddress; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public void setLevel(String level) { this.level = level; }
}
