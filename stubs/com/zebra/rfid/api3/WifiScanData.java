// Stand-in for the Zebra RFID API3 SDK's WifiScanData: a Wi-Fi network seen by a scan.
package com.zebra.rfid.api3;

public class WifiScanData {
}
