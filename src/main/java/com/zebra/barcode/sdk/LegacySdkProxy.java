/*
 * Wraps one process-wide scanner SDK handler. init creates the handler once and turns on scanner
 * detection. The instance methods then switch the operational mode, list active plus available
 * scanners and turn them into BarcodeScannerInfo subtypes for each transport. They also look up a
 * scanner id by hardware serial and open or close sessions by id. Every SDK status goes through
 * throwExceptionsForStatusCodes, which turns failures into BarcodeScannerSdkException, and calls
 * made before init throw.
 */
package com.zebra.barcode.sdk;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.SDKHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class LegacySdkProxy {
    /**
     * Shared by every instance and set only by init; it stays null until then, which is what each
     * method's guard checks.
     */
    private static SDKHandler sdkHandler;
    private Context context;

    LegacySdkProxy(Context context) {
        this.context = context;
    }

    /**
     * Unlike the instance methods, this reports a missing init with AssertionError rather than
     * NullPointerException, so a caller catching one type will not catch the other.
     */
    public static SDKHandler getSdk() {
        if (sdkHandler == null) {
            throw new AssertionError("You have to initialize SDK first");
        }
        return sdkHandler;
    }

    /**
     * Synchronized so concurrent first calls create only one handler. Later calls return the
     * existing handler and ignore their context argument, and detection is enabled only on the
     * call that creates it.
     */
    public static synchronized SDKHandler init(Context context) {
        if (sdkHandler == null) {
            sdkHandler = new SDKHandler(context);
            sdkHandler.dcssdkEnableAvailableScannersDetection(true);
        }
        return sdkHandler;
    }

    String getSdkVersion() {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        return sdkHandler.dcssdkGetVersion();
    }

    ArrayList<BarcodeScannerInfo> getBluetoothScanners() throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        // Switches to disabled before Bluetooth normal mode. getBluetoothLeScanners issues the
        // same pair, so both listings run in one SDK mode and differ only in the info class and
        // BarcodeScannerType wrapped around each result.
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);

        ArrayList<BarcodeScannerInfo> btScanners = new ArrayList<>();
        // Each entry keeps its serial as hardware id and its scanner id, the id that connect and
        // disconnect take later.
        for (DCSScannerInfo info : getActiveAvailableScanners()) {
            BluetoothScannerInfo bluetoothScannerInfo = new BluetoothScannerInfo();
            bluetoothScannerInfo.setHardwareId(info.getScannerHWSerialNumber());
            bluetoothScannerInfo.setName(info.getScannerName());
            bluetoothScannerInfo.setId(info.getScannerID());
            bluetoothScannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH);
            btScanners.add(bluetoothScannerInfo);
        }
        return btScanners;
    }

    ArrayList<BarcodeScannerInfo> getBluetoothLeScanners() throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);

        ArrayList<BarcodeScannerInfo> btLeScanners = new ArrayList<>();
        for (DCSScannerInfo info : getActiveAvailableScanners()) {
            BluetoothLeScannerInfo bluetoothLeScannerInfo = new BluetoothLeScannerInfo();
            bluetoothLeScannerInfo.setHardwareId(info.getScannerHWSerialNumber());
            bluetoothLeScannerInfo.setName(info.getScannerName());
            bluetoothLeScannerInfo.setId(info.getScannerID());
            bluetoothLeScannerInfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH_LE);
            btLeScanners.add(bluetoothLeScannerInfo);
        }
        return btLeScanners;
    }

    ArrayList<BarcodeScannerInfo> getUsbScanners() throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        // After disabling, SNAPI and then USB CDC mode are set, in that order, before the listing.
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);

        ArrayList<BarcodeScannerInfo> usbScanners = new ArrayList<>();
        for (DCSScannerInfo info : getActiveAvailableScanners()) {
            UsbScannerInfo usbScannerInfo = new UsbScannerInfo();
            usbScannerInfo.setHardwareId(info.getScannerHWSerialNumber());
            usbScannerInfo.setName(info.getScannerName());
            usbScannerInfo.setId(info.getScannerID());
            usbScannerInfo.setBarcodeScannerType(BarcodeScannerType.USB);
            usbScanners.add(usbScannerInfo);
        }
        return usbScanners;
    }

    /**
     * Returns active scanners first, then available ones, in one new list. Each SDK call's status
     * is checked right away, so a failing active-list call throws before the available list is
     * requested.
     */
    private List<DCSScannerInfo> getActiveAvailableScanners() throws BarcodeScannerSdkException {

        List<DCSScannerInfo> requiredList = new ArrayList<>();
        throwExceptionsForStatusCodes(sdkHandler.dcssdkGetActiveScannersList(requiredList));
        ArrayList<DCSScannerInfo> activeScannerList = new ArrayList<>();
        throwExceptionsForStatusCodes(sdkHandler.dcssdkGetAvailableScannersList(activeScannerList));
        requiredList.addAll(activeScannerList);

        return requiredList;
    }

    /**
     * Matches the hardware serial with Objects.equals, so a null hardwareId matches only a scanner
     * whose serial is null. The first match in active-then-available order wins, and -1 means
     * none. No operational mode is set here, so the search runs in whatever mode the last listing
     * call left.
     */
    int getScannerId(String hardwareId) throws BarcodeScannerSdkException {
        ArrayList<DCSScannerInfo> activeScannerList = new ArrayList<>();
        for (DCSScannerInfo activeScannerInfo : getActiveAvailableScanners()) {
            if (Objects.equals(activeScannerInfo.getScannerHWSerialNumber(), hardwareId)) {
                return activeScannerInfo.getScannerID();
            }
        }
        return -1;
    }

    void connect(int id) throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        // The returned status turns any listed failure, such as Scanner Already Active, into
        // BarcodeScannerSdkException.
        throwExceptionsForStatusCodes(sdkHandler.dcssdkEstablishCommunicationSession(id));
    }

    void disconnect(int id) throws BarcodeScannerSdkException {
        if (sdkHandler == null) {
            throw new NullPointerException("You have to initialize SDK first");
        }
        throwExceptionsForStatusCodes(sdkHandler.dcssdkTerminateCommunicationSession(id));
    }

    /**
     * Each listed non-success result maps to a BarcodeScannerSdkException with a readable message.
     * DCSSDK_RESULT_SUCCESS and any result not listed fall through and return normally.
     */
    private void throwExceptionsForStatusCodes(DCSSDKDefs.DCSSDK_RESULT status) throws BarcodeScannerSdkException {
        switch (status) {
            case DCSSDK_RESULT_FAILURE:
                throw new BarcodeScannerSdkException("Failure");
            case DCSSDK_RESULT_SCANNER_NOT_AVAILABLE:
                throw new BarcodeScannerSdkException("Scanner Not Available");
            case DCSSDK_RESULT_SCANNER_NOT_ACTIVE:
                throw new BarcodeScannerSdkException("Scanner Not Active");
            case DCSSDK_RESULT_INVALID_PARAMS:
                throw new BarcodeScannerSdkException("Invalid Params");
            case DCSSDK_RESULT_RESPONSE_TIMEOUT:
                throw new BarcodeScannerSdkException("Response Timeout");
            case DCSSDK_RESULT_OPCODE_NOT_SUPPORTED:
                throw new BarcodeScannerSdkException("Opcode Not Supported");
            case DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE:
                throw new BarcodeScannerSdkException("Scanner Already Active");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_IN_PROGRESS:
                throw new BarcodeScannerSdkException("Firmware Update In Progress");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED:
                throw new BarcodeScannerSdkException("Firmware Update Aborted");
            case DCSSDK_RESULT_SCALE_NOT_PRESENT:
                throw new BarcodeScannerSdkException("Scale Not Present");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL:
                throw new BarcodeScannerSdkException("Firmware update is not allowed when the battery percentage is below 20%");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC:
                throw new BarcodeScannerSdkException("Firmware update is failed due to commands are out of sync");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS:
                throw new BarcodeScannerSdkException("Firmware update is failed due to firmware has overlapping address");
            case DCSSDK_RESULT_FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR:
                throw new BarcodeScannerSdkException("Firmware update is failed due to a load count error");
            case DCSSDK_RESULT_SUCCESS:
            default:
                break;
        }
    }
}
