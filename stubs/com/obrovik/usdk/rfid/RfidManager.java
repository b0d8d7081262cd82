// Stand-in for the Obrovik uSDK's RfidManager: the app's entry to the UHF module of Janam handhelds, a thin
// delegate over the SDK's module interface RFIDFactory, taking its arguments in the order the app passes them.
// The module behind it is impl.StandinModule (the committed RFIDRodinBellImpl with the module's answers coming
// from the tags of standin.RfidField).
package com.obrovik.usdk.rfid;

import com.obrovik.usdk.bean.RfidParameter;
import com.obrovik.usdk.bean.Tag6C;
import com.obrovik.usdk.impl.RFIDFactory;
import com.obrovik.usdk.impl.StandinModule;
import com.obrovik.usdk.listener.InitListener;
import com.obrovik.usdk.rfid.aidl.IRfidCallback;

public class RfidManager {
    /** The module's serial line (the stand-in module takes any). */
    private static final String MODULE_PORT = "/dev/ttyS1";
    private static final int MODULE_BAUDRATE = 115200;

    private final RFIDFactory m_pModule = new StandinModule();

    public void powerAndConnect(InitListener pListener) {
        boolean bConnected = connect();
        if (pListener != null) pListener.onStatus(bConnected);
    }

    public boolean connect() {
        return m_pModule.connectCom(MODULE_PORT, MODULE_BAUDRATE);
    }

    public boolean disConnect() {
        return m_pModule.disConnect();
    }

    /** Stops any inventory left running, so the module starts from rest. */
    public void init() {
        m_pModule.stopInventory();
    }

    /** Stops the module and lets it go. */
    public void release() {
        m_pModule.stopInventory();
        m_pModule.disConnect();
    }

    public void registerCallback(IRfidCallback pCallback) { m_pModule.registerCallback(pCallback, 0); }

    public void unregisterCallback(IRfidCallback pCallback) { m_pModule.unregisterCallback(pCallback, 0); }

    public void setQueryMode(int nMode) { m_pModule.setQueryMode(nMode); }

    public RfidParameter getInventoryParameter() { return m_pModule.getInventoryParameter(); }

    public void setInventoryParameter(RfidParameter pParameter) { m_pModule.setInventoryParameter(pParameter); }

    public int setOutputPower(int nPower) { return m_pModule.setOutputPower(nPower); }

    public int writeTag(String sEpc, String sPassword, int nBank, int nStartWord, String sData) {
        return m_pModule.writeTag(sEpc, sPassword, nBank, nStartWord, sData);
    }

    public String readTag(String sEpc, int nBank, int nStartWord, int nWordCount, String sPassword) {
        return m_pModule.readTag(sPassword, nBank, nStartWord, nWordCount, sEpc);
    }

    public int lockTag(String sEpc, String sPassword, int nLockBank, int nLockType) {
        return m_pModule.lockTag(sPassword, sEpc, nLockType, nLockBank);
    }

    public int startRead() { return m_pModule.startRead(); }

    public int startInventory(int nSession) { return m_pModule.startInventory(nSession); }

    public int inventorySingle() { return m_pModule.inventorySingle(); }

    public int stopInventory() { return m_pModule.stopInventory(); }

    public Tag6C findEpc(String sEpc) { return m_pModule.FindEPC(sEpc); }
}
