// Stand-in for the Zebra ASCII SDK's Notification: the base of every Notification_* class, filled from
// the "Name:value,..." part of an event line like its Response_* siblings.
package com.zebra.ASCII_SDK;

public abstract class Notification implements IMsg {
    @Override
    public MSG_TYPE getMsgType() { return MSG_TYPE.NOTIFICATION; }
}
