// Stand-in for the EltaLia RFID SDK's JapanChannel: a value handed to or returned by the RFID service; no caller reads its contents.
package com.eltalia.rfid;

public class JapanChannel {
}
