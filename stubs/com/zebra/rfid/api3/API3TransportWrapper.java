// Stand-in for the Zebra RFID API3 SDK's API3TransportWrapper: the reader transports. No reader is attached here, so there is nothing to switch or close.
package com.zebra.rfid.api3;

public class API3TransportWrapper {
    public static void AssignMethods(String sTransport) { }

    public static void switchMode() { }

    /** Blinks the attached reader's LED; no reader is attached to the transports here. */
    public static void LedBlink(int nOnTime, int nOffTime, int nColor, int nCount) { }

    /** Sounds the attached reader's beeper; no reader is attached to the transports here. */
    public static void beep(int nOnTime, int nOffTime, int nCount) { }

    /** Whether the transport has a reader connected: the stand-in reader's connection is open. */
    public static boolean isConnected() { return StandinReader.connected(); }

    public static void Disconnect() { }

    public static void SecureConnection(boolean bEnable) { }
}
