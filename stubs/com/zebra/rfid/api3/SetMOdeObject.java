// Stand-in for the Zebra RFID API3 SDK's SetMOdeObject: the cached settings of one antenna (a JSON object of query, selects, accesses, power, stop condition) that SetModeCache merges into the reader's mode payload. It starts empty.
package com.zebra.rfid.api3;

import org.json.JSONObject;

public class SetMOdeObject {
    private int m_nAntennaID;
    private JSONObject m_pSettings = new JSONObject();

    /** Starts the empty settings of antenna nAntennaID. */
    public SetMOdeObject build(int nAntennaID) {
        m_nAntennaID = nAntennaID;
        m_pSettings = new JSONObject();
        return this;
    }

    public JSONObject getJSONObject() { return m_pSettings; }

    public void setSetModeObject(JSONObject pSettings) { m_pSettings = pSettings; }
}
