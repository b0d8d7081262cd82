// Stand-in for the Zebra scanner-control SDK's SDKHandler: finds the stand-in scanner (StandinScanner, named by the system property "zebra.scanner"), opens and closes sessions to it, and passes its events to the delegate for the events subscribed to.
package com.zebra.scannercontrol;

import android.content.Context;

import java.util.List;

public class SDKHandler {
    private final Context m_pContext;
    private IDcsSdkApiDelegate m_pDelegate = null;
    private DCSSDKDefs.DCSSDK_MODE m_eMode = DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED;
    private int m_nEventMask = 0;
    private boolean m_bDetection = false;
    private boolean m_bReestablish = false;
    private DCSScannerInfo m_pScanner = null;

    public SDKHandler(Context pContext) { m_pContext = pContext; }

    /**
     * A fixed string in this stub; the SDK returns the version of its own library.
     */
    public String dcssdkGetVersion() { return "stand-in"; }

    public void dcssdkSetDelegate(IDcsSdkApiDelegate pDelegate) { m_pDelegate = pDelegate; }

    public void dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE eMode) { m_eMode = eMode; }

    public void dcssdkEnableAvailableScannersDetection(boolean bEnable) { m_bDetection = bEnable; }

    public void dcssdkSubsribeForEvents(int nMask) { m_nEventMask |= nMask; }

    public void dcssdkUnsubsribeForEvents(int nMask) { m_nEventMask &= ~nMask; }

    public void dcssdkEnableAutomaticSessionReestablishment(boolean bEnable, int nScannerID) { m_bReestablish = bEnable; }

    /** Adds the scanners that can be connected to and have no session with this SDK. */
    public DCSSDKDefs.DCSSDK_RESULT dcssdkGetAvailableScannersList(List<DCSScannerInfo> aList) {
        DCSScannerInfo pScanner = scanner();
        if (pScanner != null && !pScanner.isActive()) aList.add(pScanner);
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /** Adds the scanners this SDK has a session with. */
    public DCSSDKDefs.DCSSDK_RESULT dcssdkGetActiveScannersList(List<DCSScannerInfo> aList) {
        DCSScannerInfo pScanner = scanner();
        if (pScanner != null && pScanner.isActive()) aList.add(pScanner);
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkEstablishCommunicationSession(int nScannerID) {
        DCSScannerInfo pScanner = scanner();
        if (pScanner == null || nScannerID != pScanner.getScannerID()) return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
        if (pScanner.isActive()) return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE;
        // The scanner keeps one session: it leaves the SDK that had it.
        StandinScanner.setSessionOwner(this);
        pScanner.setActive(true);
        if (wants(DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT)) m_pDelegate.dcssdkEventCommunicationSessionEstablished(pScanner);
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public DCSSDKDefs.DCSSDK_RESULT dcssdkTerminateCommunicationSession(int nScannerID) {
        DCSScannerInfo pScanner = scanner();
        if (pScanner == null || nScannerID != pScanner.getScannerID() || !pScanner.isActive()) {
            return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
        }
        StandinScanner.setSessionOwner(null);
        pScanner.setActive(false);
        if (wants(DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION)) m_pDelegate.dcssdkEventCommunicationSessionTerminated(nScannerID);
        return DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /** A pairing barcode for the host address, drawn as Code 128. */
    public BarCodeView dcssdkGetPairingBarcode(DCSSDKDefs.DCSSDK_BT_PROTOCOL eProtocol, DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG eConfig, String sHostAddress) {
        // This stub ignores eProtocol and eConfig and draws only the host address; the SDK builds
        // its pairing barcode from the protocol and configuration as well.
        return new BarCodeView(m_pContext, sHostAddress);
    }

    public void dcssdkClose() {
        if (StandinScanner.sessionOwner() == this) StandinScanner.setSessionOwner(null);
        m_pDelegate = null;
        m_nEventMask = 0;
    }

    /** The attached scanner as this SDK sees it (active while this SDK holds its session), or null. */
    private DCSScannerInfo scanner() {
        String sName = StandinScanner.attachedName();
        if (sName == null) return null;
        if (m_pScanner == null || !sName.equals(m_pScanner.getScannerName())) {
            m_pScanner = new DCSScannerInfo(StandinScanner.SCANNER_ID, sName, sName, DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL);
        }
        m_pScanner.setActive(StandinScanner.sessionOwner() == this);
        return m_pScanner;
    }

    boolean wants(DCSSDKDefs.DCSSDK_EVENT eEvent) { return m_pDelegate != null && (m_nEventMask & eEvent.value) != 0; }

    IDcsSdkApiDelegate delegate() { return m_pDelegate; }
}
