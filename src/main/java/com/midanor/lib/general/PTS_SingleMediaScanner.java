package com.midanor.lib.general;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Asks the media scanner to scan one file, so that a file created, renamed or removed by the app
 * shows (or stops showing) in the device's file views. The scan starts when the object is made and
 * the connection is dropped once the scan completes.
 */
public class PTS_SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection m_pConnection;
    private final File m_fFile;

    public PTS_SingleMediaScanner(Context pContext, File fFile) {
        m_fFile = fFile;
        // This object is the connection's client, so the scan starts in onMediaScannerConnected
        // once the service is bound.
        m_pConnection = new MediaScannerConnection(pContext, this);
        m_pConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer it from the file's extension.
        m_pConnection.scanFile(m_fFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String strPath, Uri pUri) {
        // One file per object: the connection is released after its only scan.
        m_pConnection.disconnect();
    }
}
