// Stand-in for the Zebra RFID API3 SDK's Network_IPConfig: the IP settings of one of a reader's network interfaces.
package com.zebra.rfid.api3;

public class Network_IPConfig {
    private NETWORK_CONFIG type;
    private String ipaddress;
    private String gateway;
    private String dns;
    private String netmask;
    private String macAddress;

    public void setType(NETWORK_CONFIG type) { this.type = type; }

    public NETWORK_CONFIG getType() { return type; }

    public void setipaddress(String ipaddress) { this.ipaddress = ipaddress; }

    public String getipaddress() { return ipaddress; }

    public void setgateway(String gateway) { this.gateway = gateway; }

    public String getgateway() { return gateway; }

    public void setdns(String dns) { this.dns = dns; }

    public String getdns() { return dns; }

    public void setnetmask(String netmask) { this.netmask = netmask; }

    public String getnetmask() { return netmask; }

    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }

    public String getMacAddress() { return macAddress; }
}
