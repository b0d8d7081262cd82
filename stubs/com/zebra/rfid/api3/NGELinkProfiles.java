// Stand-in for the Zebra RFID API3 SDK's NGELinkProfiles: the link profile tables of the regulatory regions. The vendor's
// tables are not rebuilt here: each table is empty, so no link profile is offered until a radio's own are known.
package com.zebra.rfid.api3;

public class NGELinkProfiles {
    public static final LINK_PROFILE_DATA[] ngeLinkProfileData_ETSI_302_208 = new LINK_PROFILE_DATA[0];
    public static final LINK_PROFILE_DATA[] ngeLinkProfileData_Japan_9600 = new LINK_PROFILE_DATA[0];
    public static final LINK_PROFILE_DATA[] ngeLinkProfileData_FCC_Part_15 = new LINK_PROFILE_DATA[0];
}
