/*
 * Tracks attached USB readers and keeps an observable list of transports, one per serial number.
 * One broadcast receiver handles attach, detach and permission results; devices without permission
 * get a delayed request on the main thread, and permitted supported devices go through addDevice,
 * which reads the serial number and picks a transport class by vendor id. permissionRequests links
 * these steps: it records which device names were asked about, their serial numbers once added,
 * and user denials, and detach uses it to find the transport to remove. enumerateDevices
 * reconciles the list with the devices present.
 */
package com.uk.tsl.rfid.asciiprotocol.device;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ftdi.j2xx.D2xxManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class UsbTransportManager {

	private final Context context;
	private final UsbManager usbManager;
	/**
	 * Rebuilt for each permission request; the broadcast it triggers arrives at usbReceiver.
	 */
	private PendingIntent permissionIntent;

	private final ObservableList<UsbTransport> transports;
	
	/**
	 * Set by any attach broadcast and cleared by startMonitoring; read through isAttached.
	 */
	private boolean deviceAttached = false;
	/**
	 * Static, so every manager and transport shares the one D2xx instance that getFtdiManager
	 * creates lazily.
	 */
	private static D2xxManager ftdiManager;
	
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	String action = intent.getAction();
			Log.d(TAG,"###USB Device Notification: " + action + " (" + this + ")");
    		synchronized (this) {
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
    			// Every handled action needs the device extra; a broadcast without it is ignored.
    			if (device == null) {
	        		Log.d(TAG,"USB Device broadcast with no device info !!" );
					return;
    			}
    			
				if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
	        		Log.d(TAG,String.format("USB Device Detached (%s)...", device.getDeviceName()));
	                // Only supported devices are looked up, so detaching other devices leaves
	                // permissionRequests untouched.
	                if(isSupportedDevice(device)) {
                		removeDetachedDevice(device);
	                }
            	}
    			
	            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
					deviceAttached = true;
	        		Log.d(TAG,"USB Device attached...");
	                // Without permission the device cannot be opened to read its serial number, so
	                // adding waits for the permission broadcast.
	                if (!usbManager.hasPermission(device)) {
		            	Log.d(TAG,String.format("No permission to use device (attached): "+device.getDeviceName()));
	            		requestPermissionDelayed(device,context);
	    			} else {
                        acknowledgeDevice(device);
				        if(isSupportedDevice(device)) {
				        	Log.d(TAG,"Attached device is TSL/FTDI");
	                		addDevice(context,device);
				        }
	                }
	            }
	            // A grant is acted on only for device names this manager asked about, which
	            // requestPermissionDelayed records before asking.
	            if (ACTION_USB_PERMISSION.equals(action)) {
	                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
	                	Log.d(TAG,"Permission GRANTED for device: " + device.getDeviceName());
                        acknowledgeDevice(device);
				        if(isSupportedDevice(device)) {
				        	// Has it been requested by the app?
				        	if(permissionRequests.containsKey(device.getDeviceName())) {
					        	Log.d(TAG,"APP REQUESTED");
		                		addDevice(context,device);
				        	}
				        	else {
					        	Log.d(TAG,"(OS) requested? Or device went away before response");
				        	}
				        }
	                }
					else {
                		// Recording the denial makes containsKey true, so requestPermissionDelayed
                		// will not ask again until detach removes the entry.
                		Log.d(TAG, "Permission denied for device: " + device.getDeviceName());
						// Prevent endless requests
                		permissionRequests.put(device.getDeviceName(), DENIED_BY_USER);
					}
	            }
			}
        }
    };
    
    /**
     * Assumes usbReceiver is registered, as the constructor leaves it; unregisterReceiver throws
     * if it is not.
     */
    public void startMonitoring() {
    	deviceAttached  = false;
    	
		// Re-register the receiver including the attachment broadcasts
    	context.getApplicationContext().unregisterReceiver(usbReceiver);
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(ACTION_USB_PERMISSION);
    	filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
    	filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
    	filter.setPriority(500);
    	registerUsbReceiver(filter);
    }

	public void stopAttachMonitoring() {
		// Re-register the receiver without the attachment broadcasts;
		// detachment and permission broadcasts are still received.
		// startMonitoring restores the monitoring of attachments
    	context.getApplicationContext().unregisterReceiver(usbReceiver);

    	IntentFilter filter = new IntentFilter();
    	filter.addAction(ACTION_USB_PERMISSION);
    	filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
    	filter.setPriority(500);
    	registerUsbReceiver(filter);
	}

	private static final String TAG = "TSLUsbTransportManager";

	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	private static final String DENIED_BY_USER = "Denied by User";
	/**
	 * Keyed by device name; the value is empty while a request is pending, the serial number once
	 * the device is added, or DENIED_BY_USER after a refusal.
	 */
	private final HashMap<String,String> permissionRequests = new HashMap<>();  // N.B deviceName, serialNumber as Strings

	/**
	 * Throws if the D2xx instance cannot be created; the library is told not to request
	 * permissions or register its own USB broadcasts, leaving both to usbReceiver.
	 */
	public UsbTransportManager(final Context context) throws D2xxManager.D2xxException {
    	this.context = context;
		usbManager =(UsbManager) context.getApplicationContext().getSystemService(Context.USB_SERVICE);
		permissionIntent = null;
        
        D2xxManager manager = getFtdiManager(context);
        manager.setRequestPermission(false);
        manager.setUsbRegisterBroadcast(false);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.setPriority(500);
		registerUsbReceiver(filter);

		transports = new ObservableList<>();
	}

    /**
     * @param device - the device to verify
     * @return true if the device is supported
     */
    public boolean isSupportedDevice(UsbDevice device) {
    	// FTDI
    	if(  (device.getVendorId() == 0x0403) && (device.getProductId() == 0x6001)) {
    		return true;
    	}
    	if(  (device.getVendorId() == 0x0403) && (device.getProductId() == 0x6015)) {
    		return true;
    	}
    	// TSL
    	if((device.getVendorId() == 0x2D05) && (device.getProductId() == 0x3117)
    			||(device.getVendorId() == 0x2D05) && (device.getProductId() == 0x3119)
    			||(device.getVendorId() == 0x2D05) && (device.getProductId() == 0x3417)
    			||(device.getVendorId() == 0x2D05) && (device.getProductId() == 0x3419)
    			||(device.getVendorId() == 0x2D05) && (device.getProductId() == 0x3166)
	    		||(device.getVendorId() == 0x2D05) && (device.getProductId() == 0x3128))
		{
	    	return true;
    	}
    	return false;
    }
    
	private void registerUsbReceiver(IntentFilter filter) {
		// Android 13 requires the exported state to be given
		if (Build.VERSION.SDK_INT >= 33) {
			// RECEIVER_NOT_EXPORTED stops other apps sending to this receiver; the permission
			// intent is addressed to this package, so it still arrives.
			context.getApplicationContext().registerReceiver(usbReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.getApplicationContext().registerReceiver(usbReceiver, filter);
		}
	}

    /**
     * Enumerate the USB devices available
     */
    public void enumerateDevices() {
        // Collects serial numbers of permitted supported devices, removes transports whose serial
        // was not seen, then adds the new devices; a device still awaiting permission is treated
        // as absent.
        List<UsbDevice> foundDevices = new ArrayList<>();
        List<String> foundSernos = new ArrayList<>();
        HashMap<String, UsbDevice> usbDeviceList = usbManager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = usbDeviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();
            if (!usbManager.hasPermission(device)) {
            	Log.d(TAG,"No permission to use device (enumerating)");
            	requestPermissionDelayed(device,context);
			} else {
                acknowledgeDevice(device);
		        if(isSupportedDevice(device)) {
                	Log.d(TAG,String.format("Device permitted (enumerating): "+device.getDeviceName()));
                	// Opens the device briefly; addDevice later opens it again to read the same
                	// number.
                	String serno = readSerialNumber(device);
                	if(serno == null) {
                    	Log.d(TAG,"Unable to get serial number - ignoring!!");
                	}
                	else {
	                    foundSernos.add(serno);
	    				UsbTransport transport = findTransport(serno);
	    				if(transport == null) {
	    					Log.d(TAG,String.format("DeviceName: %s\nS/N: %s",device.getDeviceName(),serno));
	    	            	foundDevices.add(device);
	    				}
                	}
		        }
            }
        }
        // Remove any devices that have disappeared
        List<UsbTransport>removedTransports = new ArrayList<>();
        for (UsbTransport transport : transports.list()) {
			if(!foundSernos.contains(transport.id())) {
				removedTransports.add(transport);
			}
        }
        for (UsbTransport transport:removedTransports) {
			transports.remove(transport);
			transports.removedEvent().notifyObservers(transport);
        }
		for (UsbDevice dev:foundDevices) {
			addDevice(context, dev);
		}
    }
    
    /**
     * Milliseconds to wait before a permission request is made.
     */
    private final static int REQUEST_DELAY = 200;

    private void requestPermissionDelayed(final UsbDevice device, final Context context) {
        // Posted to the main looper, so the request runs on the main thread after REQUEST_DELAY
        // whatever thread called this.
        final Handler handler = new Handler(Looper.getMainLooper());
		Runnable permissionRequest = new Runnable() {
            public void run() {
    			synchronized (this) {
    				// Checked again because permission may have been granted during the delay, in
    				// which case the device is added without a request.
    				if (!usbManager.hasPermission(device)) {
		                // Check if permission has been requested already
				        if(!permissionRequests.containsKey(device.getDeviceName())) {
		            		// The empty value marks a pending request, so repeated attach or
		            		// enumerate calls ask only once per device name.
		            		permissionRequests.put(device.getDeviceName(),"");
			            	Log.d(TAG,String.format("No permission to use device (%s) - Requesting...",device.getDeviceName()));
							Intent permissionRequestIntent = new Intent(ACTION_USB_PERMISSION);
							permissionRequestIntent.setPackage(context.getPackageName());
							// API 31 and later need an explicit mutability flag; FLAG_MUTABLE lets
							// the system add the grant result extra to the broadcast.
							int permissionFlags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
							permissionIntent = PendingIntent.getBroadcast(context, 0, permissionRequestIntent, permissionFlags);
			            	usbManager.requestPermission(device, permissionIntent);
				        }
            		}
            		else {
	                	Log.d(TAG,"Permission now granted - NO request needed");
		                if(device != null){
		                	Log.d(TAG,String.format("Device: %s",device.getDeviceName()));
					        if(isSupportedDevice(device)) {
		                		addDevice(context,device);
					        }
					        else {
		                    	Log.d(TAG,String.format("Device: %s is NOT supported",device.getDeviceName()));
					        }
		                }
		                else {
		                	Log.d(TAG,"Device: is null - NOT supported");
		                }
            		}
            	}
            }
        };
        handler.postDelayed(permissionRequest, REQUEST_DELAY);
    }
    
    /**
     * Remove a USB device that is detached
     * @param device - the device details that have been detached
     */
	private void removeDetachedDevice(UsbDevice device) {
		// Only names with an entry were added or asked about; the stored value is used as the
		// serial number to find the transport, and the entry is removed in every case, which also
		// clears a denial so a re-attached device can be asked again.
		if(permissionRequests.containsKey(device.getDeviceName())) {
			UsbTransport transport = findTransport(permissionRequests.get(device.getDeviceName()));
        	if( transport != null) {
        		transports.remove(transport);
				transports.removedEvent().notifyObservers(transport);
        	}
			permissionRequests.remove(device.getDeviceName());
		}
	}
	
	/**
	 * True once a device has attached since the last startMonitoring; enumeration does not set it.
	 */
	boolean isAttached() {
		return deviceAttached;
	}

	public void clearTransports(boolean notify) {
		transports.clearList(notify);
	}

	public ObservableList<UsbTransport> getTransports() {
		return transports;
	}

 	/**
 	 * The first call creates the shared instance; later calls return it whatever context they
 	 * pass.
 	 */
 	public D2xxManager getFtdiManager(Context context) throws D2xxManager.D2xxException {
		if(ftdiManager == null) {
	        ftdiManager = D2xxManager.getInstance(context);
            Log.d(TAG,"FTDI Manager created.");
		}
		return ftdiManager;
	}

    /**
     * @param id - the id (serial number) to be found
     * @return The matching USB transport or null if not found
     */
    private UsbTransport findTransport(String id) {
		// Linear search by serial number; transports with a null id never match.
		for (UsbTransport transport:transports.list()) {
			if(transport.id() != null) {
				if (transport.id().equals(id)) {
					return transport;
				}
			}
        }
        return null;
    }

    /**
     * Add a USB device that is attached
     * @param device - the device details that is attached
	 */
 	private void addDevice(Context context, UsbDevice device) {
    	Log.d(TAG,"Checking device: "+device.getDeviceName());
		// Under the manager's lock, concurrent callers cannot both miss in findTransport and add
		// two transports for one serial number.
		synchronized (this) {
			String serno = readSerialNumber(device);
        	if(serno == null) {
            	Log.d(TAG,"Unable to get serial number - Not added !!");
        	}
        	else {
				UsbTransport newTransport = findTransport(serno);
				if (newTransport == null) {
					// Storing the serial number under the device name is what lets
					// removeDetachedDevice find this transport later.
					Log.d(TAG,"Adding device: "+device.getDeviceName());
					// Remember it has been requested by the app
					permissionRequests.put(device.getDeviceName(),serno);
					// Vendor 0x2D05 devices get UsbDeviceTransport; every other device reaching
					// here has passed isSupportedDevice and uses the D2xx transport.
					if(device.getVendorId() == 0x2D05) {
						newTransport = new UsbDeviceTransport(device, serno, this, context);
					}
					else {
						newTransport = new UsbFtdiTransport(serno, this, context);
					}
					transports.add(newTransport);
					transports.addedEvent().notifyObservers(newTransport);
				} else {
					Log.d(TAG, "Device already added!");
				}
        	}
		}
	}

	private String readSerialNumber(UsbDevice device) {
		String serno = null;

		UsbDeviceConnection connection = usbManager.openDevice(device);
		// openDevice returns null without permission or on failure, so no serial number is
		// reported and callers skip the device.
		if (connection != null) {
			serno = connection.getSerial();
			connection.close();
		}
		return serno;
	}

	private void acknowledgeDevice(UsbDevice device) {
	}
}
