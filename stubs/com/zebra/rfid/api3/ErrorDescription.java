// Stand-in for the Zebra RFID API3 SDK's ErrorDescription: the description of each RFIDResults, built from the result's own name.
package com.zebra.rfid.api3;

public class ErrorDescription {
    public final RFIDResults rfidStatusCode;
    public final String statusDesc;

    public static final ErrorDescription[] g_oRFIDAPIErrorDescription = build();

    public ErrorDescription(RFIDResults rfidStatusCode, String statusDesc) {
        this.rfidStatusCode = rfidStatusCode;
        this.statusDesc = statusDesc;
    }

    private static ErrorDescription[] build() {
        RFIDResults[] results = RFIDResults.values();
        ErrorDescription[] table = new ErrorDescription[results.length];
        for (int i = 0; i < results.length; i++) {
            table[i] = new ErrorDescription(results[i], results[i].name().replace('_', ' ').trim());
        }
        return table;
    }

    @Override
    public String toString() { return statusDesc; }
}
