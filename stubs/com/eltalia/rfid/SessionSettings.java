// Stand-in for the EltaLia RFID SDK's SessionSettings: the Gen2 inventory sessions the callers use.
package com.eltalia.rfid;

public enum SessionSettings {
    S0, S1, S2, S3
}
