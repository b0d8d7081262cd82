// Stand-in for the TSL SDK's DeviceListActivity (the reader chooser screen). There is no chooser UI here: the readers it
// lists are ReaderManager's (brought up to date as the screen opens), the user's choice is the system property
// tsl.reader.index (a position in that list) and the chosen reader is connected, as the chooser does, before the screen
// answers. Choosing the reader that is already in use answers a connect, another reader a change. Without the property
// (or with a position not in the list) the choice is cancelled.
package com.uk.tsl.rfid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.uk.tsl.rfid.asciiprotocol.device.Reader;
import com.uk.tsl.rfid.asciiprotocol.device.ReaderManager;

import java.util.ArrayList;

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
        ArrayList<Reader> readers = new ArrayList<>();
        if (ReaderManager.sharedInstance() != null)
        {
            ReaderManager.sharedInstance().updateList();
            readers = ReaderManager.sharedInstance().getReaderList().list();
        }
        int chosen = index == null || index.trim().isEmpty() ? -1 : Integer.parseInt(index.trim());
        if (chosen < 0 || chosen >= readers.size())
        {
            setResult(RESULT_CANCELED);
        }
        else
        {
            Reader reader = readers.get(chosen);
            if (!reader.isConnected() && !reader.isConnecting())
                reader.connect();
            int current = getIntent().getIntExtra(EXTRA_DEVICE_INDEX, -1);
            Intent result = new Intent();
            result.putExtra(EXTRA_DEVICE_INDEX, chosen);
            result.putExtra(EXTRA_DEVICE_ACTION, current < 0 || current == chosen ? DEVICE_CONNECT : DEVICE_CHANGE);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
