// Stand-in for the Zebra RFID API3 SDK's REGION_CODE: the regulatory region code that NGERegion and ActiveRegionInfo hold. Its callers only store and return it.
package com.zebra.rfid.api3;

public class REGION_CODE {
}
