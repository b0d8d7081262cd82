/*
 * Declares what a reader transport must provide: the connection lifecycle (port discovery,
 * connect, reconnect, disconnect), raw byte and string I/O, host feedback such as LEDs and beeps,
 * service configuration, and a source of host events. Callers hold a concrete transport through
 * this type and choose an overload by its arguments. For example, Connect(String) returns whether
 * it succeeded, while the three-argument Connect reports nothing.
 */
package com.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;

abstract class TransportAbstract {
    public abstract void LedBlink();
    public abstract void SetLedBlinkEnable(boolean enable);
    public abstract void LedBlink(int tOnTime, int tOffTime, int Count, int Duration);
    public abstract void beep(int count, int pauseInMilliseconds, int toneInMilliseconds);
    public abstract String getSerialNo(String transportClass);
    public abstract String getServiceConfig(String transportClass);
    public abstract boolean setServiceConfig(String transportClass, String key_value);
    public abstract String fetchRegulatoryRecord(int i);
    public abstract boolean performReaderAction(int action);
    public abstract String getBatteryStatus();
    public abstract String getTransportType();
    public abstract void SecureConnection(boolean enable);
    public abstract boolean isConnected();
    public abstract int getRfidPowerEnable();
    public abstract void setRfidPowerEnable(int key);
    public abstract boolean openPort();
    public abstract ArrayList<String> GetAvailableReaders();
    public abstract void Connect(String ServerID, int Port, String btAddress);
    public abstract boolean Connect(String comPort);
    public abstract boolean ReConnect();
    public abstract void DeInit();
    public abstract void Disconnect();
    public abstract boolean ProgramBaudRate(int BaudrateToProgram);
    /**
     * Fills bData with up to Length bytes and returns how many were read; the implementations
     * shown return 0 when nothing could be read.
     */
    public abstract int ReadData(byte[] bData, int Length);
    public abstract String ReadData();
    public abstract void SetQueue(BlockingQueue<String> serviceQueue);
    public abstract boolean writeData(byte[] bData);
    public abstract void WriteData(String msg) throws IOException;
    public abstract void WriteData(JSONObject apiIn);
    public abstract String getFrequencyBand();
    public abstract void switchMode();
    public abstract boolean wakeUp();
    /**
     * Hands out one host event as a map from key to text; an implementation may block until an
     * event arrives.
     */
    public abstract HashMap<Integer, String> queueEvents();

    public abstract boolean doFirmwareUpdate(String dataBuffer, boolean bFwUpdateOnHost);
}
