// Stand-in for the RenraTor SDK's ASICInfo: one ASIC package of a reader's hardware info (HardwareInfo splits the
// packages out by their length bytes). The package layout is not in the tree, so it is kept and shown as hex.
package de.renrator.utils;

public class ASICInfo {
    private final byte[] m_baBytes;

    public ASICInfo(byte[] baBytes) { m_baBytes = baBytes; }

    public String toString() { return "   ASIC: " + HelperFunctions.bytesToStr(m_baBytes); }
}
