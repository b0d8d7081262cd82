// Stand-in for the Zebra RFID API3 SDK's API3Wrapper: the native reader calls. No reader is attached here, so a connect finds no reader and answers RFID_COMM_NO_CONNECTION.
package com.zebra.rfid.api3;

public class API3Wrapper {
    public static void AssignMethods(String sProtocol, String sTransport) { }

    public static RFIDResults Connect(int[] aReaderHandle, String sHostName, int nPort, int nTimeout, SecureConnectionInfo pSecure,
                                      String sProtocol, String sTransport, String sPassword) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    public static RFIDResults ConnectForCSP(String sHostName, String sPassword, int nPort, int nTimeout, SecureConnectionInfo pSecure,
                                            String sProtocol, String sTransport) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    public static RFIDResults AcceptConnection(int hReaderHandle, long nSocketFD, int nTimeout, SecureConnectionInfo pSecure) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    public static RFIDResults Reconnect(int hReaderHandle, String sPassword) {
        return RFIDResults.RFID_COMM_NO_CONNECTION;
    }

    public static RFIDResults Disconnect(int hReaderHandle) {
        return RFIDResults.RFID_API_SUCCESS;
    }

    public static void DeallocateTag(int hReaderHandle, int hTagData) { }
}
