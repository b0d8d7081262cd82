/*
 * Implements the transport contract as inert placeholders: apart from reporting its type as "FX",
 * it performs no I/O and holds no connection. Queries answer null, 0 or false. The exceptions are
 * isConnected, Connect(String) and ReConnect, which report true. A caller driving this class
 * through the abstract type therefore sees a connection that always succeeds and a reader that
 * never returns data.
 */
package com.zebra.rfid.api3;

import com.zebra.LTK.org.llrp.ltk.net.LLRPConnector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

public class TransportFX extends TransportAbstract {
    /**
     * Static logger shared by all instances under the name "RFIDLLRP".
     */
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDLLRP");
    @SuppressWarnings("unused")
    private LLRPConnector mLLRPConnector;


    @Override
    public void LedBlink() {

    }

    @Override
    public void SetLedBlinkEnable(boolean enable) {

    }

    @Override
    public void LedBlink(int tOnTime, int tOffTime, int Count, int Duration) {

    }

    @Override
    public void beep(int count, int pauseInMilliseconds, int toneInMilliseconds) {

    }

    @Override
    public String getSerialNo(String transportClass) {
        return null;
    }

    @Override
    public String getServiceConfig(String transportClass) {
        return null;
    }

    @Override
    public boolean setServiceConfig(String transportClass, String key_value) {
        return false;
    }

    @Override
    public String fetchRegulatoryRecord(int i) {
        return null;
    }

    @Override
    public boolean performReaderAction(int action) {
        return false;
    }

    @Override
    public String getBatteryStatus() {
        return null;
    }

    @Override
    public String getTransportType() {
        return "FX";
    }

    @Override
    public void SecureConnection(boolean enable) {

    }

    @Override
    public boolean isConnected() {
        // Reports true unconditionally, without keeping any connection state, so callers polling
        // it never see a disconnect.
        return true;
    }

    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public void setRfidPowerEnable(int key) {

    }

    @Override
    public boolean openPort() {
        return false;
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        // Returns null rather than an empty list, so a caller iterating the result must check for
        // null first.
        return null;
    }

    @Override
    public void Connect(String ServerID, int Port, String btAddress) {

    }

    @Override
    public boolean Connect(String comPort) {
        return true;
    }

    @Override
    public boolean ReConnect() {
        // Only logs; no connection is attempted, yet success is reported.
        LOGGER.log(Level.INFO, "ReConnect" );
        return true;
    }

    @Override
    public void DeInit() {

    }

    @Override
    public void Disconnect() {

    }

    @Override
    public boolean ProgramBaudRate(int BaudrateToProgram) {
        return false;
    }

    @Override
    public int ReadData(byte[] bData, int Length) {
        // Reports zero bytes read and leaves bData untouched.
        return 0;
    }

    @Override
    public String ReadData() {
        // Returns null, so string reads yield no data.
        return null;
    }

    @Override
    public void SetQueue(BlockingQueue<String> serviceQueue) {

    }

    @Override
    public boolean writeData(byte[] bData) {
        // Nothing is sent; the false result tells the caller the write failed.
        return false;
    }

    @Override
    public void WriteData(String msg) throws IOException {

    }

    @Override
    public void WriteData(JSONObject apiIn) {

    }

    @Override
    public boolean doFirmwareUpdate(String dataBuffer, boolean bFwUpdateOnHost) {
        return false;
    }

    @Override
    public String getFrequencyBand() {
        return null;
    }

    @Override
    public void switchMode() {

    }

    @Override
    public boolean wakeUp() {
        return false;
    }

    @Override
    public HashMap<Integer, String> queueEvents() { return null; }

}
