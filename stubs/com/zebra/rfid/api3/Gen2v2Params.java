// Stand-in for the Zebra RFID API3 SDK's Gen2v2Params: the parameters of a Gen2 v2 tag operation.
package com.zebra.rfid.api3;

public class Gen2v2Params {
}
