// Stand-in for the EltaLia RFID SDK's WorkMode: how the reader reports tags.
package com.eltalia.rfid;

public enum WorkMode {
    SingleTagMode, MultiTagMode, ComprehensiveMode, Err
}
