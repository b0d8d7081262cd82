// Stand-in for the Zebra RFID API3 SDK's API3TransportWrapper: the reader transports. No reader is attached here, so there is nothing to switch or close.
package com.zebra.rfid.api3;

public class API3TransportWrapper {
    public static void AssignMethods(String sTransport) { }

    public static void switchMode() { }

    public static void Disconnect() { }

    public static void SecureConnection(boolean bEnable) { }
}
