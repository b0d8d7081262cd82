/*
 * Holds the optional version, mode and readrate parameters of a simulate-inventory command and
 * converts them to and from a dotted text form. The setters and FromString mark each parameter
 * present in a shared map, and ToString writes only the parameters so marked. FromString reads
 * only the text before the first comma. getCommand, FromJsonString and ToJsonString carry no data:
 * they return null or do nothing.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SimulateInventory extends Command {
    public static final String commandName = "SimulateInventory";
    @Override
    public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.NON_CONFIG; }


    /**
     * Records which parameters have been given. ToString unboxes each lookup, so every key it
     * reads must be seeded here by the constructor; a missing key would unbox null and throw.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();
    public Command_SimulateInventory() {
        _paramPresentDict.put("version", false);
        _paramPresentDict.put("mode", false);
        _paramPresentDict.put("readrate", false);

    }

    private short version;
    public short getversion() {return this.version;}
    /**
     * Marking the key present lets ToString write the value even when it is zero.
     */
    public void setversion(short version) {this._paramPresentDict.put("version", true); this.version = version;}

    private short mode;
    public short getmode() {return this.mode;}
    public void setmode(short mode) {this._paramPresentDict.put("mode", true); this.mode = mode;}

    private int readrate;
    public int getreadrate() {return this.readrate;}
    public void setreadrate(int readrate) {this._paramPresentDict.put("readrate", true); this.readrate = readrate;}

    @Override
    public String getCommandName() {return commandName;}

    @Override
    public String getCommand() {return null;}

    @Override
    public void FromJsonString(String JsonString) {}

   public void FromString(String strCmd){
        // Everything after the first comma is dropped before the dotted nodes are searched; text
        // with no comma is kept whole.
        strCmd = strCmd.split(",")[0];

        String[] nodes = strCmd.split("\\.");
        String version = ZIOTCUtil.GetNodeValue(nodes, "version");
        // A missing or blank node leaves both the field and its presence flag as they were, so
        // earlier setter values survive.
        if(!ZIOTCUtil.isNullOrBlank(version)) {
            // The parsed value is narrowed with a cast to the field's type.
            this.version = (short) ZIOTCUtil.ParseValueTypeFromString(version, "short", "");
            this._paramPresentDict.put("version", true);
        }

        String mode = ZIOTCUtil.GetNodeValue(nodes, "mode");
        if(!ZIOTCUtil.isNullOrBlank(mode)) {
            this.mode = (short) ZIOTCUtil.ParseValueTypeFromString(mode, "short", "");
            this._paramPresentDict.put("mode", true);
        }

        String readrate = ZIOTCUtil.GetNodeValue(nodes, "readrate");
        if(!ZIOTCUtil.isNullOrBlank(readrate)) {
            this.readrate = (int) ZIOTCUtil.ParseValueTypeFromString(readrate, "int", "");
            this._paramPresentDict.put("readrate", true);
        }
    }

   /**
    * Parameters always appear in the order version, mode, readrate. For example, with version 1
    * and readrate 50 set, this gives "simulateinventory .version 1 .readrate 50".
    */
   public String ToString() {
        StringBuilder SB = new StringBuilder();
        SB.append(commandName.toLowerCase(Locale.ENGLISH));

        if(this._paramPresentDict.get("version")) {
            SB.append(((" " + ".version").toLowerCase(Locale.ENGLISH) + " "));
            SB.append(this.version);
        }

        if(this._paramPresentDict.get("mode")) {
            SB.append(((" " + ".mode").toLowerCase(Locale.ENGLISH) + " "));
            SB.append(this.mode);
        }
        if(this._paramPresentDict.get("readrate")) {
            SB.append(((" " + ".readrate").toLowerCase(Locale.ENGLISH) + " "));
            SB.append(this.readrate);
        }
        return SB.toString();
    }
    @Override
    public String ToJsonString(){return null;}
}
