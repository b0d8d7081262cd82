// Stand-in for the Zebra RFID API3 SDK's TagAccess: read, write and lock of one tag and the access sequence run during an inventory. Carried out on the tags of the stand-in reader's field (StandinReader).
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class TagAccess {
    public int m_hReaderHandle;
    public boolean m_IsUTCClockSupported = false;
    public final OperationSequence OperationSequence = new OperationSequence();
    public final Vendor NXP = new Vendor();
    public final Vendor Impinj = new Vendor();

    public static class Vendor {
        public int m_hReaderHandle;
    }

    public class ReadAccessParams {
        private MEMORY_BANK m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
        private int m_nCount = 0;
        private int m_nOffset = 0;
        private long m_nAccessPassword = 0;

        public void setMemoryBank(MEMORY_BANK eBank) { m_eMemoryBank = eBank; }

        public MEMORY_BANK getMemoryBank() { return m_eMemoryBank; }

        public void setCount(int nCount) { m_nCount = nCount; }

        public int getCount() { return m_nCount; }

        public void setOffset(int nOffset) { m_nOffset = nOffset; }

        public int getOffset() { return m_nOffset; }

        public void setAccessPassword(long nPassword) { m_nAccessPassword = nPassword; }

        public long getAccessPassword() { return m_nAccessPassword; }
        public void setByteOffset(int nOffset) { m_nOffset = nOffset; }
        public int getByteOffset() { return m_nOffset; }
        public void setByteCount(int nCount) { m_nCount = nCount; }
    }

    public class WriteAccessParams {
        private MEMORY_BANK m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
        private int m_nOffset = 0;
        private String m_sWriteData = "";
        private int m_nWriteDataLength = 0;
        private int m_nWriteRetries = 0;
        private long m_nAccessPassword = 0;

        public void setMemoryBank(MEMORY_BANK eBank) { m_eMemoryBank = eBank; }

        public MEMORY_BANK getMemoryBank() { return m_eMemoryBank; }

        public void setOffset(int nOffset) { m_nOffset = nOffset; }

        public void setWriteData(String sData) { m_sWriteData = sData; }

        /** The length of the data to write, in 16-bit words. */
        public void setWriteDataLength(int nLength) { m_nWriteDataLength = nLength; }

        public void setWriteRetries(int nRetries) { m_nWriteRetries = nRetries; }

        public int getWriteRetries() { return m_nWriteRetries; }

        public int getWriteDataLength() { return m_nWriteDataLength; }

        /** The data to write as bytes: the hex text two digits a byte. */
        public byte[] getWriteData() {
            byte[] aData = new byte[m_sWriteData.length() / 2];
            for (int i = 0; i < aData.length; i++) aData[i] = (byte) Integer.parseInt(m_sWriteData.substring(2 * i, 2 * i + 2), 16);
            return aData;
        }

        /** The data to write as hex text, as set. */
        public String getStringWriteData() { return m_sWriteData; }

        public int getOffset() { return m_nOffset; }

        public void setAccessPassword(long nPassword) { m_nAccessPassword = nPassword; }

        public long getAccessPassword() { return m_nAccessPassword; }
    }

    public class LockAccessParams {
        private final LOCK_PRIVILEGE[] m_aPrivileges = new LOCK_PRIVILEGE[LOCK_DATA_FIELD.values().length];
        private long m_nAccessPassword = 0;

        public void setLockPrivilege(LOCK_DATA_FIELD eField, LOCK_PRIVILEGE ePrivilege) { m_aPrivileges[eField.ordinal()] = ePrivilege; }

        /** The privileges by field, in LOCK_DATA_FIELD order (null where none is set). */
        public LOCK_PRIVILEGE[] getLockPrivilege() { return m_aPrivileges; }

        /** The privilege set for the first field that has one. */
        LOCK_PRIVILEGE privilege() {
            for (LOCK_PRIVILEGE ePrivilege : m_aPrivileges) if (ePrivilege != null) return ePrivilege;
            return null;
        }

        public void setAccessPassword(long nPassword) { m_nAccessPassword = nPassword; }

        public long getAccessPassword() { return m_nAccessPassword; }
    }

    public class KillAccessParams {
        private long m_nKillPassword = 0;

        public long getKillPassword() { return m_nKillPassword; }
    }

    public class BlockEraseAccessParams {
        private MEMORY_BANK m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_USER;
        private int m_nOffset = 0;
        private int m_nCount = 0;
        private long m_nAccessPassword = 0;

        public MEMORY_BANK getMemoryBank() { return m_eMemoryBank; }

        public int getOffset() { return m_nOffset; }

        public int getCount() { return m_nCount; }

        public long getAccessPassword() { return m_nAccessPassword; }
        public int getByteCount() { return m_nCount; }
    }

    public class BlockPermalockAccessParams {
        private MEMORY_BANK m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_USER;
        private boolean m_bReadLock = false;
        private byte[] m_aMask = new byte[0];
        private int m_nOffset = 0;
        private int m_nCount = 0;
        private long m_nAccessPassword = 0;

        public MEMORY_BANK getMemoryBank() { return m_eMemoryBank; }

        public boolean getReadLock() { return m_bReadLock; }

        public byte[] getMask() { return m_aMask; }

        public int getOffset() { return m_nOffset; }

        public int getCount() { return m_nCount; }

        public long getAccessPassword() { return m_nAccessPassword; }

        /** The length of the permalock mask, in bytes. */
        public int getMaskLength() { return m_aMask == null ? 0 : m_aMask.length; }
        public int getByteOffset() { return m_nOffset; }
        public int getByteCount() { return m_nCount; }
    }

    public class Sequence {
        public Sequence(TagAccess pTagAccess) { }

        public class Operation {
            public final ReadAccessParams ReadAccessParams = new ReadAccessParams();
            public WriteAccessParams WriteAccessParams = new WriteAccessParams();
            public WriteAccessParams BlockWriteAccessParams = new WriteAccessParams();
            public LockAccessParams LockAccessParams = new LockAccessParams();
            public KillAccessParams KillAccessParams = new KillAccessParams();
            public BlockEraseAccessParams BlockEraseAccessParams = new BlockEraseAccessParams();
            public BlockPermalockAccessParams BlockPermaLockAccessParams = new BlockPermalockAccessParams();
            public com.zebra.rfid.api3.Impinj.QTReadAccessParams QTReadAccessParams = new com.zebra.rfid.api3.Impinj.QTReadAccessParams();
            public com.zebra.rfid.api3.Impinj.QTWriteAccessParams QTWriteAccessParams = new com.zebra.rfid.api3.Impinj.QTWriteAccessParams();
            private ACCESS_OPERATION_CODE m_eCode = null;

            /** The index the access sequence gave it. */
            public int m_nOperationIndex;

            public void setAccessOperationCode(ACCESS_OPERATION_CODE eCode) { m_eCode = eCode; }

            public ACCESS_OPERATION_CODE getAccessOperationCode() { return m_eCode; }
        }
    }

    public static class OperationSequence {
        public int m_hReaderHandle;
        private final ArrayList<Sequence.Operation> m_aOperations = new ArrayList<Sequence.Operation>();

        public void init() { }

        public void add(Sequence.Operation pOp) throws InvalidUsageException, OperationFailureException { m_aOperations.add(pOp); }

        public void delete(Sequence.Operation pOp) throws InvalidUsageException, OperationFailureException { m_aOperations.remove(pOp); }

        ArrayList<Sequence.Operation> operations() { return new ArrayList<Sequence.Operation>(m_aOperations); }

        /** An inventory that runs the operations on each tag read. */
        public void performSequence() throws InvalidUsageException, OperationFailureException {
            StandinReader.startInventory(m_hReaderHandle, "performSequence", null, true);
        }

        public void stopSequence() throws InvalidUsageException, OperationFailureException {
            StandinReader.stopInventory(m_hReaderHandle, "stopSequence");
        }
    }

    public void init(NativeLibParams pParams) throws InvalidUsageException, OperationFailureException { }

    public TagData readWait(String sTagID, ReadAccessParams pParams, Object pAntennaInfo, boolean bTidReadSupported)
            throws InvalidUsageException, OperationFailureException {
        return StandinReader.readTag(m_hReaderHandle, sTagID, pParams.m_eMemoryBank, pParams.m_nOffset, pParams.m_nCount, pParams.m_nAccessPassword);
    }

    public void writeWait(String sTagID, WriteAccessParams pParams, Object pAntennaInfo, TagData pTagData)
            throws InvalidUsageException, OperationFailureException {
        StandinReader.writeTag(m_hReaderHandle, sTagID, pParams.m_eMemoryBank, pParams.m_nOffset, pParams.m_sWriteData, pParams.m_nWriteDataLength,
                pParams.m_nAccessPassword);
    }

    public void writeWait(String sTagID, WriteAccessParams pParams, Object pAntennaInfo, TagData pTagData, boolean bPrefilter, boolean bTidRead)
            throws InvalidUsageException, OperationFailureException {
        writeWait(sTagID, pParams, pAntennaInfo, pTagData);
    }

    public void lockWait(String sTagID, LockAccessParams pParams, Object pAntennaInfo)
            throws InvalidUsageException, OperationFailureException {
        // Only one privilege reaches the lock here, the one privilege() finds for the first field
        // that has one, so fields given different privileges are all locked alike in this stub,
        // unlike the SDK, whose lock applies each field's own privilege.
        StandinReader.lockTag(m_hReaderHandle, sTagID, pParams.privilege(), pParams.m_nAccessPassword);
    }

    /** The parameters of a write to one specific tag field. */
    public class WriteSpecificFieldAccessParams {
    }
}
