// Stand-in for the Zebra RFID API3 SDK's ProcessErrorCode: turns an API result into the exception its callers catch.
package com.zebra.rfid.api3;

public class ProcessErrorCode {
    public static void ThrowException(int hReaderHandle, String sCall, RFIDResults eResults, boolean bOperationFailure)
            throws InvalidUsageException, OperationFailureException {
        if (eResults == RFIDResults.RFID_API_SUCCESS) return;
        if (bOperationFailure) throw new OperationFailureException(eResults, sCall + ": " + eResults);
        throw new InvalidUsageException(sCall + ": ", eResults.toString());
    }
}
