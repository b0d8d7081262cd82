// Stand-in for the Zebra ASCII SDK's Command: the base of every Command_* class, which writes itself as
// an ASCII command line and reads its settings back from a reader reply.
package com.zebra.ASCII_SDK;

public abstract class Command implements IMsg {
    @Override
    public MSG_TYPE getMsgType() { return MSG_TYPE.COMMAND; }

    public abstract COMMAND_TYPE getCommandType();

    public abstract String ToString();

    public abstract void FromString(String inputString);
}
