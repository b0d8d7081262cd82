// Stand-in for the Zebra ASCII SDK's Command_crypto: the "crypto" command line and its parameters.
package com.zebra.ASCII_SDK;

public class Command_crypto extends ParamCommand {
    public static final String commandName = "crypto";

    public Command_crypto() {
        super(commandName, COMMAND_TYPE.NON_CONFIG);
    }

    public void setCriteriaIndex(short value) {
        set("criteriaindex", value);
    }

    public void setPassword(long value) {
        set("password", value);
    }

    public void setKeyId(int value) {
        set("keyid", value);
    }

    public void setIncCustom(boolean value) {
        set("inccustom", value);
    }

    public void setExcCustom(boolean value) {
        set("exccustom", value);
    }

    public void setChallenge(String value) {
        set("challenge", value);
    }

    public void setProfile(int value) {
        set("profile", value);
    }

    public void setbc(int value) {
        set("bc", value);
    }

    public void setProtMode(int value) {
        set("protmode", value);
    }

    public void setOffset(int value) {
        set("offset", value);
    }
}
