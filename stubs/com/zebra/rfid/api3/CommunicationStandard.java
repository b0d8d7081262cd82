// Stand-in for the Zebra RFID API3 SDK's CommunicationStandard: an entry of NGERegion's list of standards. Its callers only keep it in that list.
package com.zebra.rfid.api3;

public class CommunicationStandard {
}
