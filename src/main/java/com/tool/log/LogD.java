/*
 * Writes debug logs under one shared tag, and splits long text into chunks of at most 4000
 * characters.
 */
package com.tool.log;

import com.honeywell.rfidservice.utils.Log;

public class LogD {
    public static String TAG = "MYINFO";

    public static void LOGD(String log_text) {
        Log.d(TAG, log_text);
    }

    /**
     * Logs the range from start to log on each pass. The first chunk carries " L:" plus the total
     * length, and each chunk carries its own length. For example, 9000 characters log as 0–4000,
     * 4000–8000 and 8000–9000. Empty text logs once.
     */
    public static void LOGD_long(String log_text){
        final int LOG_ONCE_MAX_LENGTH = 4000;
        int log = LOG_ONCE_MAX_LENGTH;
        int start = 0;
        if(log_text.length()<LOG_ONCE_MAX_LENGTH){
            log = log_text.length();
        }
        String new_log_text = " L:"+log_text.length()+" ";
        while (true){
            Log.d(TAG, new_log_text+(log-start)+" "+log_text.substring(start, log));
            if(log >= log_text.length()){
                return;
            }
            new_log_text="";
            start = log;
            log = log_text.length();
            if(log-start>LOG_ONCE_MAX_LENGTH){
                log = start+LOG_ONCE_MAX_LENGTH;
            }
        }
    }

}
