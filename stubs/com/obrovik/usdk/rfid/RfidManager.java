// Stand-in for the Obrovik uSDK's RfidManager: the UHF module of Janam handhelds. No module is attached here, so it cannot be connected and tag operations fail.
package com.obrovik.usdk.rfid;

import com.obrovik.usdk.bean.RfidParameter;
import com.obrovik.usdk.bean.Tag6C;
import com.obrovik.usdk.listener.InitListener;
import com.obrovik.usdk.rfid.aidl.IRfidCallback;

import java.util.ArrayList;

public class RfidManager {
    /** Result code of an operation that could not reach the module. */
    public static final int ERROR_NOT_CONNECTED = -1;

    private final ArrayList<IRfidCallback> m_aCallbacks = new ArrayList<IRfidCallback>();
    private RfidParameter m_pParameter = new RfidParameter();
    private int m_nOutputPower = 30;
    private int m_nQueryMode = 0;
    private boolean m_bConnected = false;

    public void powerAndConnect(InitListener pListener) {
        if (pListener != null) pListener.onStatus(connect());
    }

    public boolean connect() {
        m_bConnected = false;
        return m_bConnected;
    }

    public boolean disConnect() {
        m_bConnected = false;
        return true;
    }

    public void init() { }

    public void release() { m_aCallbacks.clear(); }

    public void registerCallback(IRfidCallback pCallback) { m_aCallbacks.add(pCallback); }

    public void unregisterCallback(IRfidCallback pCallback) { m_aCallbacks.remove(pCallback); }

    public void setQueryMode(int nMode) { m_nQueryMode = nMode; }

    public RfidParameter getInventoryParameter() { return m_pParameter; }

    public void setInventoryParameter(RfidParameter pParameter) { m_pParameter = pParameter; }

    public int getOutputPower() { return m_nOutputPower; }

    public void setOutputPower(int nPower) { m_nOutputPower = nPower; }

    public int writeTag(String sEpc, String sPassword, int nBank, int nStartWord, String sData) { return ERROR_NOT_CONNECTED; }

    public String readTag(String sEpc, int nBank, int nStartWord, int nWordCount, String sPassword) { return null; }

    public int lockTag(String sEpc, String sPassword, int nBank, int nLockType) { return ERROR_NOT_CONNECTED; }

    public void startRead() { }

    public void startInventory(int nSession) { }

    public void inventorySingle() { }

    public void stopInventory() {
        for (IRfidCallback pCallback : new ArrayList<IRfidCallback>(m_aCallbacks)) pCallback.onInventoryTagEnd();
    }

    public Tag6C findEpc(String sEpc) { return null; }
}
