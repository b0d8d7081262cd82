// Stand-in for the EltaLia RFID SDK's RFLink: the reader's RF link profile.
package com.eltalia.rfid;

public enum RFLink {
    Err
}
