// Stand-in for the Zebra RFID API3 SDK's SecureConnectionInfo: secure-connection settings of a reader connection.
package com.zebra.rfid.api3;

public class SecureConnectionInfo {
}
