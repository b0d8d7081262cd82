/*
 * Sends text to a raw TCP host over one socket that stays open between sends. sendData() connects
 * lazily through connect(), encodes the text, then writes and flushes it. Any failure in
 * connecting or writing runs disconnect(), so the next send starts over with a new socket. The
 * host address and port are read only when a socket is opened, so changing them takes effect only
 * after the socket is closed.
 */
package com.midanor.io;

import android.util.Log;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * PTS_SocketClient
 *
 * TCP/IP client for network printers and other raw socket devices: setHostAddress() and
 * setHostPort() name the host, sendData() opens the connection when needed and writes text in the
 * chosen encoding, disconnect() closes it.
 */
public class PTS_SocketClient {

    public static String STR_LOG_TAG = "PTS_SocketClient";

    /** How long a connection attempt may take before the host counts as unreachable. */
    static final int INT_CONNECT_TIMEOUT_MS = 5000;

    private String m_sHostAddress = "";
    private int m_nHostPort = 0;
    private String m_sEncodingToUse = "";

    private Socket m_pSocket = null;
    private OutputStream m_pOutput = null;

    public void setHostAddress(String sHostAddress) { m_sHostAddress = sHostAddress == null ? "" : sHostAddress; }

    public void setHostPort(int nHostPort) { m_nHostPort = nHostPort; }

    public void setEncodingToUse(String sEncoding) { m_sEncodingToUse = sEncoding == null ? "" : sEncoding; }

    public boolean getIsConnected() {
        // Socket.isConnected() stays true after the socket is closed, so the isClosed() check is
        // what makes a closed socket count as disconnected.
        return m_pSocket != null && m_pSocket.isConnected() && !m_pSocket.isClosed();
    }

    /** Opens the connection to the host and port set; true when connected. */
    public boolean connect() {
        if (getIsConnected()) {
            return true;
        }
        try {
            m_pSocket = new Socket();
            // The 5000 ms limit bounds only the connect attempt; no read or SO_TIMEOUT is set on
            // this socket.
            m_pSocket.connect(new InetSocketAddress(m_sHostAddress, m_nHostPort), INT_CONNECT_TIMEOUT_MS);
            m_pOutput = m_pSocket.getOutputStream();
            return true;
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "connect: " + ex.getMessage());
            // Clearing the half-built socket makes getIsConnected() false, so the next call builds
            // a new Socket instead of reusing a failed one.
            disconnect();
        }
        return false;
    }

    public void disconnect() {
        try {
            if (m_pSocket != null) {
                m_pSocket.close();
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "disconnect: " + ex.getMessage());
        }
        // Both fields are cleared even when close() throws, so a later connect() never sees a
        // stale socket.
        m_pSocket = null;
        m_pOutput = null;
    }

    /**
     * Writes the text in the encoding set by setEncodingToUse (the platform's default when none or
     * unknown), connecting first when not connected. False when the host can't be reached.
     */
    public boolean sendData(String sData) {
        if (sData == null || !connect()) {
            return false;
        }
        try {
            byte[] aBytes;
            try {
                // With an empty encoding the platform default is used; an unknown name throws
                // UnsupportedEncodingException and falls back to the same default below.
                aBytes = m_sEncodingToUse.isEmpty() ? sData.getBytes() : sData.getBytes(m_sEncodingToUse);
            } catch (java.io.UnsupportedEncodingException e) {
                aBytes = sData.getBytes();
            }
            m_pOutput.write(aBytes);
            m_pOutput.flush();
            return true;
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "sendData: " + ex.getMessage());
            // A write error drops the connection, so the next sendData() reconnects before
            // writing.
            disconnect();
        }
        return false;
    }
}
