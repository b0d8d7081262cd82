/*
 * Keeps one list of Reader objects built from the transports that the USB and Bluetooth transport
 * managers report. Observers on each manager's added and removed events attach a new transport to
 * an existing Reader or create a new Reader for it. A Reader is matched by a persisted serial or
 * by the transport itself, and is removed when its last transport goes. Per-reader data is saved
 * in SharedPreferences under each serial, with a running id counter used to keep only the newest
 * 128 entries, and readerDataBySerial mirrors it in memory for serial lookups. create(context)
 * must run before sharedInstance() returns non-null, and onResume and onPause start and stop
 * device monitoring.
 */
package com.uk.tsl.rfid.asciiprotocol.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.uk.tsl.utils.Observable;
import com.uk.tsl.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ReaderManager {

    public static final String STATE_CHANGED_NOTIFICATION = "TSLReaderManagerStateChangedNotification";

    public static final String READER_KEY = "reader_key";
    private static final String TAG = "ReaderManager";

    private Context context;

    /**
     * Set only by the first create() call; later calls, even with another context, change nothing.
     */
    private static ReaderManager sharedInstance;
    private boolean bluetoothSupportEnabled = true;
    private boolean usbSupportEnabled = true;
    /**
     * Copied into every new Reader, and pushed to all existing Readers by
     * setAllowMultipleTransports.
     */
    private boolean allowMultipleTransports = false;
    /**
     * Looks up an existing Reader by serial or transport first. A new Reader gets its serial from
     * persisted data, its saved data restored, and both observers attached before it is added to
     * the list. It is saved after addTransport, which assigns an id on its first save.
     */
    private Observable.Observer<UsbTransport> usbReaderAddedObserver = new Observable.Observer<UsbTransport>() {
        @Override
        public void update(Observable o, UsbTransport usbTransport) {

            boolean readerExists = true;
            Reader reader = findReaderBySerialOrTransport(usbTransport);
            if (reader == null) {
                reader = new Reader();
                reader.setAllowMultipleTransports(allowMultipleTransports());
                reader.setSerialNumber(findSerialForTransport(usbTransport));
                restoreReaderData(reader);
                observeDeviceProperties(reader);
                observeTransportChanges(reader);
                readerExists = false;
            }
            try {
                reader.addTransport(usbTransport);
                persistReaderData(reader);

                // USB readers may be connected as soon as they appear; the Bluetooth handler below
                // never connects automatically.
                if (willAutoConnectUsbReaders()) {
                    Log.d(TAG, String.format(Locale.US, "Auto-connecting Reader", reader.getDisplayName()));
                    boolean result = reader.connect();
                    Log.d(TAG, String.format(Locale.US, "Connect did start: %s", result));
                }
                // A known Reader fires an update instead of an add, so the list keeps one entry
                // per reader.
                if (readerExists) {
                    readerList.updated(reader);
                } else {
                    Log.d(TAG, String.format(Locale.US, "Notify added Reader to (%d) observers", readerList.readerAddedEvent().countObservers()));
                    readerList.add(reader);
                }
            } catch (Exception e) {
                // Failures from addTransport, saving or connecting are only logged. A newly
                // created Reader is then never added to the list.
                Log.e(TAG, String.format(Locale.US, "Adding USB transport failed: %s", e.getMessage()));
            }
        }
    };
    /**
     * Disconnects the transport if needed before detaching it. The Reader is dropped from the list
     * only when it has no transports left.
     */
    private Observable.Observer<UsbTransport> usbReaderRemovedObserver = new Observable.Observer<UsbTransport>() {
        @Override
        public void update(Observable o, UsbTransport usbTransport) {

            Reader reader = findReaderForTransport(usbTransport);
            if (reader != null) {
                if (usbTransport.connectionStatus().value() != ConnectionState.DISCONNECTED) {
                    usbTransport.disconnect();
                }
                reader.removeTransport(usbTransport);
                if (reader.hasTransports()) {
                    readerList.updated(reader);
                } else {
                    readerList.remove(reader);
                }
            } else {
                Log.e(TAG, String.format(Locale.US, "USB transport for an unknown Reader was removed: %s", usbTransport.id()));
            }
        }
    };

    /**
     * Follows the same matching, creation and saving steps as the USB handler, without the
     * auto-connect step.
     */
    private Observable.Observer<BluetoothAsciiTransport> bluetoothReaderAddedObserver = new Observable.Observer<BluetoothAsciiTransport>() {
        @Override
        public void update(Observable o, BluetoothAsciiTransport btTransport) {

            boolean readerExists = true;
            Reader reader = findReaderBySerialOrTransport(btTransport);
            if (reader == null) {
                reader = new Reader();
                reader.setAllowMultipleTransports(allowMultipleTransports());
                reader.setSerialNumber(findSerialForTransport(btTransport));
                restoreReaderData(reader);
                observeDeviceProperties(reader);
                observeTransportChanges(reader);
                readerExists = false;
            }
            try {
                reader.addTransport(btTransport);
                persistReaderData(reader);

                if (readerExists) {
                    readerList.updated(reader);
                } else {
                    Log.d(TAG, String.format(Locale.US, "Notify added Reader to (%d) observers", readerList.readerAddedEvent().countObservers()));
                    readerList.add(reader);
                }
            } catch (Exception e) {
                Log.e(TAG, String.format(Locale.US, "Adding BT transport failed: %s", e.getMessage()));
            }
        }
    };
    /**
     * Mirrors the USB removal handler: disconnect if needed, detach, then update the Reader or
     * remove it.
     */
    private Observable.Observer<BluetoothAsciiTransport> bluetoothReaderRemovedObserver = new Observable.Observer<BluetoothAsciiTransport>() {
        @Override
        public void update(Observable o, BluetoothAsciiTransport btTransport) {

            Reader reader = findReaderForTransport(btTransport);
            if (reader != null) {
                if (btTransport.connectionStatus().value() != ConnectionState.DISCONNECTED) {
                    btTransport.disconnect();
                }
                reader.removeTransport(btTransport);
                if (reader.hasTransports()) {
                    readerList.updated(reader);
                } else {
                    readerList.remove(reader);
                }
            } else {
                Log.e(TAG, String.format(Locale.US, "BT transport for an unknown Reader was removed: %s", btTransport.id()));
            }
        }
    };

    private UsbTransportManager usbManager;
    private BtTransportManager bluetoothManager;

    private ObservableReaderList readerList = new ObservableReaderList();

    /**
     * A static map from serial to Reader.ReaderData. reloadPersistedData rebuilds it,
     * persistReaderData adds to it, and findSerialForTransport searches it.
     */
    private static Map readerDataBySerial = new HashMap<>();

    private boolean resumePending = false;

    /**
     * The preference files are opened only on the first call. Until then readerPrefs and
     * lastTransportsPrefs are null.
     */
    public static void create(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new ReaderManager(context);
            readerPrefs = context.getSharedPreferences("com.uk.tsl.ascii2.sdk.tsl2ids", 0);
            lastTransportsPrefs = context.getSharedPreferences("com.uk.tsl.ascii2.sdk.last_transports", 0);
        }
    }

    public static ReaderManager sharedInstance() {
        return sharedInstance;
    }

    private ReaderManager(Context context) {

        // Each manager is built in its own try block, so a failure on one transport leaves the
        // other usable. A manager that failed stays null with its support flag cleared, and later
        // calls to its setter would then throw.
        this.context = context;

        try {
            usbManager = new UsbTransportManager(context);
            // Calling the setter registers the added and removed observers on the new manager.
            setUsbSupportEnabled(true);
        } catch (Exception e) {
            usbSupportEnabled = false;
            Log.e(TAG, String.format(Locale.US, "Constructor failed: %s", e.getMessage()));
        }

        try {
            bluetoothManager = new BtTransportManager(this.context);
            setBluetoothSupportEnabled(true);
        } catch (Exception e) {
            bluetoothSupportEnabled = false;
            Log.e(TAG, String.format(Locale.US, "Constructor failed: %s", e.getMessage()));
        }
    }

    public boolean allowMultipleTransports() {
        return allowMultipleTransports;
    }

    private static SharedPreferences readerPrefs;

    private static SharedPreferences lastTransportsPrefs;

    /**
     * Wipes all saved reader data, including the id counter, which then restarts at 1.
     * readerDataBySerial keeps its contents until the next reload.
     */
    public void clearPersistedData() {

        SharedPreferences.Editor prefsEditor = readerPrefs.edit();
        prefsEditor.clear();
        prefsEditor.commit();
    }

    /**
     * True only when a USB manager exists and reports that it is attached.
     */
    public boolean didCauseOnPause() {
        return usbManager != null && usbManager.isAttached();
    }

    /**
     * Returns false for a null reader or a missing serial. It returns true otherwise, even when
     * nothing was stored for that serial.
     */
    boolean restoreReaderData(Reader reader) {

        if (reader == null || StringHelper.isNullOrEmpty(reader.getSerialNumber())) {
            return false;
        }
        String value = readerPrefs.getString(reader.getSerialNumber(), null);
        if (value != null) {
            Reader.ReaderData readerData = new Reader.ReaderData(value);
            reader.readerData().setReaderData(readerData);
        }
        return true;
    }

    public ObservableReaderList getReaderList() {
        return readerList;
    }

    /**
     * Empties the reader list and both managers' transport lists, then re-enumerates so the added
     * observers rebuild the Readers.
     */
    public void initialiseList() {
        readerList.clearList(false);

        if (usbSupportEnabled) {
            usbManager.clearTransports(false);
        }
        if (bluetoothSupportEnabled) {
            bluetoothManager.clearTransports(false);
        }
        updateList();
    }

    public boolean isBluetoothSupportEnabled() {
        return bluetoothSupportEnabled;
    }

    public boolean isUsbSupportEnabled() {
        return usbSupportEnabled;
    }

    public void onPause() {
        if (usbSupportEnabled) {
            usbManager.stopAttachMonitoring();
        }
        if (bluetoothSupportEnabled) {
            bluetoothManager.stop();
        }
    }

    public void onResume() {
        resumePending = false;
        if (usbSupportEnabled) {
            usbManager.startMonitoring();
        }
        if (bluetoothSupportEnabled) {
            bluetoothManager.start();
        }
    }

    /**
     * A linear search that returns the first Reader holding a transport of that type and id, or
     * null.
     */
    public Reader readerWithTransport(TransportType transportType, String id) {

        for (Reader reader : readerList.list()) {
            if (reader.hasTransport(transportType, id)) {
                return reader;
            }
        }
        return null;
    }

    public void setAllowMultipleTransports(boolean allowMultipleTransports) {
        this.allowMultipleTransports = allowMultipleTransports;
        for (Reader reader : readerList.list()) {
            reader.setAllowMultipleTransports(allowMultipleTransports());
        }
    }

    /**
     * The flag and the observer registration change together, so disabling also stops Bluetooth
     * transports from creating Readers. bluetoothManager must be non-null.
     */
    public void setBluetoothSupportEnabled(boolean bluetoothSupportEnabled) {
        this.bluetoothSupportEnabled = bluetoothSupportEnabled;
        if (bluetoothSupportEnabled) {
            bluetoothManager.getTransports().addedEvent().addObserver(bluetoothReaderAddedObserver);
            bluetoothManager.getTransports().removedEvent().addObserver(bluetoothReaderRemovedObserver);
        } else {
            bluetoothManager.getTransports().addedEvent().removeObserver(bluetoothReaderAddedObserver);
            bluetoothManager.getTransports().removedEvent().removeObserver(bluetoothReaderRemovedObserver);
        }
    }

    public void setUsbSupportEnabled(boolean usbSupportEnabled) {
        this.usbSupportEnabled = usbSupportEnabled;
        if (usbSupportEnabled) {
            usbManager.getTransports().addedEvent().addObserver(usbReaderAddedObserver);
            usbManager.getTransports().removedEvent().addObserver(usbReaderRemovedObserver);
        } else {
            usbManager.getTransports().addedEvent().removeObserver(usbReaderAddedObserver);
            usbManager.getTransports().removedEvent().removeObserver(usbReaderRemovedObserver);
        }
    }

    public void setWillAutoConnectUsbReaders(boolean autoConnectUsbReaders) {
        this.autoConnectUsbReaders = autoConnectUsbReaders;
    }

    /**
     * Pads the reader preferences to 129 keys, counting the id counter key, with test entries
     * whose ids continue from the counter.
     */
    public void testFillPersistedData() {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("com.uk.tsl.ascii2.sdk.tsl2ids", 0).edit();

        // Example: with the counter and 3 serials stored (4 keys), 125 entries are written, keyed
        // "9999-000000" to "9999-000124".
        int dataItems = 129 - readerPrefs.getAll().keySet().size();
        int readerDataID = readerPrefs.getInt("com.uk.tsl.ascii2.sdk.nextid", 1);

        for (int i = 0; i < dataItems; i++) {

            String key = String.format("9999-%06d", i);
            String value = String.format("<%d>_<%s>_<%06d>_<%s>", readerDataID, "null", i, "null");
            Reader.ReaderData readerData = new Reader.ReaderData(value);
            readerDataBySerial.put(key, readerData);
            prefsEditor.putString(key, value);

            readerDataID++;
        }
        prefsEditor.putInt("com.uk.tsl.ascii2.sdk.nextid", readerDataID);
        prefsEditor.commit();

        reloadPersistedData();
    }

    /**
     * Persisted data is reloaded before enumerating, so serial lookups made by the resulting added
     * events use current data.
     */
    public void updateList() {
        reloadPersistedData();

        if (usbSupportEnabled) {
            usbManager.enumerateDevices();
        }
        if (bluetoothSupportEnabled) {
            bluetoothManager.enumerateTransports();
        }
    }

    private boolean autoConnectUsbReaders = true;

    public boolean willAutoConnectUsbReaders() {
        return autoConnectUsbReaders;
    }

    /**
     * Readers without a serial are not saved. An id of 0 marks data that was never saved: it takes
     * the counter value, and the counter advances. Example: a counter of 7 gives id 7 and stores
     * 8.
     */
    private void persistReaderData(Reader reader) {
        if (reader.getSerialNumber() != null) {
            SharedPreferences.Editor prefsEditor = readerPrefs.edit();
            if (reader.readerData().id == 0) {
                int newId = readerPrefs.getInt("com.uk.tsl.ascii2.sdk.nextid", 1);
                reader.readerData().id = newId;
                prefsEditor.putInt("com.uk.tsl.ascii2.sdk.nextid", newId + 1);
            }
            prefsEditor.putString(reader.getSerialNumber(), reader.readerData().serialize());
            prefsEditor.commit();

            readerDataBySerial.put(reader.getSerialNumber(), reader.readerData());
        }
    }

    /**
     * Skips testReader itself, so it finds a different list entry that represents the same
     * physical reader.
     */
    private Reader findMatchingReader(Reader testReader) {
        for (Reader reader : readerList.list()) {
            if (reader != testReader && reader.isSameReader(testReader)) {
                return reader;
            }
        }
        return null;
    }

    /**
     * The observer only logs the active transport type; it changes no state.
     */
    private void observeTransportChanges(final Reader reader) {

        reader.transportDidChangeEvent().addObserver(new Observable.Observer<IAsciiTransport>() {
            @Override
            public void update(Observable o, IAsciiTransport data) {
                IAsciiTransport lastTransport = reader.getActiveTransport();
                if (lastTransport != null) {
                    Log.d(TAG, "Last Transport modified: " + lastTransport.type().name());
                }
            }
        });

    }

    /**
     * When a Reader with a serial changes, any duplicate entry is merged into it. Otherwise saved
     * data for the serial is restored and then saved back.
     */
    private void observeDeviceProperties(final Reader reader) {

        reader.devicePropertiesChangedEvent().addObserver(new Observable.Observer<Reader>() {
            @Override
            public void update(Observable o, Reader data) {
                Log.d(TAG, String.format(Locale.US, "DeviceProperties changed for : %s", data.getDisplayName()));

                if (data.getSerialNumber() != null) {
                    Reader existingReader = findMatchingReader(data);
                    if (existingReader != null) {

                        Log.d(TAG, String.format(Locale.US, "Same as known Reader: %s, %s",
                                existingReader.getDisplayName()
                                , existingReader.getDisplayInfoLine()));

                        Reader master = Reader.mergeReaders(data, existingReader);

                        // Keeps whichever Reader mergeReaders returned and removes the other from
                        // the list before saving the merged data.
                        ReaderManager.this.readerList.remove(data == master ? existingReader : data);
                        persistReaderData(master);
                    } else {
                        Log.d(TAG, String.format(Locale.US, "New Reader: %s", data.getDisplayName()));
                        restoreReaderData(data);
                        persistReaderData(data);
                    }
                }
            }
        });
    }

    /**
     * Matches by ownership only, unlike findReaderBySerialOrTransport, which also matches by
     * serial.
     */
    private Reader findReaderForTransport(IAsciiTransport transport) {

        for (Reader reader : readerList.list()) {
            if (reader.ownsTransport(transport)) {
                return reader;
            }

        }
        return null;
    }

    /**
     * For each Reader the serial match is tried before isSameReader. A null transportSerial never
     * matches, since equals(null) is false.
     */
    private Reader findReaderBySerialOrTransport(IAsciiTransport transport) {
        String transportSerial = findSerialForTransport(transport);

        for (Reader reader : readerList.list()) {
            String readerSerial = reader.getSerialNumber();
            if ((readerSerial != null && readerSerial.equals(transportSerial))
                    || reader.isSameReader(transport)) {
                return reader;
            }
        }
        return null;
    }

    /**
     * Discards entries whose id is more than 128 below the counter. Example: a counter of 200
     * keeps ids 72 and above and removes the others from preferences too. Every value other than
     * the counter is cast to String.
     */
    void reloadPersistedData() {

        readerDataBySerial.clear();
        int latestID = readerPrefs.getInt("com.uk.tsl.ascii2.sdk.nextid", 1);
        Map<String, ?> allEntries = readerPrefs.getAll();
        ArrayList<String> discardedKeys = new ArrayList<String>();
        for (String key : allEntries.keySet()) {
            if (!"com.uk.tsl.ascii2.sdk.nextid".equals(key)) {
                String value = (String) allEntries.get(key);
                Reader.ReaderData readerData = new Reader.ReaderData(value);
                // Keep only the most recent 128 entries
                if (readerData.id >= latestID - 128) {
                    // Entries kept here are the only ones findSerialForTransport can match until
                    // the next reload or save.
                    readerDataBySerial.put(key, readerData);
                } else {
                    discardedKeys.add(key);
                }
            }
        }
        if (discardedKeys.size() > 0) {
            SharedPreferences.Editor prefsEditor = readerPrefs.edit();
            for (String key : discardedKeys) {
                prefsEditor.remove(key);
            }
            prefsEditor.commit();
        }
    }

    /**
     * Returns the first serial whose saved data matches the transport. With several matches, the
     * HashMap iteration order decides which one is returned.
     */
    String findSerialForTransport(IAsciiTransport transport) {
        for (String serial : (Set<String>) readerDataBySerial.keySet()) {
            Reader.ReaderData readerData = (Reader.ReaderData) readerDataBySerial.get(serial);
            if (readerData.matchesTransport(transport)) {
                return serial;
            }
        }
        return null;
    }

}
