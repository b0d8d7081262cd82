// Stand-in for the Zebra RFID API3 SDK's accessOp.AccessOperations: one access operation as sent to an NGE radio
// (its type code, criteria index, stop count, password, and the parameters of each kind of access: read, write, kill, lock, block write/erase/permalock, Impinj QT).
package com.zebra.rfid.api3.accessOp;

public class AccessOperations {
    public byte AccessOpType;
    public byte Enabled;
    public byte AccessCriteriaIdx;
    public short AccessStopCount;
    public final Access accessStruct = new Access();
    public final Kill killStruct = new Kill();
    public final Lock lockStruct = new Lock();
    public final Write writeStruct = new Write();
    public final BlockPermaLock blockPermaLockStruct = new BlockPermaLock();
    public final Read ReadStruct = new Read();
    public final MultiWordWrite multiWordWriteStruct = new MultiWordWrite();
    public final BlockWrite blockWriteStruct = new BlockWrite();
    public final BlockErase blockEraseStruct = new BlockErase();
    public ImpinjQts ImpinjQTStruct = new ImpinjQts();

    public static class Read {
        public byte membank;
        public short wordPointer;
        public byte wordCount;
        public byte wordCountExpected;
    }

    public static class MultiWordWrite {
        public byte membank;
        public short wordPointer;
        public byte wordCount;
        public java.util.List<Short> data;
    }

    public static class BlockWrite {
        public byte membank;
        public short wordPointer;
        public byte wordCount;
        public java.util.List<Short> data;
    }

    public static class BlockErase {
        public byte membank;
        public short wordPointer;
        public byte wordCount;
    }

    public static class Access {
        public long password;
    }

    public static class Kill {
        public long password;
        public byte recom;
    }

    public static class Lock {
        public int maskAction;
    }

    public static class Write {
        public byte membank;
    }

    public static class BlockPermaLock {
        public byte membank;
        public byte readLock;
        public short blockPointer;
        public byte blockRange;
        public java.util.List<Short> mask;
    }
}
