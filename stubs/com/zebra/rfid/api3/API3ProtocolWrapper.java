// Stand-in for the Zebra RFID API3 SDK's API3ProtocolWrapper: where the transports report errors and connection changes to the protocol layer. The stand-in has no protocol layer above the transports, so the reports go to the SDK's log.
package com.zebra.rfid.api3;

import java.util.logging.Level;

public class API3ProtocolWrapper {
    private static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3ProtocolWrapper");

    /** Sets the reader's tag storage settings to pSettings. */
    public static RFIDResults SetTagStorageSettings(int hReaderHandle, TagStorageSettings pSettings) {
        Config pConfig = StandinReader.config(hReaderHandle);
        if (pConfig == null) return RFIDResults.RFID_COMM_NO_CONNECTION;
        try {
            pConfig.setTagStorageSettings(pSettings);
        } catch (InvalidUsageException | OperationFailureException e) {
            return RFIDResults.RFID_API_GENERAL_ERROR;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    public static void LogErrorFromTransport(String sError) {
        LOGGER.log(Level.WARNING, "Transport error: " + sError);
    }

    public static void NotificationsFromTransport(String sStatus, String sReaderName) {
        LOGGER.log(Level.INFO, "Transport " + sStatus + ": " + sReaderName);
    }
}
