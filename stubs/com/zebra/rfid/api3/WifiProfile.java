// Stand-in for the Zebra RFID API3 SDK's WifiProfile: a Wi-Fi network profile.
package com.zebra.rfid.api3;

public class WifiProfile {

    private String ssid;
    private String password;
    private ENUM_WIFI_STATE state;
    private ENUM_WIFI_PROTOCOL_TYPE protocol;
    private WifiEnterpriseConfig config;
    private boolean hiddenProfile;

    public String getssid() { return ssid; }

    public void setssid(String ssid) { this.ssid = ssid; }

    public String getpassword() { return password; }

    public void setpassword(String password) { this.password = password; }

    public void setstate(ENUM_WIFI_STATE state) { this.state = state; }

    public ENUM_WIFI_PROTOCOL_TYPE getprotocol() { return protocol; }

    public WifiEnterpriseConfig getconfig() { return config; }

    public boolean getHiddenProfile() { return hiddenProfile; }
}
