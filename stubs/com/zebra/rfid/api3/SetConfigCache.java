// Stand-in for the Zebra RFID API3 SDK's SetConfigCache: the configuration a protocol has set on a reader, kept between calls.
package com.zebra.rfid.api3;

public class SetConfigCache {
}
