// Stand-in for the EltaLia RFID SDK's NotificationParams: how the reader signals a read.
package com.eltalia.rfid;

public class NotificationParams {
    public BeepType ReaderBeep;
}
