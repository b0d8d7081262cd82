/*
 * Connects the API to a reader through two bound Android services: a host service for reader
 * state, actions, LEDs, beeps and configuration, and a serial service that exposes the reader's
 * data port. Connection and port methods act only on devices whose build model or product matches
 * one of the recognised prefixes. Binding is asynchronous: the constructor and performBind request
 * it, and service callbacks set mConnectedToServices. ReConnect then waits briefly, wakes the
 * reader, opens the port at a fixed rate and sets mConnectedToReader. Host events arrive on a
 * remote callback and are queued for queueEvents to hand out one at a time.
 */
package com.zebra.rfid.api3;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zebra.rfidhost.IRFIDHostCallBack;
import com.zebra.rfidhost.RFIDHostEventAndReason;
import com.zebra.rfidhost.RfidHost;
import com.zebra.rfidserial.RfidSerial;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

import vendor.zebra.hardware.rfidserial.IPort;

class TransportNGE extends TransportAbstract implements RfidHost.ConnectionListener, RfidSerial.ConnectionListener {

    /**
     * The constructor creates both service clients only on a supported device.
     */
    public RfidSerial mRFSerial;
    public RfidHost mRfidHost;
    /**
     * Open serial data port; null until ReConnect or openPort succeeds, and null again after
     * Disconnect.
     */
    public IPort iPort;
    /**
     * Name of the last port listed by the serial service when a port was last opened.
     */
    private String portname;

    public IRFIDLogger LOGGER = IRFIDLogger.getLogger("TransportNGE");
    protected Context contextGlobal;
    /**
     * True once both services report bound; recomputed by the service callbacks and cleared by
     * Disconnect.
     */
    private boolean mConnectedToServices;
    private NGELock ngelock = new NGELock(false);
    /**
     * Set only after ReConnect has woken the reader and configured the port, so later ReConnect
     * calls skip the port setup.
     */
    private boolean mConnectedToReader = false;
    /**
     * Milliseconds that waitUntilConnected waits on ngelock.
     */
    private final long CONNECTION_TIMEOUT = 1000;

    protected String transport;

    /**
     * Object whose monitor waitUntilConnected waits on; holdLock records that a wait was entered.
     */
    private class NGELock {
        private Boolean holdLock = false;
        public NGELock(boolean iHoldLock) {
            holdLock = iHoldLock;
        }
        public void setHoldLock(Boolean iHoldLock)
        {
            holdLock = iHoldLock;
        }
        public Boolean getHoldLock()
        {
            return holdLock ;
        }
    }
    @Override
    public void LedBlink(){

    }

    public String GetAvailableReader(Context context){
        return "";
    }

    public TransportNGE() {
        contextGlobal = IReaders.getContext();
        mConnectedToServices = false;
        if(this.isThunderboltDevice() || this.isPantherDevice() || this.isSRVDevice() || this.isHelixDevice()) {
            // Each client is created once, and each is bound below only if not already bound.
            if (mRfidHost == null)
                mRfidHost = new RfidHost(contextGlobal, this);
            if (mRFSerial == null)
                mRFSerial = new RfidSerial(contextGlobal, this);

            LOGGER.log(Level.INFO, "Binding to RFID services..");
            // Computed before the bind requests below, so on a fresh start it is usually false
            // until the service callbacks fire.
            if (mRFSerial.isConnected() && mRfidHost.isConnected())
                mConnectedToServices = true;
            else
                mConnectedToServices = false;

            // Bind requests complete asynchronously and report back through onServiceConnected.
            if (!mRFSerial.isConnected()) mRFSerial.bindSerialService();
            if (!mRfidHost.isConnected()) mRfidHost.bindHostService();
        }
        LOGGER.log(Level.INFO, "Binding status to RFID services: " + mConnectedToServices);
    }

