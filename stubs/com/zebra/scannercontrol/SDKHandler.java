// Stand-in for the Zebra scanner-control SDK's SDKHandler: finds scanners and opens sessions to them. No scanner hardware is attached here, so no scanner is available and a session cannot be established.
package com.zebra.scannercontrol;

import android.content.Context;

import java.util.ArrayList;

public class SDKHandler {
    private final Context m_pContext;
    private IDcsSdkApiDelegate m_pDelegate = null;
    private DCSSDKDefs.DCSSDK_MODE m_eMode = DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED;
    private int m_nEventMask = 0;
    private boolean m_bDetection = false;
    private final ArrayList<DCSScannerInfo> m_aScanners = new ArrayList<DCSScannerInfo>();

    public SDKHandler(Context pContext) { m_pContext = pContext; }

    public String dcssdkGetVersion() { return "stand-in"; }

    public void dcssdkSetDelegate(IDcsSdkApiDelegate pDelegate) { m_pDelegate = pDelegate; }

    public void dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE eMode) { m_eMode = eMode; }

    public void dcssdkEnableAvailableScannersDetection(boolean bEnable) { m_bDetection = bEnable; }

    public void dcssdkSubsribeForEvents(int nMask) { m_nEventMask |= nMask; }

    public void dcssdkUnsubsribeForEvents(int nMask) { m_nEventMask &= ~nMask; }

    public void dcssdkEnableAutomaticSessionReestablishment(boolean bEnable, int nScannerID) { }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkGetAvailableScannersList(ArrayList<DCSScannerInfo> aList) {
        aList.clear();
        aList.addAll(m_aScanners);
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkGetActiveScannersList(ArrayList<DCSScannerInfo> aList) {
        aList.clear();
        for (DCSScannerInfo pInfo : m_aScanners) {
            if (pInfo.isActive()) aList.add(pInfo);
        }
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkEstablishCommunicationSession(int nScannerID) {
        for (DCSScannerInfo pInfo : m_aScanners) {
            if (pInfo.getScannerID() == nScannerID) {
                pInfo.setActive(true);
                return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
        }
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
    }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkTerminateCommunicationSession(int nScannerID) {
        for (DCSScannerInfo pInfo : m_aScanners) {
            if (pInfo.getScannerID() == nScannerID && pInfo.isActive()) {
                pInfo.setActive(false);
                return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
        }
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
    }

    public BarCodeView dcssdkGetPairingBarcode(DCSSDKDefs.DCSSDK_BT_PROTOCOL eProtocol, DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG eConfig, String sHostAddress) {
        return new BarCodeView(m_pContext, eProtocol + ":" + eConfig + ":" + sHostAddress);
    }

    public void dcssdkClose() {
        m_pDelegate = null;
        m_nEventMask = 0;
    }
}
