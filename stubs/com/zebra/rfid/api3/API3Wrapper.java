// Stand-in for the Zebra RFID API3 SDK's API3Wrapper: the native reader calls, answered by the stand-in reader (StandinReader); the CSP and passive (accept) connections find no reader.
package com.zebra.rfid.api3;

public class API3Wrapper {
    public static void AssignMethods(String sProtocol, String sTransport) { }

    public static RFIDResults Connect(int[] aReaderHandle, String sHostName, int nPort, int nTimeout, SecureConnectionInfo pSecure,
                                      String sProtocol, String sTransport, String sPassword) {
        return StandinReader.connect(aReaderHandle, sHostName);
    }

    public static RFIDResults ConnectForCSP(String sHostName, String sPassword, int nPort, int nTimeout, SecureConnectionInfo pSecure,
                                            String sProtocol, String sTransport) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    public static RFIDResults AcceptConnection(int[] aReaderHandle, long nSocketFD, int nTimeout, SecureConnectionInfo pSecure) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    public static RFIDResults Reconnect(int hReaderHandle, String sPassword) {
        return StandinReader.reconnect(hReaderHandle);
    }

    public static RFIDResults Disconnect(int hReaderHandle) {
        return StandinReader.disconnect(hReaderHandle);
    }

    /** Fills pSettings with the reader's tag storage settings. */
    public static RFIDResults GetTagStorageSettings(int hReaderHandle, TagStorageSettings pSettings) {
        Config pConfig = StandinReader.config(hReaderHandle);
        if (pConfig == null) return RFIDResults.RFID_COMM_NO_CONNECTION;
        try {
            pSettings.copyFrom(pConfig.getTagStorageSettings());
        } catch (InvalidUsageException | OperationFailureException e) {
            return RFIDResults.RFID_API_GENERAL_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /** Drops the tags the reader has read and not yet handed over. */
    public static RFIDResults PurgeTags(int hReaderHandle) {
        if (StandinReader.config(hReaderHandle) == null) return RFIDResults.RFID_COMM_NO_CONNECTION;
        StandinReader.purgeTags(hReaderHandle);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /** Starts an inventory of the field (the filter, trigger and antenna arguments are not used by the stand-in reader). */
    public static RFIDResults PerformInventory(int hReaderHandle, Object pPostFilter, Object pAntennaInfo, Object pTriggerInfo) {
        try {
            StandinReader.startInventory(hReaderHandle, "PerformInventory", null, false);
        } catch (OperationFailureException e) {
            return e.getResults();
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    public static RFIDResults StopInventory(int hReaderHandle) {
        try {
            StandinReader.stopInventory(hReaderHandle, "StopInventory");
        } catch (OperationFailureException e) {
            return e.getResults();
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /** The stand-in reader supports no regions (ReaderCapabilities lists none), so no region can be made active. */
    public static RFIDResults SetActiveRegion(String sRegionCode, String sRegionName) {
        if (!StandinReader.connected()) return RFIDResults.RFID_COMM_NO_CONNECTION;
        return RFIDResults.RFID_API_PARAM_ERROR;
    }

    /** Reader management (frequency settings) has no connection on the stand-in reader. */
    public static RFIDResults SetFrequencySetting(int hReaderManagementHandle, boolean bIndexPresent, int[] aIndexList) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    public static void DeallocateTag(int hReaderHandle, int hTagData) { }

    /** Reader management (radio configuration updates) has no connection on the stand-in reader. */
    public static RFIDResults UpdateRadioConfig(int hReaderManagementHandle, String sUpdateInfo) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    public static RFIDResults GetUpdateStatus(int hReaderManagementHandle, UpdateStatus pStatus) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }
}
