// Stand-in for the EltaLia RFID SDK's ScanMode: one read per trigger or continuous reading.
package com.eltalia.rfid;

public enum ScanMode {
    Single, Continuous, Err
}
