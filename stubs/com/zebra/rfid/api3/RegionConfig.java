// Stand-in for the Zebra RFID API3 SDK's RegionConfig: the regions read from a reader's region configuration.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class RegionConfig {
    public ArrayList<NGERegion> NGERegionInfo = new ArrayList<NGERegion>();
}
