// Stand-in for the Zebra RFID API3 SDK's AccessOperationResult: the vendor-specific result an access operation left on a tag's data.
package com.zebra.rfid.api3;

public class AccessOperationResult {
    public ImpinjQTData ImpinjQTData;
}
