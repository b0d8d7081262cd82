// Stand-in for the Honeywell RFID service SDK's Gen2: the Gen2 lock banks, lock types and sessions.
package com.honeywell.rfidservice.rfid;

public class Gen2 {
    public enum LockBank { KILL_PASSWORD, ACCESS_PASSWORD, EPC, TID, USER }

    public enum LockType { UNLOCK, TEMPORARY_LOCK, PERMANENT_LOCK }

    public enum Session { Session0, Session1, Session2, Session3 }
}
