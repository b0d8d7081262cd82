// Stand-in for the Zebra RFID API3 SDK's ReaderStatistics: a reader's counters.
package com.zebra.rfid.api3;

public class ReaderStatistics {
}
