/*
 * Mutable holder of four public byte values with no behaviour of its own.
 */
package com.zebra.rfid.api3;

public class CgInfos
{
    public byte session;
    public byte target;
    public byte initQ;
    public byte sel;
}
