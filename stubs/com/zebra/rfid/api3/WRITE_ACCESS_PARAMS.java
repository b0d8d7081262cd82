// Stand-in for the Zebra RFID API3 SDK's WRITE_ACCESS_PARAMS: the native-layer record that CurrentAccessOpInfo keeps for the current access operation. Its callers only hold it.
package com.zebra.rfid.api3;

public class WRITE_ACCESS_PARAMS {
}
