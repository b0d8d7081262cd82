// Stand-in for the Zebra RFID API3 SDK's HEARTBEAT_EVENT_DATA: the data of a heartbeat event: the reader's status.
package com.zebra.rfid.api3;

import org.json.JSONObject;

public class HEARTBEAT_EVENT_DATA {
    private JSONObject status;

    public void setStatus(JSONObject status) { this.status = status; }
}
