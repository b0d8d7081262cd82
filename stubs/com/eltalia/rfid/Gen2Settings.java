// Stand-in for the EltaLia RFID SDK's Gen2Settings: the Gen2 inventory settings read from and written to the service.
package com.eltalia.rfid;

public class Gen2Settings {
    public SessionSettings Session;
}