    @Override
    public boolean Connect(String comPort) {
        LOGGER.log(Level.INFO, "connection to services status: " + mConnectedToServices);
        if (!this.isThunderboltDevice() && !this.isPantherDevice() && !this.isSRVDevice() && !this.isHelixDevice()) return false;

        // The result of ReConnect is not used directly; success is judged by the flags checked on
        // return.
        ReConnect();

        if (mRfidHost.isConnected()) {
            // Registers mHostcallback so that host events reach hostEventQueue.
            mRfidHost.addDataListener(mHostcallback);

            RFIDHostEventAndReason rfidState = mRfidHost.getRfidState();
            LOGGER.log(Level.INFO, "getRfidState = : " + rfidState.getKey());

            // State key 0 passes the state text to the error log and fails the connect.
            if (rfidState.getKey() == 0) {
                API3ProtocolWrapper.LogErrorFromTransport(rfidState.getValue());
                return false;
            }

            // For state key 3 the reader is given action 1, and null is passed to the error log.
            if (3 == rfidState.getKey()) {
                mRfidHost.performReaderAction(1);
                API3ProtocolWrapper.LogErrorFromTransport(null);
            }
        }


        // Succeeds only when both services are bound, the callbacks have confirmed it and
        // ReConnect has opened the port.
        return ((mRFSerial.isConnected() && mRfidHost.isConnected() && mConnectedToServices) && mConnectedToReader);
    }

    @Override
    public void Disconnect() {
        // Errors while closing are only logged; the port reference is dropped either way.
        try
        {
            if(null != iPort)
                iPort.closePort();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.INFO, "Serial port close failed with exception - " + e.getMessage());
        }
        iPort = null;

