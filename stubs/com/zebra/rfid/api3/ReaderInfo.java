// Stand-in for the Zebra RFID API3 SDK's ReaderInfo: a reader's name and description.
package com.zebra.rfid.api3;

public class ReaderInfo {
}
