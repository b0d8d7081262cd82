/*
 * Holds a region's name, its REGION_CODE and a list of CommunicationStandard entries. The fields
 * are public, so the accessors and direct field access read and write the same state.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;

public class NGERegion
{
    public  String     RegionName;
    public  REGION_CODE RegionCode;

    public List<CommunicationStandard> StandardLists = new ArrayList<CommunicationStandard>();


    public NGERegion ()
    {}

    public NGERegion (REGION_CODE  regionCode ,String regionName)
    {
        RegionCode = regionCode;
        RegionName = regionName;
    }

    public String getRegionName ()
    {
        return RegionName;
    }
    public void setRegionName (String nGERegionName)
    {
        RegionName = nGERegionName;
    }

    public REGION_CODE getRegionCode ()
    {
        return RegionCode;
    }

    /**
     * This overload takes a REGION_CODE and sets RegionCode, leaving RegionName unchanged.
     */
    public void setRegionName (REGION_CODE NGERegionCode)
    {
        RegionCode = NGERegionCode;
    }
}
