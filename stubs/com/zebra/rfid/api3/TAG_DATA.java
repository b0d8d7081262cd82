// Stand-in for the Zebra RFID API3 SDK's TAG_DATA: the native-layer record that CurrentAccessOpInfo keeps for the current access operation. Its callers only hold it.
package com.zebra.rfid.api3;

public class TAG_DATA {
}
