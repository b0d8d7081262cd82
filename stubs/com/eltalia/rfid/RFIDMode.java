// Stand-in for the EltaLia RFID SDK's RFIDMode: what the reader does on a trigger.
package com.eltalia.rfid;

public enum RFIDMode {
    Inventory
}
