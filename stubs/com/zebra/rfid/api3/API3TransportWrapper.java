// Stand-in for the Zebra RFID API3 SDK's API3TransportWrapper: the reader transports. No reader is attached here, so there is nothing to switch or close.
package com.zebra.rfid.api3;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class API3TransportWrapper {
    public static void AssignMethods(String sTransport) { }

    public static void switchMode() { }

    /** Blinks the attached reader's LED; no reader is attached to the transports here. */
    public static void LedBlink(int nOnTime, int nOffTime, int nColor, int nCount) { }

    /** Blinks the reader's LED with its default pattern (a stand-in reader has no LED). */
    public static void LedBlink() { }

    /** Sounds the attached reader's beeper; no reader is attached to the transports here. */
    public static void beep(int nOnTime, int nOffTime, int nCount) { }

    /** Whether the transport has a reader connected: the stand-in reader's connection is open. */
    public static boolean isConnected() { return StandinReader.connected(); }

    /** Opens the transport to a networked reader; no reader is attached to the transports here, so nothing connects. */
    public static void Connect(String sHostName, int nPort, String sSecurityKey) { }

    /** Writes to the reader on the transport; no reader is attached to the transports here, so the write fails. */
    public static void WriteData(String sData) throws IOException {
        throw new IOException("No reader is attached to the transport");
    }

    /** Writes a JSON command to the reader on the transport, as WriteData(String) does. */
    public static void WriteData(JSONObject jsonData) throws IOException {
        WriteData(jsonData.toString());
    }

    public static void Disconnect() { }

    public static void SecureConnection(boolean bEnable) { }

    /** Runs a reader action (beep, LED, trigger mode) on the attached NGE radio; none is attached here. */
    public static void performReaderAction(int nAction) { }

    private static final Map<String, String> sServiceConfig = new HashMap<String, String>();

    /** The radio's service setting by its number: one set here, else system property nge.service.NUMBER (null when unset). */
    public static String getServiceConfig(String sId) { synchronized (sServiceConfig) { return sServiceConfig.containsKey(sId) ? sServiceConfig.get(sId) : System.getProperty("nge.service." + sId); } }

    /** Sets the radio's service setting by its number. */
    public static boolean setServiceConfig(String sId, String sValue) { synchronized (sServiceConfig) { sServiceConfig.put(sId, sValue); } return true; }

    /** The attached radio's battery status as JSON, from system property nge.battery (null when unset). */
    public static String getBatteryStatus() { return System.getProperty("nge.battery"); }

    /** The attached radio's frequency band, from system property nge.frequency.band (null when unset). */
    public static String getFrequencyBand() { return System.getProperty("nge.frequency.band"); }

    /** The serial number the radio reports for the given id: the id itself, the stand-in radio has no other. */
    public static String getSerialNo(String sSerial) { return sSerial; }

    /** Regulatory record number nIndex (1-based): line nIndex of the file named by system property nge.regulatory, or null past its end or when unset. */
    public static String fetchRegulatoryRecord(int nIndex) { String sFile = System.getProperty("nge.regulatory"); if (sFile == null || nIndex < 1) return null; try (BufferedReader reader = new BufferedReader(new FileReader(sFile))) { String sLine = null; for (int i = 0; i < nIndex; i++) { sLine = reader.readLine(); if (sLine == null) return null; } return sLine; } catch (IOException e) { return null; } }
}
