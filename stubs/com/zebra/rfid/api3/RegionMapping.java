// Stand-in for the Zebra RFID API3 SDK's RegionMapping: the table from region names to reader region codes
// ("CODE,..."). The SDK's own table is not reproduced; it is empty, as the stand-in reader lists no regions.
package com.zebra.rfid.api3;

import java.util.HashMap;

public class RegionMapping {
    public static final HashMap<String, String> regionMap = new HashMap<String, String>();
}
