// Stand-in for the Obrovik uSDK's SoundTool: the beep of a found tag.
package com.obrovik.usdk.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

public class SoundTool {
    private static SoundTool mInstance;
    private ToneGenerator m_pTone = new ToneGenerator(AudioManager.STREAM_DTMF, 100);

    public static synchronized SoundTool getInstance(Context pContext) {
        if (mInstance == null) mInstance = new SoundTool();
        return mInstance;
    }

    public void playBeep(int nCount) {
        if (m_pTone != null) m_pTone.startTone(ToneGenerator.TONE_PROP_BEEP, 100 * nCount);
    }

    public void release() {
        if (m_pTone != null) m_pTone.release();
        m_pTone = null;
        mInstance = null;
    }
}
