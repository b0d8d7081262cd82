// Stand-in for the Zebra RFID API3 SDK's SupportedRegions: the list of regions a reader supports (ReaderCapabilities.SupportedRegions).
package com.zebra.rfid.api3;

public class SupportedRegions extends ReaderCapabilities.SupportedRegionsList {
}
