// Stand-in for the EltaLia RFID SDK's PowerMode: the reader's power mode.
package com.eltalia.rfid;

public enum PowerMode {
    Err
}
