// Stand-in for the Zebra EMDK's EMDKManager: the EMDK session, opened asynchronously, handing out its features. Only the barcode feature exists here, with the built-in scanner stand-in behind it.
package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symbol.emdk.barcode.BarcodeManager;

public class EMDKManager {
    public interface EMDKListener {
        void onOpened(EMDKManager pEmdkManager);

        void onClosed();
    }

    public enum FEATURE_TYPE { BARCODE }

    private BarcodeManager m_pBarcodeManager = null;

    private EMDKManager() { }

    /** Opens a session; the listener receives it on the main thread once the session is open. */
    public static void getEMDKManager(Context pContext, final EMDKListener pListener) {
        final EMDKManager pManager = new EMDKManager();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { pListener.onOpened(pManager); }
        });
    }

    /** The feature's manager, created on first request and kept until the feature is released. */
    public synchronized Object getInstance(FEATURE_TYPE eFeature) {
        if (m_pBarcodeManager == null) {
            m_pBarcodeManager = new BarcodeManager();
        }
        return m_pBarcodeManager;
    }

    public synchronized void release(FEATURE_TYPE eFeature) {
        m_pBarcodeManager = null;
    }

    public void release() {
        release(FEATURE_TYPE.BARCODE);
    }
}
