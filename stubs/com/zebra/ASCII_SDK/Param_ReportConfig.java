// Stand-in for the Zebra ASCII SDK's Param_ReportConfig: the values its callers set and read.
package com.zebra.ASCII_SDK;

public class Param_ReportConfig extends ParamValues {

    public void setIncChannelIndex(boolean value) {
        set("incchannelindex", value);
    }

    public boolean getIncChannelIndex() {
        return Boolean.TRUE.equals(get("incchannelindex", Boolean.class));
    }

    public void setIncFirstSeenTime(boolean value) {
        set("incfirstseentime", value);
    }

    public boolean getIncFirstSeenTime() {
        return Boolean.TRUE.equals(get("incfirstseentime", Boolean.class));
    }

    public void setIncLastSeenTime(boolean value) {
        set("inclastseentime", value);
    }

    public boolean getIncLastSeenTime() {
        return Boolean.TRUE.equals(get("inclastseentime", Boolean.class));
    }

    public void setIncPC(boolean value) {
        set("incpc", value);
    }

    public boolean getIncPC() {
        return Boolean.TRUE.equals(get("incpc", Boolean.class));
    }

    public void setIncPhase(boolean value) {
        set("incphase", value);
    }

    public boolean getIncPhase() {
        return Boolean.TRUE.equals(get("incphase", Boolean.class));
    }

    public void setIncRSSI(boolean value) {
        set("incrssi", value);
    }

    public boolean getIncRSSI() {
        return Boolean.TRUE.equals(get("incrssi", Boolean.class));
    }

    public void setIncTagSeenCount(boolean value) {
        set("inctagseencount", value);
    }

    public boolean getIncTagSeenCount() {
        return Boolean.TRUE.equals(get("inctagseencount", Boolean.class));
    }

    public void setExcChannelIndex(boolean value) {
        set("excchannelindex", value);
    }

    public void setExcFirstSeenTime(boolean value) {
        set("excfirstseentime", value);
    }

    public void setExcLastseenTime(boolean value) {
        set("exclastseentime", value);
    }

    public void setExcPC(boolean value) {
        set("excpc", value);
    }

    public void setExcPhase(boolean value) {
        set("excphase", value);
    }

    public void setExcRSSI(boolean value) {
        set("excrssi", value);
    }

    public void setExcTagSeenCount(boolean value) {
        set("exctagseencount", value);
    }
}
