// Stand-in for the Zebra ASCII SDK's Command_Wpaconfig: the "wpaconfig" command line. The operation
// word comes from wifi_cmdmap (the same word names the reply the caller waits for); the channel band is
// written as the hex mask of the chosen bands, from the band masks the reader reported.
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.ENUM_WIFI_CHANNELBAND_TYPE;
import com.zebra.rfid.api3.ENUM_WIFI_COMMAND_TYPE;

import java.math.BigInteger;
import java.util.EnumMap;

public class Command_Wpaconfig extends ParamCommand {
    public static final String commandName = "wpaconfig";

    public EnumMap<ENUM_WIFI_COMMAND_TYPE, String> wifi_cmdmap =
            new EnumMap<ENUM_WIFI_COMMAND_TYPE, String>(ENUM_WIFI_COMMAND_TYPE.class);

    // Band masks as hex text: 2.4 GHz, 5 GHz without DFS, 5 GHz DFS (bits 1, 2 and 4 of a band flag).
    private final String[] bandMasks = new String[3];

    public Command_Wpaconfig() {
        super(commandName, COMMAND_TYPE.COMMAND_WPACONFIG);
        for (ENUM_WIFI_COMMAND_TYPE type : ENUM_WIFI_COMMAND_TYPE.values()) {
            wifi_cmdmap.put(type, type.name().replaceFirst("^WIFI_", "").replace("_", "").toLowerCase());
        }
    }

    public void set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE command) {
        set("operation", wifi_cmdmap.get(command));
    }

    public void set_wifissid(String ssid) { set("ssid", ssid); }

    public void set_wifipassword(String password) { set("password", password); }

    public void enableWifiHiddenProfileStatus() { flag("hidden"); }

    public void set_paramwificonfig(Param_WifiConfig config) { set("config", config); }

    public void set_channelMask2_4Gz(String mask) { bandMasks[0] = mask; }

    public void set_channelMask5GzNoDFS(String mask) { bandMasks[1] = mask; }

    public void set_channelMask5GzDFS(String mask) { bandMasks[2] = mask; }

    /** The band flag (1 = 2.4 GHz, 2 = 5 GHz no DFS, 4 = 5 GHz DFS, summed) whose masks the channel list touches. */
    public int Get_channelListMaskEnum(String channelList) {
        BigInteger channels = hex(channelList);
        int flag = 0;
        for (int i = 0; i < bandMasks.length; i++) {
            if (channels.and(hex(bandMasks[i])).signum() != 0) flag |= 1 << i;
        }
        return flag;
    }

    /** Sends the union of the masks of the bands in the chosen band type. */
    public void set_wpachannelband(ENUM_WIFI_CHANNELBAND_TYPE band) {
        int flag = band.ordinal() + 1;
        BigInteger mask = BigInteger.ZERO;
        for (int i = 0; i < bandMasks.length; i++) {
            if ((flag & (1 << i)) != 0) mask = mask.or(hex(bandMasks[i]));
        }
        set("channelmask", mask.toString(16));
    }

    private static BigInteger hex(String text) {
        if (text == null || text.trim().isEmpty()) return BigInteger.ZERO;
        try {
            return new BigInteger(text.trim(), 16);
        } catch (NumberFormatException e) {
            return BigInteger.ZERO;
        }
    }
}
