// Stand-in for the Zebra RFID API3 SDK's ZIOTCwss: the web-socket client that carries a ZIOTC reader's
// tag reports and notifications to TransportZIOTC. It is a real Java-WebSocket client of the reader's
// host (as the transport was given it; "wss://" is added when the host has no scheme). A message whose
// "data" object holds an "eventNum" is a tag report (postDataMessage); any other JSON message is a
// notification (postNotification).
package com.zebra.rfid.api3;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.logging.Level;

public class ZIOTCwss extends WebSocketClient {
    private static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("ZIOTCwss");

    public enum WSS_STATE { eDISCONNECTED, eCONNECTED }

    public static volatile WSS_STATE state = WSS_STATE.eDISCONNECTED;

    private static ZIOTCwss instance;
    private final TransportZIOTC transport;

    private ZIOTCwss(URI serverUri, TransportZIOTC transport) {
        super(serverUri);
        this.transport = transport;
    }

    /** The client of this host; a new one when the host or the transport changed or the old one was closed. */
    public static synchronized ZIOTCwss getInstance(String host, TransportZIOTC transport) {
        URI uri = URI.create(host.contains("://") ? host : "wss://" + host);
        if (instance == null || instance.transport != transport || !instance.getURI().equals(uri)
                || instance.isClosed()) {
            instance = new ZIOTCwss(uri, transport);
        }
        return instance;
    }

    public void Disconnect() {
        close();
        state = WSS_STATE.eDISCONNECTED;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        state = WSS_STATE.eCONNECTED;
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            JSONObject data = json.optJSONObject("data");
            if (data != null && data.has("eventNum")) {
                transport.postDataMessage(json);
            } else {
                transport.postNotification(json);
            }
        } catch (JSONException e) {
            LOGGER.log(Level.WARNING, "Not a JSON message: " + message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        state = WSS_STATE.eDISCONNECTED;
    }

    @Override
    public void onError(Exception ex) {
        LOGGER.log(Level.WARNING, "Web socket error: " + ex.getMessage());
    }
}
