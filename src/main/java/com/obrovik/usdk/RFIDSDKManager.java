/*
 * Keeps one lazily created manager instance that owns a single RfidManager and drives power,
 * connection and scan-head control of the reader. init and connect build the RfidManager on
 * demand. init then passes the listener to powerAndConnect. connect first runs the Handle53R
 * connect step and waits 100 ms before asking the RfidManager to connect. power(false) releases
 * and drops the RfidManager, so the next init or connect creates a new one.
 */
package com.obrovik.usdk;

import android.os.SystemClock;

import com.obrovik.usdk.listener.InitListener;
import com.obrovik.usdk.rfid.RfidManager;
import com.obrovik.usdk.util.Handle53R;
import com.obrovik.usdk.util.LogUtils;
import com.obrovik.usdk.util.OtgUtils;
import com.obrovik.usdk.util.ScanHeadUtils;

/**
 * RFID初始化控制类
 */

public class RFIDSDKManager {

    private static volatile RFIDSDKManager mInstance;

    private RFIDSDKManager() {
    }

    public void init(final InitListener mInitListener) {
        initRfidManager();
        if (null != mRfidManager)
            mRfidManager.powerAndConnect(mInitListener);
    }


    private RfidManager mRfidManager;

    private void initRfidManager() {
        if (null == mRfidManager)
            mRfidManager = new RfidManager();
    }


    /**
     * Double-checked locking: the volatile field ensures other threads see a fully constructed
     * instance once it is non-null.
     */
    public static RFIDSDKManager getInstance() {
        if (null == mInstance) {
            synchronized (RFIDSDKManager.class) {
                if (null == mInstance) {
                    mInstance = new RFIDSDKManager();
                }
            }
        }
        return mInstance;
    }

    public void isSupport53R(boolean isSupport) {
        Handle53R.isSupport53R(isSupport);
    }

    public RfidManager getRfidManager() {
        return mRfidManager;
    }

    public int power(boolean isOnOff) {
        LogUtils.v("RFIDSDKManager", "power()  " + isOnOff);
        OtgUtils.setPOGOPINEnable(isOnOff);
        int result = Handle53R.HandleEnableOtg(isOnOff);
        if (!isOnOff) {
            if (null != mRfidManager)
                mRfidManager.release();
            // Clearing the field is what makes initRfidManager build a fresh RfidManager after
            // power returns.
            mRfidManager = null;
        }
        return result;
    }

    public boolean connect() {
        initRfidManager();
        Handle53R.connect53RHandle();

        // Blocks the calling thread for 100 ms between the 53R connect step and the RfidManager
        // connect.
        SystemClock.sleep(100);
        boolean isConnect = false;
        if (null != mRfidManager) {
            isConnect = mRfidManager.connect();
        } else {
            LogUtils.v("RFIDSDKManager", "mRfidManager == null ");
        }
        return isConnect;
    }

    public boolean disConnect() {
        // Stays false when no RfidManager exists, for example after power(false).
        boolean isDisConnect = false;
        if (null != mRfidManager) {
            isDisConnect = mRfidManager.disConnect();
        }
        return isDisConnect;
    }

    public void enableScanHead(boolean isOpen) {
        ScanHeadUtils.enableScanHead(isOpen);
    }
}
