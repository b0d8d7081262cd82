/*
 * Drives a USB-attached reader through two channels. RfidHost is a bound host service that handles
 * control requests such as LED, beep, reader actions, service config, serial number and regulatory
 * records. The shared RfidUsbMgr carries raw bytes in both directions. Readiness is tracked in
 * mConnectedToServices, which only onHostConnected sets to true and Disconnect clears, and
 * isConnected also requires the host to be bound. Connect starts a background bind, sleeps one
 * second, opens the USB manager, then checks the host's RFID state. The host's binding callback
 * and SecureConnection both run onHostConnected, which finishes setup.
 */
package com.zebra.rfid.api3;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.zebra.rfidhost.IRFIDHostCallBack;
import com.zebra.rfidhost.RfidHost;
import com.zebra.rfidserial.RfidSerial;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

import org.json.JSONObject;

class TransportUSBNGE extends TransportAbstract implements
        RfidHost.ConnectionListener,
        RfidSerial.ConnectionListener {
    public RfidHost mRfidHost;
    public IRFIDLogger LOGGER = IRFIDLogger.getLogger("TransportUSBNGE");
    protected Context contextGlobal;
    protected String transport;
    public RfidUsbMgr rfidUsbMgr;
    /**
     * Upper bound in milliseconds (2000) for the wait in waitUntilConnected.
     */
    private final long CONNECTION_TIMEOUT = 2 * 1000;
    private boolean mConnectedToServices;
    /**
     * Its monitor is what waitUntilConnected waits on. No method in this class calls notify on it,
     * so that wait lasts the full timeout unless the thread is interrupted or wakes spuriously.
     */
    private NGELock ngelock = new NGELock(false);

    private boolean mConnectedToReader;
    private String portname;
    /**
     * Registered with the host in onHostConnected. postHostEvent has an empty body, so host events
     * go no further than this listener.
     */
    private IRFIDHostCallBack dataCallBack = new IRFIDHostCallBack.Stub() {
        @Override
        public void postHostEvent(int notificationType, String eventData) throws RemoteException {

        }
    };

    /**
     * Takes the application context from IReaders and the shared "shortRange" RfidUsbMgr, then
     * creates the host with this object as its listener. Binding starts only if the host is not
     * already bound. mConnectedToServices records the binding state at this point and is raised
     * later by onHostConnected.
     */
    public TransportUSBNGE() {
        contextGlobal = IReaders.getContext();
        mConnectedToServices = false;
        rfidUsbMgr = null;
        LOGGER.log(Level.INFO, "Binding status to RFID services: "
                + mConnectedToServices);
        rfidUsbMgr = RfidUsbMgr.getInstance("shortRange");
        // The field has no initializer, so this check always passes in a new object and each
        // transport creates its own RfidHost.
        if (mRfidHost == null) {
            mRfidHost = new RfidHost(contextGlobal, this);

        }
        LOGGER.log(Level.INFO, "Binding to RFID services..");
        mConnectedToServices = mRfidHost.isConnected();
        if (!mRfidHost.isConnected()) {
            mRfidHost.bindHostService();
        }
        LOGGER.log(Level.INFO, "Binding status to RFID services: "
                + mConnectedToServices);
    }

    @Override
    public void LedBlink(int ontime, int offtime, int repeat, int ledid) {
        // When the host is not bound, the request is dropped.
        if (mRfidHost.isConnected()) {
            mRfidHost.ledBlink(ontime, offtime, repeat, ledid);
        }
    }


    @Override
    public void SetLedBlinkEnable(boolean enable) {

    }

    @Override
    public void LedBlink() {

    }

    @Override
    public String getTransportType() {
        return "RE_USB";
    }



    @Override
    public boolean performReaderAction(int action) {
        // Action 0 succeeds without contacting the host. Other actions also return true, even when
        // the host is unbound and nothing is sent.
        if(action == 0)
            return true;
        if (mRfidHost.isConnected())
            mRfidHost.performReaderAction(action);
        return true;
    }


    @Override
    public String getServiceConfig(String strServiceName) {
        // The result of this check is discarded, so the call below runs whether or not the host is
        // bound.
        mRfidHost.isConnected();

        // The name must be a decimal integer string: "5" is sent as key 5, while a non-numeric
        // name makes Integer.parseInt throw NumberFormatException.
        return mRfidHost.getServiceConfig(Integer.parseInt(strServiceName));
    }



    @Override
    public void beep(int frequency, int onDuration, int offDuration) {
        if (mRfidHost.isConnected())
            mRfidHost.beep(frequency, onDuration, offDuration);
    }

    @Override
    public String fetchRegulatoryRecord(int recordID) {
        String rfidResponse = null;
        // Returns null when the host is not bound.
        if (mRfidHost.isConnected()) {
            rfidResponse = mRfidHost.fetchRegulatoryRecord(recordID);
        }
        return rfidResponse;
    }

    @Override
    public String getSerialNo(String strServiceName) {
        String strReturn = "";

        mRfidHost.isConnected();

        // The serial number comes from the host; strServiceName is not used.
        strReturn = mRfidHost.getSerialNo();
        return strReturn;
    }

    @Override
    public boolean doFirmwareUpdate(String filepath, boolean refreshFlag) {
        return false;
    }

    @Override
    public void setRfidPowerEnable(int nValue) {

    }

    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public boolean setServiceConfig(String key, String value) {
        return false;
    }


    public void switchMode() {

    }

    @Override
    public String getBatteryStatus() {
        return null;
    }



    @Override
    public void SecureConnection(boolean hasAccessControl) {
        // The access-control flag is ignored, and the host-connected setup runs again.
        onHostConnected();
    }

    @Override
    public HashMap<Integer, String> queueEvents() {
        return null;
    }

    @Override
    public boolean isConnected() {
        // Both conditions are needed: binding alone is not enough until onHostConnected has set
        // the flag.
        return (mRfidHost.isConnected() && mConnectedToServices);
    }

    @Override
    public boolean writeData(byte[] rawData) {
        // Without a USB manager the bytes are discarded, but the method still returns true.
        if(rfidUsbMgr != null) {
            rfidUsbMgr.send(rawData);
        }
        return true;
    }

    @Override
    public int ReadData(byte[] acBuff, int offset) {
        int size = 0;
        // Returns 0 both when no manager exists and when readData throws IOException, so a caller
        // cannot tell a failure from an empty read.
        if(rfidUsbMgr != null) {
            try {
                size = rfidUsbMgr.readData(acBuff, offset);
            } catch (IOException e) {

            }
        }
        return size;
    }

    @Override
    public String getFrequencyBand() {
        return null;
    }

    @Override
    public boolean wakeUp() {
        // Unlike beep and LedBlink, this sends the action without first checking that the host is
        // bound.
        mRfidHost.performReaderAction(3);
        return true;
    }

    @Override
    public void onServiceConnected() {
        // Binding callback from RfidHost; setup is completed in onHostConnected.
        onHostConnected();
    }

    @Override
    public void onServiceDisconnected() {
        LOGGER.log(Level.INFO, "onServiceDisconnected ");
    }

    public void Connect(String address, int port, String option) {}

    /**
     * performBind returns at once, and the one-second sleep gives the background bind time to
     * finish. An interrupt during the sleep ends the attempt with false. A RemoteException from
     * opening the USB manager also gives false.
     */
    @Override
    public boolean Connect(String address) {
        boolean retcode = false;
        LOGGER.log(Level.INFO, "connection to services status: "
                + mConnectedToServices);
        performBind();
        // Give the host service time to bind
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return false;
        }
        try {
            rfidUsbMgr.Connect("RE_USB");
        } catch (RemoteException e) {
            LOGGER.log(Level.INFO, "rfidusbMgr connnect failure ");
            return false;
        }
        if (mRfidHost.isConnected()) {
            // The state key is compared as a string: "0" fails the connect, "3" triggers reader
            // action 1 and continues, and any other value is left alone.
            String retval = String.valueOf(mRfidHost.getRfidState().getKey());
            LOGGER.log(Level.INFO, "getRfidState = : " + retval);
            if (retval.equals("0"))
                return false; //  RFID_ERROR
            else if (retval.equals("3")) {
                //  RFID_STATUS_READER_DISABLED
                mRfidHost.performReaderAction(1);

            }
        }
        // If onHostConnected has not run during the sleep, this returns false even though the USB
        // manager was opened.
        if (mRfidHost.isConnected() && mConnectedToServices) {
            retcode = true;
        }

        return retcode;
    }

    @Override
    public void Disconnect() {
        mConnectedToReader = false;
        mConnectedToServices = false;
        // The USB manager is closed every time. The host is unbound only if it is currently bound.
        rfidUsbMgr.Disconnect();
        if (mRfidHost.isConnected()) {
            mRfidHost.unbindHostService();
            LOGGER.log(Level.INFO, "Unbound from host service");
        }
        mConnectedToReader = false;
        mConnectedToServices = false;

    }

    /**
     * Binding runs on a new thread so the caller is not blocked. The return value is always true
     * and says nothing about whether binding worked.
     */
    private boolean performBind() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (mRfidHost != null) {
                    if (!mRfidHost.isConnected())
                        mRfidHost.bindHostService();

                }
            }
        }).start();

        return true;
    }

    /**
     * Monitor object for waitUntilConnected; holdLock is set to true before each wait.
     */
    private class NGELock {
        private Boolean holdLock = false;

        public NGELock(boolean holdLock) {
            this.holdLock = holdLock;
        }

        public void setHoldLock(Boolean holdLock) {
            this.holdLock = holdLock;
        }

        public Boolean getHoldLock() {
            return holdLock;
        }
    }

    /**
     * When the host is bound, runs reader actions 1 and then 3, registers dataCallBack and marks
     * the services connected.
     */
    public void onHostConnected() {
        if (mRfidHost.isConnected()) {
            LOGGER.log(Level.INFO, "rfidHost connected ");
            mRfidHost.performReaderAction(1);
            mRfidHost.performReaderAction(3);
            mRfidHost.addDataListener(dataCallBack);
            mConnectedToServices = true;
        }
        // Re-reads the binding, so the flag ends false when the host was never bound or dropped
        // during the steps above.
        mConnectedToServices = (mRfidHost.isConnected() ? true : false);


    }

    /**
     * Returns at once when already connected. Otherwise it waits on ngelock for up to
     * CONNECTION_TIMEOUT, and an interrupt is rethrown as RuntimeException.
     */
    public void waitUntilConnected() {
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

    public boolean ReConnect() {
        return rfidUsbMgr.reConnect(contextGlobal);
    }

    public ArrayList<String> GetAvailableReaders(){
        // Returns an empty list for any model outside the fixed prefix list below, or when opening
        // the USB manager throws RemoteException. On a listed model it also records the binding
        // state, starts a background bind and adds the manager's single reader name if there is
        // one, so the list holds at most one entry.
        ArrayList<String> strPorts = new ArrayList<String>();

        // Supported devices list in case of scanning usb reader.
        if(Build.MODEL.startsWith("TC53E") || Build.MODEL.startsWith("EM45")
                || Build.MODEL.startsWith("ET60") || Build.MODEL.startsWith("ET65")
                || Build.MODEL.startsWith("WS501")) {
            try {
                rfidUsbMgr.Connect("RE_USB");
            } catch (RemoteException e) {
                LOGGER.log(Level.INFO, "rfidusbMgr connnect failure ");
                return strPorts;
            }
            mConnectedToServices = mRfidHost.isConnected();
            performBind();

            String reader = rfidUsbMgr.GetAvailableReader();
            if (reader != null)
                strPorts.add(reader);
        }
        return strPorts;
    }


    public void DeInit() {

    }

    /**
     * Always returns null; this transport has no COM-port listing.
     */
    public ArrayList<String> GetAvailableCOMPorts(List<String> permissionList, Context context, int nRequiredPortsCount, ENUM_TRANSPORT transportEnum) {
        ArrayList<String> strPorts = null;
        return strPorts;
    }

    /**
     * Always returns an empty string; GetAvailableReaders is the working lookup.
     */
    public String GetAvailableReader(Context context) {
        String Deviceid="";
        return Deviceid;
    }


    //interface method
    @Override
    public void WriteData(String strData) throws IOException {

    }

    @Override
    public void WriteData(JSONObject jsonObject) {

    }

    @Override
    public String ReadData() {
        return null;
    }

    @Override
    public void SetQueue(BlockingQueue<String> queueData) {

    }

    @Override
    public boolean openPort(){return false;}

    @Override
    public boolean ProgramBaudRate(int newBaudrate) {
        // Reports success without changing anything.
        return true;
    }
}
