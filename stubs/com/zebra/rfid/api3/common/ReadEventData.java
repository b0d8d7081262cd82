// Stand-in for the Zebra RFID API3 SDK's common.ReadEventData: the data of a tag read event (the tags wait in the inventory's queue).
package com.zebra.rfid.api3.common;

public class ReadEventData {
}
