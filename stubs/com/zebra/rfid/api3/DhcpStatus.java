// Stand-in for the Zebra RFID API3 SDK's DhcpStatus: whether a reader uses DHCP.
package com.zebra.rfid.api3;

public class DhcpStatus {
    public boolean dhcpstatus;
}
