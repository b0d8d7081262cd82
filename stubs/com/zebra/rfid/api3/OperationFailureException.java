// Stand-in for the Zebra RFID API3 SDK's OperationFailureException: the reader answered a call with an error.
package com.zebra.rfid.api3;

public class OperationFailureException extends Exception {
    private final RFIDResults m_eResults;
    private final String m_sStatusDescription;

    public OperationFailureException(RFIDResults eResults, String sStatusDescription) {
        super(sStatusDescription);
        m_eResults = eResults;
        m_sStatusDescription = sStatusDescription;
    }

    public RFIDResults getResults() { return m_eResults; }

    public String getVendorMessage() { return m_sStatusDescription; }
}
