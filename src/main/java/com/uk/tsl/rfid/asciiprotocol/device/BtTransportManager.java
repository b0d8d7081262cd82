package com.uk.tsl.rfid.asciiprotocol.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Manages the transports of the paired Bluetooth devices
 */
class BtTransportManager {

	/**
	 * Kept so the bond receiver can check permissions against the context given at construction.
	 */
	private Context context;

	/**
	 * A receiver for detecting changes to a device's pairings
	 */
	private final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Locks the receiver object, not the manager; addDevice takes the manager's own lock.
			synchronized (this) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// When the bond state of a device has changed, ...
				if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
					// From Android 12 the bond state can only be read with BLUETOOTH_CONNECT
					// granted at run time. Without it the broadcast is dropped and the list is
					// left as it was.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						if (ActivityCompat.checkSelfPermission(BtTransportManager.this.context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
							Log.w(TAG, String.format("No permission to use Bluetooth (Bond State Changed)"));
							return;
						}
					}
					// Reads the device's current bond state, not the intent extra. Intermediate
					// states such as bonding change nothing.
					final int state = device.getBondState();
					if (state == BluetoothDevice.BOND_NONE) {
						// Bond to device was removed
						removeDevice(context, device);
					} else if (state == BluetoothDevice.BOND_BONDED){
						// Paired to device
						addDevice(context, device);
					}
				}
			}
		}
	};

	private static final String TAG = "TSLBtTransportManager"; // logcat filter

	private ObservableList<BluetoothAsciiTransport> transports;
	
	private String sppUuid = "00001101-0000-1000-8000-00805f9b34fb";
	private String hidUuid = "00001124-0000-1000-8000-00805f9b34fb";
	
    // Member fields
    private BluetoothAdapter adapter = null;

	/**
	 * Constructor
	 * @param context - the context of the managing object
	 */
	public BtTransportManager(Context context) {
		this.context = context;

		transports = new ObservableList<>();
        
        // Get the Bluetooth manager
        BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Get the local Bluetooth adapter
		if (btManager == null) {
			adapter = null;
		}
		else {
			adapter = btManager.getAdapter();
		}

        // If the adapter is null, then Bluetooth is not supported
        if (adapter == null) {
        	Log.w(TAG, "Bluetooth is not available on this device");
        }
        else {
			IntentFilter intentFilter = new IntentFilter();

			// Register for broadcasts when the bond state of a device changes
			intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			intentFilter.setPriority(500);

			// Registered on the application context, so it is tied to the application rather than
			// to the context passed in.
			context.getApplicationContext().registerReceiver(bondStateReceiver, intentFilter);
		}
	}
	
    /**
     * Stop the enumerated transports.
     */
    public void stop() {
    	// No action required for Bluetooth transports
    }

    /**
     * Start the enumerated transports.
     */
    public void start() {
    	// No action required for Bluetooth transports
    }

	public ObservableList<BluetoothAsciiTransport> getTransports() {
		return transports;
	}
	
    /**
     * Remove a paired device from the active list
     * @param device - the device to remove from the active list
     */
    private void removeDevice(Context context, BluetoothDevice device) {
		// Matched by MAC address. An untracked device is ignored.
		BluetoothAsciiTransport transport = findTransport(device.getAddress());
    	if( transport != null) {
    		transports.remove(transport);
    		transports.removedEvent().notifyObservers(transport);
    	}
    }

	/**
	 * Clears all discovered transports from the manager.
	 * @param notify notify for removal of each transport if true otherwise silent.
	 */
	public void clearTransports(boolean notify) {
		transports.clearList(notify);
	}

    /**
     * Enumerate the paired transports available
     */
    public void enumerateTransports() {
		// With no adapter there is nothing to enumerate, and the current list is kept.
		if(adapter == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
				Log.w(TAG, String.format("No permission to use Bluetooth (enumerateTransports)"));
				return;
			}
		}
        // Runs in three passes: collect the bonded addresses, drop transports no longer bonded,
        // then add new ones. Observers get removals before additions.
        List<BluetoothDevice> foundDevices = new ArrayList<>();
        List<String> foundIds = new ArrayList<>();

        // Get a list of currently bonded devices
		Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();

		for (BluetoothDevice dev : bondedDevices) {
			ParcelUuid[] uuids = dev.getUuids(); // unused

			String id = dev.getAddress();
			foundIds.add(id);
			BluetoothAsciiTransport transport = findTransport(id);
			if(transport == null) {
				foundDevices.add(dev);
			}
		}

		// Removals are gathered first so the list is not changed during its own iteration.
		List<BluetoothAsciiTransport> removedTransports = new ArrayList<>();
		for (BluetoothAsciiTransport transport:transports.list()) {
			if(!foundIds.contains(transport.id())) {
				removedTransports.add(transport);
			}
		}
		for (BluetoothAsciiTransport transport:removedTransports) {
			transports.remove(transport);
			transports.removedEvent().notifyObservers(transport);
		}

		for (BluetoothDevice dev : foundDevices) {
			addDevice(context, dev);
		}
	}

	/**
	 * @param id - the id (address in MAC format) to be found
	 * @return The matching Bluetooth transport or null if not found
	 */
	private BluetoothAsciiTransport findTransport(String id) {
		for (BluetoothAsciiTransport transport:transports.list()) {
			// Transports with a null id never match, and a null id argument finds nothing.
			if(transport.id() != null) {
				if (transport.id().equals(id)) {
					return transport;
				}
			}
		}
		return null;
	}

    /**
     * Add a BT device that is paired
     * @param device - the device details that have been paired
     */
	private void addDevice(Context context, BluetoothDevice device) {
		// Lookup and insert share the manager lock, so the receiver and enumeration cannot add the
		// same address twice.
		synchronized (this) {
			BluetoothAsciiTransport newTransport = findTransport(device.getAddress());
			if (newTransport == null) {
				newTransport = new BluetoothAsciiTransport(adapter, device, context);
				transports.add(newTransport);
				transports.addedEvent().notifyObservers(newTransport);
			}
		}
	}
}