        if (this.isThunderboltDevice() || this.isPantherDevice() || this.isSRVDevice() || this.isHelixDevice()){
            mRFSerial.unbindSerialService();
            LOGGER.log(Level.INFO, "Unbound from serial service");
            // Pauses 250 ms after unbinding the serial service, before the host gets action 0 and
            // is unbound.
            SystemClock.sleep(250);
            if (mRfidHost.isConnected()){
                mRfidHost.performReaderAction(0);
                mRfidHost.unbindHostService();
                LOGGER.log(Level.INFO, "Unbound from host service");
            }
        }
        // Both flags are reset, so the next Connect rebinds and reopens the port through
        // ReConnect.
        mConnectedToReader = false;
        mConnectedToServices = false;
    }

    /**
     * Starts one thread per service so that both bind requests are issued without waiting. The
     * result is always true and says nothing about whether binding finished.
     */
    private boolean performBind() {
        if (this.isThunderboltDevice() || this.isPantherDevice() || this.isSRVDevice() || this.isHelixDevice()){

            Thread binder = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mRFSerial!=null && !mRFSerial.isConnected())
                        mRFSerial.bindSerialService();
                }
            });

            binder.start();

            binder = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mRfidHost!=null && !mRfidHost.isConnected())
                        mRfidHost.bindHostService();
                }
            });

            binder.start();

        }

        return true;
    }

    /**
     * Most recent single-entry map built by mHostcallback.
     */
    private HashMap<Integer, String> hostEvents;

    /**
     * Registers the host callback when the host is bound, then recomputes the shared binding flag
     * from both services.
     */
    public void onHostConnected() {
        if (mRfidHost.isConnected()){
            LOGGER.log(Level.INFO, "rfidHost connected ");
            mRfidHost.addDataListener(mHostcallback);
        }
        mConnectedToServices = (mRFSerial.isConnected() && mRfidHost.isConnected());
    }

    /**
     * Only recomputes the flag; no listener is registered on the serial side.
     */
    public void onSerialConnected() {
        LOGGER.log(Level.INFO, "onServiceConnected " + mRfidHost.isConnected()+ " - "+mRFSerial.isConnected());
        mConnectedToServices = (mRFSerial.isConnected() && mRfidHost.isConnected());
    }


    @Override
    public boolean ReConnect(){
        if (!this.isThunderboltDevice() && !this.isPantherDevice() && !this.isSRVDevice() && !this.isHelixDevice()) return false;

        performBind();

        // A single 1 s pause gives pending bind requests time to finish. If the services are still
        // unbound afterwards, the method returns true below without opening the port.
        if((!mRFSerial.isConnected() || !mRfidHost.isConnected()) || !mConnectedToServices){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return false;
            }
        }

        // Port setup runs once per connection; after it succeeds, mConnectedToReader stops later
        // calls from reopening the port.
        if (mRFSerial.isConnected() && mRfidHost.isConnected() && !mConnectedToReader){
            RFIDHostEventAndReason rfidState = mRfidHost.getRfidState();
            if (rfidState.getKey() == 0){
                LOGGER.log(Level.INFO, "getRfidState = : " + rfidState.getKey() + " "+rfidState.getValue());
                return false;
            }
            // Sends action 1, then action 3 (the wake action also used by wakeUp), then pauses 100
            // ms before reading the port list.
            mRfidHost.performReaderAction(1);
            mRfidHost.performReaderAction(3);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
            LOGGER.log(Level.INFO, "rfidserial connected ");
            // the last reported port is used
            for (String port : mRFSerial.getRFIDPortNames()) {
                portname= port;
            }
            LOGGER.log(Level.INFO, "getRFIDPortNames = "+portname);
            try {
                // 921600 sits in the baud-rate position, as ProgramBaudRate shows by passing its
                // argument there. A null port or a failed configure leaves mConnectedToReader
                // false.
                iPort = mRFSerial.openPort(portname);
                if (iPort == null){
                    return false;
                }else if (iPort.configure(921600, 8, 0,1, 0) == false) {
                    return false;
                }
            }
            catch (Exception e)
            {
                LOGGER.log(Level.INFO, "Serial port creation failed with exception - " + e.getMessage());
                return false;
            }
            mConnectedToReader = true;
            return  true;
        }

        // Also reached when the reader is already connected or when the services never bound.
        return true;
    }

    @Override
    public boolean openPort() {
        // Opens the last listed port at 921600 without waking the reader or setting
        // mConnectedToReader. It returns the configure result, and false when the serial service
        // is unbound, no port opens or the device is unsupported.
        if (this.isThunderboltDevice() || this.isPantherDevice() || this.isSRVDevice() || this.isHelixDevice()){
            try {
                if (mRFSerial.isConnected()) {
                    for (String port : mRFSerial.getRFIDPortNames()) {
                        portname= port;
                    }

                    iPort = mRFSerial.openPort(portname);
                    if (iPort != null)  {
                        return iPort.configure(921600, 8, 0, 1, 0);
                    }
                }
            } catch (RemoteException e) {
                LOGGER.log(Level.INFO, "Serial port creation failed with exception - " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        ArrayList<String> list = new ArrayList<>();
        if (!this.isThunderboltDevice() && !this.isPantherDevice() && !this.isSRVDevice() && !this.isHelixDevice()) return list;
        // Refreshes the binding flag and requests binding but does not wait for it; the list
        // always holds one fixed name on a supported device.
        mConnectedToServices = (mRFSerial.isConnected() && mRfidHost.isConnected());

        performBind();
        Collections.addAll(list, "RE40");
        LOGGER.log(Level.INFO, "GetAvailableReaders " + list);
        return list;
    }

    /**
     * Each device check matches a prefix of Build.PRODUCT or Build.MODEL; together these checks
     * gate all binding and port work.
     */
    private boolean isThunderboltDevice() {
        return (android.os.Build.PRODUCT.startsWith("TC53E") ? true : false);
    }

    private boolean isPantherDevice() {
        return (android.os.Build.MODEL.startsWith("EM45") ? true : false);
    }

    private boolean isSRVDevice(){
        if (android.os.Build.MODEL.startsWith("ET65") || android.os.Build.MODEL.startsWith("ET60"))
            return true;
        else
            return false;
    }

    private boolean isHelixDevice() {
        return (android.os.Build.MODEL.startsWith("WS501") ? true : false);
    }

    @Override
    public void SetLedBlinkEnable(boolean enable){
        // LED blinking is the service-config entry with key 5, set to ON or OFF through
        // setServiceConfig.
        if(enable) {
            setServiceConfig(String.valueOf(5), "ON");
        } else {
            setServiceConfig(String.valueOf(5), "OFF");
        }
    }

    @Override
    public void LedBlink(int tOnTime, int tOffTime, int Count, int Duration){
        if (mRfidHost.isConnected()) {
            mRfidHost.ledBlink(tOnTime,tOffTime,Count,Duration);
        }
    }

    @Override
    public void beep(int count, int pauseInMilliseconds, int toneInMilliseconds) {
        if (mRfidHost.isConnected()) {
            mRfidHost.beep(count, pauseInMilliseconds, toneInMilliseconds);
        }
    }

    @Override
    public String getSerialNo(String transportClass) {
        String serialno = null;
        // Returns null when the host service is not bound.
        if (mRfidHost.isConnected()) {
            serialno = mRfidHost.getSerialNo();
        }
        return serialno;
    }

    @Override
    public String getServiceConfig(String transportClass) {
        mRfidHost.isConnected();
        // transportClass is parsed as an int key, so non-numeric text throws
        // NumberFormatException.
        return mRfidHost.getServiceConfig(Integer.parseInt(transportClass));
    }

    @Override
    public boolean setServiceConfig(String transportClass, String key_value) {
        mRfidHost.isConnected();
        return mRfidHost.setServiceConfig(Integer.parseInt(transportClass), key_value);
    }

    @Override
    public String fetchRegulatoryRecord(int i) {
        String regcords = null;
        if (mRfidHost.isConnected()) {
            regcords = mRfidHost.fetchRegulatoryRecord(i);
        }
        return regcords;
    }

    @Override
    public boolean performReaderAction(int action) {
        if (mRfidHost.isConnected()) {
            // Actions 5, 6 and 7 are sent as an operation status; any other value goes to the host
            // as a reader action.
            switch (action) {
                case 5:
                    mRfidHost.setRFIDOperationStatus(action);
                    break;
                case 6:
                    mRfidHost.setRFIDOperationStatus(action);
                    break;
                case 7:
                    mRfidHost.setRFIDOperationStatus(action);
                    break;
                default:
                    mRfidHost.performReaderAction(action);
            }
        }
        // True even when the host is unbound and nothing was sent.
        return true;
    }

    @Override
    public String getBatteryStatus() {
        String batstatus = null;
        if (mRfidHost.isConnected()) {
            batstatus = mRfidHost.getBatteryStatus();
        }
        return batstatus;
    }

    @Override
    public String getTransportType() {
        return "RE_SERIAL";
    }

    @Override
    public void SecureConnection(boolean enable) {
        // The enable argument is ignored; the call reruns both service callbacks, re-registering
        // the host callback and recomputing the flag.
        this.onSerialConnected();
        this.onHostConnected();
    }

    @Override
    public boolean isConnected() {
        // Unlike Connect, this does not require the reader port to be open.
        return (mRFSerial.isConnected() && mRfidHost.isConnected() && mConnectedToServices);
    }

    @Override
    public void Connect(String ServerID, int Port, String btAddress) {

    }

    @Override
    public void DeInit() {

    }

    @Override
    public void SetQueue (BlockingQueue<String> serviceQueue){
    }

    @Override
    public void WriteData(String msg) throws IOException {

    }

    @Override
    public void WriteData(JSONObject apiIn) {

    }

    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public void setRfidPowerEnable(int key) {

    }
    @Override
    public void switchMode() { }

    @Override
    public String getFrequencyBand() { return null; }

    @Override
    public boolean doFirmwareUpdate(String dataBuffer, boolean bFwUpdateOnHost) {
        return false;
    }

    @Override
    public String ReadData(){
        return  null;
    }

    public ArrayList<String> GetAvailableCOMPorts(List<String> portnames, Context context, int bAutoConnectCOM, ENUM_TRANSPORT iTransport) {
        return null;
    }

    @Override
    public int ReadData(byte[] readBuffer, int bytesRead) {
        int read = 0;
        // Returns the byte count from the port. It returns 0 on an unsupported device, with no
        // open port, or on RemoteException; bytesRead is passed on as the requested length.
        if (this.isThunderboltDevice() || this.isPantherDevice() || this.isSRVDevice() || this.isHelixDevice()){
            try {
                if(iPort!=null) {
                    read = iPort.readData(readBuffer, bytesRead );
                }
            } catch (RemoteException e) {
                return read;
            }
        }
        return read;
    }

    @Override
    public boolean writeData(byte[] bData) {
        try {
            if (this.isThunderboltDevice() || this.isPantherDevice() || this.isSRVDevice() || this.isHelixDevice()){
                boolean state = false;

                // Reads the host's current state key before every write.
                int mState = mRfidHost.getRfidState().getKey();
                // wake the reader before writing when it is asleep
                if(1 == mState) {

                    // The wake result is discarded; the 50 ms pause gives the reader time before
                    // the write.
                    state = wakeUp();

                    SystemClock.sleep(50);
                }

                // Returns the port's write result; the result is false with no port, on
                // RemoteException or on an unsupported device.
                if(iPort!=null) {
                    state = iPort.writeData(bData);
                    return state;
                }
                else {
                    return false ;
                }
            }
        } catch (RemoteException e) {
            return false;
        }
        return false;
    }

    @Override
    public HashMap<Integer, String> queueEvents(){
        try {
            // Blocks until mHostcallback queues an event; an interrupt yields null.
            return hostEventQueue.take();
        } catch (InterruptedException e) {
            return null;
        }
    }

    /**
     * Unbounded, so add in the callback never blocks; queueEvents takes events in arrival order.
     */
    public BlockingQueue<HashMap<Integer, String>> hostEventQueue = new LinkedBlockingQueue<>();
    /**
     * Registered with the host service by Connect and onHostConnected.
     */
    public final IRFIDHostCallBack.Stub mHostcallback =  new IRFIDHostCallBack.Stub() {
        @Override
        public void postHostEvent(int i, String s) throws RemoteException {
            LOGGER.log(Level.INFO, "postHostEvent: i = " + i);
            LOGGER.log(Level.INFO, "postHostEvent: s = " + s);

            // Event key 0 is also forwarded to the error log as text.
            if(i == 0) {
                API3ProtocolWrapper.LogErrorFromTransport(s);
            }

            // A new map per event keeps queued entries independent; each holds exactly one key.
            hostEvents = new HashMap<>();
            hostEvents.put(i,s);
            hostEventQueue.add(hostEvents);
            LOGGER.log(Level.INFO, "postHostEvent: queue = " + hostEventQueue.size());
        }
    };

    @Override
    public boolean wakeUp() {
        // Sends action 3 and reports true without checking the host state.
        mRfidHost.performReaderAction(3);
        return true;
    }
    @Override
    public boolean ProgramBaudRate(int iBaudrateToProgram) {
        try {
            // Reconfigures the open port with the given baud rate, keeping the other four settings
            // used when it was opened; returns false when no port is open.
            if(null != iPort)
                return iPort.configure(iBaudrateToProgram, 8, 0,1, 0);
        } catch (RemoteException e) {
            return false;
        }
        return false;
    }

    @Override
    public void onServiceConnected(){
        // Both callbacks recompute mConnectedToServices, and the host one also registers
        // mHostcallback.
        onSerialConnected();
        onHostConnected();
    }

    @Override
    public void onServiceDisconnected(){
        // Only logs; the binding flags keep their values until Disconnect or the next callback.
        LOGGER.log(Level.INFO, "onServiceDisconnected ");
    }

    public void waitUntilConnected() {
        // Waits at most CONNECTION_TIMEOUT ms on ngelock when the services are not yet bound, and
        // returns without checking again. An interrupt is rethrown as RuntimeException.
        if (!mConnectedToServices) {
            synchronized (ngelock) {
                try {
                    ngelock.setHoldLock(true);
                    ngelock.wait(CONNECTION_TIMEOUT);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

}
