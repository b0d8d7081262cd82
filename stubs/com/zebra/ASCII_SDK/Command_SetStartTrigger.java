// Stand-in for the Zebra ASCII SDK's Command_SetStartTrigger: the "setstarttrigger" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetStartTrigger extends ParamCommand {
    public static final String commandName = "setstarttrigger";

    public Command_SetStartTrigger() {
        super(commandName, COMMAND_TYPE.COMMAND_SETSTARTTRIGGER);
    }

    public void setIgnoreHandHeldTrigger(boolean value) {
        set("ignorehandheldtrigger", value);
    }

    public boolean getIgnoreHandHeldTrigger() {
        return getBool("ignorehandheldtrigger");
    }

    public void setNoRepeat(boolean value) {
        set("norepeat", value);
    }

    public boolean getNoRepeat() {
        return getBool("norepeat");
    }

    public void setRepeat(boolean value) {
        set("repeat", value);
    }

    public boolean getRepeat() {
        return getBool("repeat");
    }

    public void setStartOnHandHeldTrigger(boolean value) {
        set("startonhandheldtrigger", value);
    }

    public boolean getStartOnHandHeldTrigger() {
        return getBool("startonhandheldtrigger");
    }

    public void setStartDelay(int value) {
        set("startdelay", value);
    }

    public int getStartDelay() {
        return getInt("startdelay");
    }

    public void setTriggerType(ENUM_TRIGGER_ID value) {
        set("triggertype", value);
    }

    public ENUM_TRIGGER_ID getTriggerType() {
        return get("triggertype", ENUM_TRIGGER_ID.class);
    }
}
