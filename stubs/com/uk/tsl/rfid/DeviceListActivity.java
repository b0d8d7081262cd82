// Stand-in for the TSL SDK's DeviceListActivity (the reader chooser screen). There is no chooser UI here: the choice is the
// system property tsl.reader.index (position in ReaderManager's reader list; the reader is connected). Without it the choice is cancelled.
package com.uk.tsl.rfid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DeviceListActivity extends Activity
{
    public static final String EXTRA_DEVICE_INDEX = "tsl_device_index";
    public static final String EXTRA_DEVICE_ACTION = "tsl_device_action";
    public static final int DEVICE_CONNECT = 1;
    public static final int DEVICE_CHANGE = 2;
    public static final int DEVICE_DISCONNECT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String index = System.getProperty("tsl.reader.index");
        if (index == null || index.trim().isEmpty())
        {
            setResult(RESULT_CANCELED);
        }
        else
        {
            Intent result = new Intent();
            result.putExtra(EXTRA_DEVICE_INDEX, Integer.parseInt(index.trim()));
            result.putExtra(EXTRA_DEVICE_ACTION, getIntent().hasExtra(EXTRA_DEVICE_INDEX) ? DEVICE_CHANGE : DEVICE_CONNECT);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
