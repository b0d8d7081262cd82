/*
 * Carries reader traffic over USB serial through the process-wide API3UsbService instance, to
 * which nearly every call is forwarded. Text commands go out as bytes. Incoming data arrives
 * through the SerialDataHandler callback and is put on the blocking queue given to SetQueue; if no
 * queue is set yet, the data is dropped with a warning. Disconnect tells API3ProtocolWrapper which
 * reader was disconnected.
 */
package com.zebra.rfid.api3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

class TransportUsbSerial extends TransportAbstract implements API3UsbService.SerialDataHandler
{
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    private API3UsbService usbService;
    private BlockingQueue<String> queueData;
    private static final String TAG = "RFIDAPI3";
    public TransportUsbSerial() {

        // Uses the shared service instance and registers this object as its data handler, so
        // reader data reaches dataReceivedFromPort.
        usbService = API3UsbService.getInstance();
        usbService.setgeneric(this);
    }

    public void Connect(String address, int port, String option) {}

    public boolean Connect(String address) {
        return usbService.Connect(address);
    }

    public void Disconnect() {
        // The reader name is read before usbService.Disconnect runs, and this captured value is
        // what the notification carries.
        String m_ConnectedReader = usbService.m_ConnectedReaderName;
        usbService.Disconnect();

        String Status = "disconnected";
        sendNotification(Status, m_ConnectedReader);
    }

    public void WriteData(String command) throws IOException {

        LOGGER.log(Level.INFO, "TransportUsbSerial: WriteData >> " + command);
        // Sends the command as bytes in the platform default charset; the JSON and raw-byte
        // writers do nothing.
        usbService.write(command.getBytes());
    }

    public void WriteData(JSONObject jsonObject) {
    }

    @Override
    public boolean writeData(byte[] rawData) {
        return false;
    }


    public int ReadData(byte[] acBuff, int offset) {
        return 0;
    }

    public String ReadData() {
        return null;
    }

    /**
     * May be left null; dataReceivedFromPort checks for that before each put.
     */
    public void SetQueue(BlockingQueue<String> queueData) {
        this.queueData = queueData;
    }

    public String getTransportType() {
        return "SERVICE_USB";
    }

    public ArrayList<String> GetAvailableReaders() {
        return usbService.GetAvailableReaders();
    }

    public void DeInit() {
        usbService.DeInit();
    }

    public void SetLedBlinkEnable(boolean enable) {
        usbService.SetLedBlinkEnable(enable);
    }

    public void LedBlink() {
        usbService.ledblink();
    }

    public void LedBlink(int time1, int time2, int time3, int time4) {
        usbService.ledBlink(time1,time2,time3,time4);
    }

    public void beep(int volume, int pulseWidth, int repeat) {
        usbService.beep(volume, pulseWidth, repeat);
    }

    public boolean doFirmwareUpdate(String filepath, boolean refreshFlag) {
        return usbService.doFirmwareUpdate(filepath, refreshFlag);
    }

    public boolean performReaderAction(int nreaderID) {
        usbService.performReaderAction(nreaderID);
        // Returns true no matter what the service did with the action.
        return true;
    }

    public void setRfidPowerEnable(int nValue) {
        usbService.setRfidPowerEnable(nValue);
    }

    public int getRfidPowerEnable() {
        return usbService.getRfidPowerEnable();
    }

    public String getServiceConfig(String strServiceName) {
        return usbService.getServiceConfig(strServiceName);
    }

    public boolean setServiceConfig(String strServiceName, String strValue) {
        return usbService.setServiceConfig(strServiceName, strValue);
    }

    public void switchMode() {
        usbService.switchmode();
    }

    public String getSerialNo(String str) {
        return null;
    }

    public String getFrequencyBand() {
        return null;
    }

    public boolean wakeUp() {
        return false;
    }

    public HashMap<Integer, String> queueEvents() {
        return null;
    }

    public void SecureConnection(boolean hasAccessControl) {
    }

    public boolean isConnected() {
        // Reports connected without asking the service.
        return true;
    }
    public String getBatteryStatus() {
        return null;
    }

    public String fetchRegulatoryRecord(int recordID) {
        return null;
    }

    @Override
    public boolean openPort(){return false;}

    @Override
    public boolean ReConnect(){return false;}

    @Override
    public boolean ProgramBaudRate(int newBaudrate) {
        return false;
    }

    @Override
    public void dataReceivedFromPort(String strData) {
        try {
            // Data that arrives before SetQueue is logged as a warning and not queued. put blocks
            // while a bounded queue is full, and on interrupt the string is lost and only the
            // message is logged.
            if (queueData != null)
                queueData.put(strData);
            else
                LOGGER.log(Level.WARNING, "<<<<<<<<<<<<<<<<<<<<<<< queueData null >>>>>>>>>>>>>>>>> ");
        } catch (InterruptedException e) {
            // There is a possibility of thread getting interrupted.
            LOGGER.log(Level.INFO, e.getMessage());
        }

        // Every chunk is logged at INFO, whether or not it was queued.
        LOGGER.log(Level.INFO, "TransportUsbSerial :dataReceivedFromPort << " + strData);
    }

    private void sendNotification(String Status, String m_ConnectedReaderName) {
        // The call to API3ProtocolWrapper is static, so no listener state is kept here.
        API3ProtocolWrapper.NotificationsFromTransport(Status, m_ConnectedReaderName);
    }

    private Object SetLedBlinkEnable(Object o) {
        return null;
    }

}
