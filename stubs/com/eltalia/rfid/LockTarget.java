// Stand-in for the EltaLia RFID SDK's LockTarget: the tag area a lock operation applies to.
package com.eltalia.rfid;

public enum LockTarget {
    AccessPassword, KillPassword, EPCBank, TIDBank, UserBank
}
