// Stand-in for the Zebra RFID API3 SDK's TagPatternBase: a tag pattern of PostFilter. Its callers only create it.
package com.zebra.rfid.api3;

public class TagPatternBase {
}
