/*
 * Holds on/off flags for which tag metadata fields a report includes, and converts them to and
 * from a JSON array kept under a "tagMetaData" key. ToJsonArray lists the name of each enabled
 * flag. FromJson builds a fresh object and turns on the flag for each name it recognises. As a
 * result, passing ToJsonArray's output back under that key restores the same flags.
 */
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Param_ReportConfig {
    /**
     * All flags default to false, and each maps to one uppercase token shared by ToJsonArray and
     * FromJson; for example, SeenCount becomes SEEN_COUNT.
     */
    private boolean PC;
    private boolean CRC;
    private boolean Antenna;
    private boolean RSSI;
    private boolean Phase;
    private boolean Channel;
    private boolean SeenCount;
    private boolean TID;
    private boolean USER;

    public boolean isPC() {
        return PC;
    }

    public void setPC(boolean PC) {
        this.PC = PC;
    }

    public boolean isCRC() {
        return CRC;
    }

    public void setCRC(boolean CRC) {
        this.CRC = CRC;
    }

    public boolean isAntenna() {
        return Antenna;
    }

    public void setAntenna(boolean antenna) {
        this.Antenna = antenna;
    }

    public boolean isRSSI() {
        return RSSI;
    }

    public void setRSSI(boolean RSSI) {
        this.RSSI = RSSI;
    }

    public boolean isPhase() {
        return Phase;
    }

    public void setPhase(boolean phase) {
        this.Phase = phase;
    }

    public boolean isChannel() {
        return Channel;
    }

    public void setChannel(boolean channel) {
        this.Channel = channel;
    }

    public boolean isSeenCount() {
        return SeenCount;
    }

    public void setSeenCount(boolean seenCount) {
        this.SeenCount = seenCount;
    }

    public boolean isTID() {
        return TID;
    }

    public void setTID(boolean TID) {
        this.TID = TID;
    }

    public boolean isUSER() {
        return USER;
    }

    public void setUSER(boolean USER) {
        this.USER = USER;
    }


    public String ToString()
    {

        return null;
    }
    public void FromString(String commandArguments)
    {

    }

    public JSONArray ToJsonArray(){
        // Tokens come out in a fixed order, PC first and USER last, whatever order the flags were
        // set in; with no flag set, the array is empty.
        JSONArray jsonArray = new JSONArray();
        if(isPC()) jsonArray.put("PC");
        if(isCRC()) jsonArray.put("CRC");
        if(isAntenna()) jsonArray.put("ANTENNA");
        if(isRSSI()) jsonArray.put("RSSI");
        if(isPhase()) jsonArray.put("PHASE");
        if(isChannel()) jsonArray.put("CHANNEL");
        if(isSeenCount()) jsonArray.put("SEEN_COUNT");
        if(isTID()) jsonArray.put("TID");
        if(isUSER()) jsonArray.put("USER");
        return jsonArray;
    }

    static public Param_ReportConfig FromJson(JSONObject jsonObject)
    {
        // A new object starts with every flag false, so only names listed in the array can turn
        // flags on.
        Param_ReportConfig reportConfig = new Param_ReportConfig();
        try {
            JSONArray array = jsonObject.getJSONArray("tagMetaData");
            for(int i =0;i < array.length();i++){
                // Matching is exact and case-sensitive, so "pc" is ignored; unknown names are
                // skipped without error, and a repeated name just sets the same flag again.
                switch(array.getString(i))
                {
                    case "PC":
                        reportConfig.setPC(true);
                        break;
                    case "CRC":
                        reportConfig.setCRC(true);
                        break;
                    case "ANTENNA":
                        reportConfig.setAntenna(true);
                        break;
                    case "RSSI":
                        reportConfig.setRSSI(true);
                        break;
                    case "PHASE":
                        reportConfig.setPhase(true);
                        break;
                    case "CHANNEL":
                        reportConfig.setChannel(true);
                        break;
                    case "SEEN_COUNT":
                        reportConfig.setSeenCount(true);
                        break;
                    case "TID":
                        reportConfig.setTID(true);
                        break;
                    case "USER":
                        reportConfig.setUSER(true);
                        break;
                }
            }


        } catch (JSONException e) {
            // Any JSONException, such as a missing tagMetaData key, is rethrown wrapped in a
            // RuntimeException, so callers never receive a partly filled object.
            throw new RuntimeException(e);
        }
        return reportConfig;
    }

}
