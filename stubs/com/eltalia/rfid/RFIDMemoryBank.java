// Stand-in for the EltaLia RFID SDK's RFIDMemoryBank: the tag memory banks.
package com.eltalia.rfid;

public enum RFIDMemoryBank {
    Reserved, EPC, TID, User
}
