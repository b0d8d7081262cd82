// Stand-in for the Zebra RFID API3 SDK's AccessOperationParams: the parameters of one access operation (read or write) that AccessReqInfo and RfidGlobalData carry.
package com.zebra.rfid.api3;

public class AccessOperationParams {
    public TagAccess.ReadAccessParams m_ReadAccessParams;
    public TagAccess.WriteAccessParams m_WriteAccessParams;
}
