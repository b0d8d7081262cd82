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

    public static RFIDResults AcceptConnection(int hReaderHandle, long nSocketFD, int nTimeout, SecureConnectionInfo pSecure) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    public static RFIDResults Reconnect(int hReaderHandle, String sPassword) {
        return StandinReader.reconnect(hReaderHandle);
    }

    public static RFIDResults Disconnect(int hReaderHandle) {
        return StandinReader.disconnect(hReaderHandle);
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
