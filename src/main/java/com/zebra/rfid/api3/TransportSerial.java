/*
 * Carries reader traffic over a serial link by handing it to a service object that is chosen once
 * in the constructor. Outgoing text commands go to that service as bytes. Incoming data comes back
 * through the SerialDataHandler callback and is put on a blocking queue supplied by the caller.
 * Control requests such as LED, power, firmware and service config go straight to the same
 * service. Connection, notification and queue setup are the only state this class keeps, and
 * SetQueue must be called before data arrives.
 */
package com.zebra.rfid.api3;

import android.os.Debug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

class TransportSerial extends TransportAbstract implements API3Service.SerialDataHandler
{
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    private IService api3Service;
    private BlockingQueue<String> queueData;

    private static final String TAG = "RFIDAPI3";
    /**
     * Uses API3SystemService when API3Utils reports that the device itself is an RFID device, and
     * API3Service otherwise. setgeneric then registers this object as the handler, so reader data
     * reaches dataReceivedFromPort.
     */
    public TransportSerial() {

        try {
            if(API3Utils.isDeviceRFID())
            {
                api3Service = new API3SystemService();
            }else{
                api3Service = new API3Service();
            }
        } catch (InvalidUsageException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
        api3Service.setgeneric(this);
    }

    /**
     * This overload is empty; only Connect(String) reaches the service.
     */
    public void Connect(String address, int port, String option) {}

    public boolean Connect(String address) {
         return api3Service.Connect(address);
    }

    public void Disconnect() {
        api3Service.Disconnect();
        // Sends the status together with IService.m_ConnectedReaderName to API3ProtocolWrapper,
        // after the service has closed, so upper layers learn of the disconnect.
        String Status = "disconnected";
        sendNotification(Status, IService.m_ConnectedReaderName);
    }

    public void WriteData(String command) throws IOException {

        LOGGER.log(Level.INFO, "TransportSerial: WriteData >> " + command);
        // Sends the command as bytes in the platform default charset. The JSON and raw-byte
        // writers below do nothing, so this is the only write path that reaches the service.
        api3Service.write(command.getBytes());
    }

    public void WriteData(JSONObject jsonObject) {

    }

    @Override
    public boolean writeData(byte[] rawData)  {
        return false;
    }

    public int ReadData(byte[] acBuff, int offset) {
        return 0;
    }

    public String ReadData() {
        return null;
    }

    /**
     * The queue receives every string the service reports. dataReceivedFromPort puts into it
     * without a null check, so it must be set before any data arrives.
     */
    public void SetQueue(BlockingQueue<String> queueData){
        this.queueData= queueData;
    }
    public String getTransportType(){
        return "SERVICE_SERIAL";
    }
    public ArrayList<String> GetAvailableReaders(){
        return api3Service.GetAvailableReaders();
    }
    public void DeInit(){
        api3Service.DeInit();
    }

    public void SetLedBlinkEnable(boolean enable){
        api3Service.SetLedBlinkEnable(enable);
    }
    public void LedBlink(){
        api3Service.ledblink();
    }
    public void LedBlink(int time1, int time2, int time3, int time4)
    {

    }

    public boolean doFirmwareUpdate(String filepath, boolean refreshFlag) {
        return api3Service.doFirmwareUpdate(filepath, refreshFlag);
    }
    public void setRfidPowerEnable(int nValue)
    {
        // Any value other than 0 or 1 is dropped without notice; for example, 2 never reaches the
        // service.
        if(nValue == 0 || nValue == 1)
            api3Service.setRfidPowerEnable(nValue);
    }
    public int getRfidPowerEnable()
    {
        return api3Service.getRfidPowerEnable();
    }
    public String getServiceConfig(String strServiceName)
    {
        return api3Service.getServiceConfig(strServiceName);
    }
    public String getSerialNo(String str){
        return null;
    }
    public String getFrequencyBand() {
        return null;
    }
    public boolean setServiceConfig(String strServiceName,String strValue)
    {
        return api3Service.setServiceConfig(strServiceName,strValue);
    }

    public void switchMode(){}

    public HashMap<Integer,String> queueEvents(){
        return null;
    }

    public void SecureConnection(boolean hasAccessControl){}

    @Override
    public boolean performReaderAction(int nreaderID) {
        return false;
    }

    public String getBatteryStatus(){
        return null;
    }
    public String fetchRegulatoryRecord(int recordID){
        return null;
    }
    /**
     * Reports connected without asking the service.
     */
    public boolean isConnected(){
        return true;
    }
    public boolean wakeUp(){
        return false;
    }

    @Override
    public void beep(int frequency, int onDuration, int offDuration){
    }

    @Override
    public boolean openPort() {
        return false;
    }

    @Override
    public boolean ReConnect() {
        return false;
    }

    @Override
    public boolean ProgramBaudRate(int newBaudrate) {
        return false;
    }

    @Override
    public void dataReceivedFromPort(String strData) {
        // The raw data is logged here only while a debugger is attached; the log after the put
        // runs every time.
        if (Debug.isDebuggerConnected()) {
            LOGGER.log(Level.INFO, "TransportSerial: Data from Reader : " + strData);
        }
        try {

            // put blocks while a bounded queue is full, which holds up the caller of this
            // callback. If the thread is interrupted, the string is not queued and only the
            // message is logged.
            queueData.put(strData);
        } catch (InterruptedException e) {
            // There is a possibility of thread getting interrupted.
            LOGGER.log(Level.INFO, e.getMessage());
        }

        LOGGER.log(Level.INFO, "TransportSerial: Data from Reader : << " + strData);
    }

    /**
     * The call to API3ProtocolWrapper is static, so this transport keeps no listener list of its
     * own.
     */
    private void sendNotification (String Status, String m_ConnectedReaderName){
        API3ProtocolWrapper.NotificationsFromTransport(Status,m_ConnectedReaderName);
    }
    private Object SetLedBlinkEnable(Object o) { return null;}

}
