// Stand-in for the Zebra RFID API3 SDK's RegulatoryConfig: a reader's region settings.
package com.zebra.rfid.api3;

public class RegulatoryConfig {
    private String region;
    private String standardName;
    private boolean hoppingOn;
    private String enabledChannels;
    private boolean channelSelectable;
    private boolean lbtConfigurable;

    public void setRegion(String region) { this.region = region; }

    public String getRegion() { return region; }

    public void setStandardName(String standardName) { this.standardName = standardName; }

    public String getStandardName() { return standardName; }

    public void setIsHoppingOn(boolean hoppingOn) { this.hoppingOn = hoppingOn; }

    public boolean isHoppingon() { return hoppingOn; }

    /** The enabled channels, one an element (as the array setter gave them). */
    public String[] getEnabledchannels() { return enabledChannels == null ? null : enabledChannels.split(","); }

    public void setChannelSelectable(boolean channelSelectable) { this.channelSelectable = channelSelectable; }

    public void setLBTConfigurable(boolean lbtConfigurable) { this.lbtConfigurable = lbtConfigurable; }

    public int maxTransmitPowerLevelValue;
    public int minTransmitPowerLevelValue;

    public void setEnabledChannels(String[] channels) { this.enabledChannels = String.join(",", channels); }

    public void setMaxTransmitPowerLevelValue(int value) { maxTransmitPowerLevelValue = value; }

    public void setMinTransmitPowerLevelValue(int value) { minTransmitPowerLevelValue = value; }
}
