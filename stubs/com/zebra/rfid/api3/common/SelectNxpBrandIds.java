// Stand-in for the Zebra RFID API3 SDK's common.SelectNxpBrandIds: the NXP brand id an NGE radio checks tags for.
package com.zebra.rfid.api3.common;

public class SelectNxpBrandIds {
    public short Enable;
    public short BrandID;
}
