// Stand-in for the RenraTor SDK's GlobalParameters: settings shared by the SDK's functions. mSystemMask holds a bit
// for each tag system the reader is set to work (the tree tests 0x01/0x10000000 ISO15693, 0x08 iID-G, 0x40 LEGIC,
// 0x100 ISO14443A, 0x200 PicoTag, 0x800 ISO14443B); mTagType is the type of the tag last identified (a TagParameters
// number); mPage the LEGIC segment page; mMyD_CustomMode whether my-D tags are taken in custom mode.
package de.renrator.utils;

public class GlobalParameters {
    public static long mSystemMask = 0;
    public static int mTagType = 0;
    public static byte mPage = 0;
    public static boolean mMyD_CustomMode = false;
}
