// Stand-in for the Zebra ASCII SDK's Command_SetStopTrigger: the "setstoptrigger" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_SetStopTrigger extends ParamCommand {
    public static final String commandName = "setstoptrigger";

    public Command_SetStopTrigger() {
        super(commandName, COMMAND_TYPE.COMMAND_SETSTOPTRIGGER);
    }

    public boolean getEnableStopOnInventoryCount() {
        return getBool("enablestoponinventorycount");
    }

    public boolean getEnableStopOnTimeout() {
        return getBool("enablestopontimeout");
    }

    public boolean getEnableStopOntagcount() {
        return getBool("enablestopontagcount");
    }

    public boolean getIgnoreHandHeldTrigger() {
        return getBool("ignorehandheldtrigger");
    }

    public int getStopAccessCount() {
        return getInt("stopaccesscount");
    }

    public int getStopInventoryCount() {
        return getInt("stopinventorycount");
    }

    public boolean getStopOnHandHeldTrigger() {
        return getBool("stoponhandheldtrigger");
    }

    public int getStopTagCount() {
        return getInt("stoptagcount");
    }

    public int getStopTimeout() {
        return getInt("stoptimeout");
    }

    public ENUM_TRIGGER_ID getTriggerType() {
        return get("triggertype", ENUM_TRIGGER_ID.class);
    }

    public boolean getenableStopOnAccessCount() {
        return getBool("enablestoponaccesscount");
    }

    public void setDisableStopOnAccessCount(boolean value) {
        set("disablestoponaccesscount", value);
    }

    public void setDisableStopOnTimeout(boolean value) {
        set("disablestopontimeout", value);
    }

    public void setDisableStopOntagcount(boolean value) {
        set("disablestopontagcount", value);
    }

    public void setDisableStoponInventoryCount(boolean value) {
        set("disablestoponinventorycount", value);
    }

    public void setEnableStopOnInventoryCount(boolean value) {
        set("enablestoponinventorycount", value);
    }

    public void setEnableStopOnTimeout(boolean value) {
        set("enablestopontimeout", value);
    }

    public void setEnableStopOntagcount(boolean value) {
        set("enablestopontagcount", value);
    }

    public void setIgnoreHandHeldTrigger(boolean value) {
        set("ignorehandheldtrigger", value);
    }

    public void setStopAccessCount(int value) {
        set("stopaccesscount", value);
    }

    public void setStopInventoryCount(int value) {
        set("stopinventorycount", value);
    }

    public void setStopOnHandHeldTrigger(boolean value) {
        set("stoponhandheldtrigger", value);
    }

    public void setStopTagCount(int value) {
        set("stoptagcount", value);
    }

    public void setStopTagCount(short value) {
        set("stoptagcount", value);
    }

    public void setStopTimeout(int value) {
        set("stoptimeout", value);
    }

    public void setTriggerType(ENUM_TRIGGER_ID value) {
        set("triggertype", value);
    }

    public void setenableStopOnAccessCount(boolean value) {
        set("enablestoponaccesscount", value);
    }

    public void setStopTimeout(long value) {
        set("stoptimeout", value);
    }
}
