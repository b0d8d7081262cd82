// Stand-in for the Zebra RFID API3 SDK's AccessOperationParams: the parameters of one access operation (read or write) that AccessReqInfo and RfidGlobalData carry.
package com.zebra.rfid.api3;

public class AccessOperationParams {
    public TagAccess.ReadAccessParams m_ReadAccessParams;
    public TagAccess.WriteAccessParams m_WriteAccessParams;
    public ACCESS_OPERATION_CODE m_AccessOperationCode;
    /** Set when the operation is run as part of an access sequence. */
    public boolean isPerformingAccessSequence;
    public TagAccess.LockAccessParams m_LockAccessParams;
    public TagAccess.KillAccessParams m_KillAccessParams;
    public TagAccess.BlockEraseAccessParams m_BlockEraseAccessParams;
    public Impinj.QTWriteAccessParams m_QTWriteParams;
    public Impinj.QTReadAccessParams m_QTReadParams;
    public TagAccess.BlockPermalockAccessParams m_BlockPermalockAccessParams;
}
