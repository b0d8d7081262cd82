// Stand-in for the EltaLia RFID SDK's BeepType: the reader's beep on a read.
package com.eltalia.rfid;

public enum BeepType {
    Mute, Default
}
