// Stand-in for the Zebra RFID API3 SDK's AttributeInfo: a reader attribute read back.
package com.zebra.rfid.api3;

public class AttributeInfo {
}
