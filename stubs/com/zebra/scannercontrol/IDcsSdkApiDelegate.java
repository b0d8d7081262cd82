// Stand-in for the Zebra scanner-control SDK's IDcsSdkApiDelegate: the SDK's callbacks.
package com.zebra.scannercontrol;

public interface IDcsSdkApiDelegate {
    void dcssdkEventScannerAppeared(DCSScannerInfo pScanner);

    void dcssdkEventScannerDisappeared(int nScannerID);

    void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo pScanner);

    void dcssdkEventCommunicationSessionTerminated(int nScannerID);

    void dcssdkEventBarcode(byte[] aBarcodeData, int nBarcodeType, int nScannerID);

    void dcssdkEventImage(byte[] aImageData, int nScannerID);

    void dcssdkEventVideo(byte[] aVideoFrame, int nScannerID);

    void dcssdkEventBinaryData(byte[] aBinaryData, int nScannerID);

    void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent pEvent);

    void dcssdkEventAuxScannerAppeared(DCSScannerInfo pNewTopology, DCSScannerInfo pAuxScanner);
}
