// Stand-in for the Zebra RFID API3 SDK's LLRPConnectionConfig: a reader's LLRP connection settings.
package com.zebra.rfid.api3;

public class LLRPConnectionConfig {
}
