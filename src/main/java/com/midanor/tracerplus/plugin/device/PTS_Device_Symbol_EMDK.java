/*
 * Connects a Cordova plugin to a Zebra scanner through EMDK, or to DataWedge intents instead when
 * the Zebra parameters disable EMDK. initialize requests the EMDK manager asynchronously and
 * onOpened stores it. The resume path of PTS_LifeCycleThread then gets the barcode feature,
 * registers for connection changes and enables the scanner, while the pause path tears the scanner
 * down and releases only the barcode feature. _initializeScanner creates the scanner lazily, and
 * setReaderConfig pushes reader parameters and per-symbology decoder settings in a single config
 * write. Decoded data leaves through onData as JSON events, and onStatus issues a new read
 * whenever the scanner goes idle, with m_lock guarding lifecycle and enable work and
 * m_SetConfiglock guarding config writes and read re-arming.
 */
package com.midanor.tracerplus.plugin.device;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.midanor.tracerplus.barcode.PTS_Symbology;
import com.midanor.tracerplus.barcode.PTS_Symbology_AustralianPostal;
import com.midanor.tracerplus.barcode.PTS_Symbology_Aztec;
import com.midanor.tracerplus.barcode.PTS_Symbology_CanadianPostal;
import com.midanor.tracerplus.barcode.PTS_Symbology_Chinese2of5;
import com.midanor.tracerplus.barcode.PTS_Symbology_Codabar;
import com.midanor.tracerplus.barcode.PTS_Symbology_Code11;
import com.midanor.tracerplus.barcode.PTS_Symbology_Code128;
import com.midanor.tracerplus.barcode.PTS_Symbology_Code39;
import com.midanor.tracerplus.barcode.PTS_Symbology_Code93;
import com.midanor.tracerplus.barcode.PTS_Symbology_CompositeAB;
import com.midanor.tracerplus.barcode.PTS_Symbology_CompositeC;
import com.midanor.tracerplus.barcode.PTS_Symbology_D2of5;
import com.midanor.tracerplus.barcode.PTS_Symbology_DataMatrix;
import com.midanor.tracerplus.barcode.PTS_Symbology_DutchPostal;
import com.midanor.tracerplus.barcode.PTS_Symbology_Ean13;
import com.midanor.tracerplus.barcode.PTS_Symbology_Ean8;
import com.midanor.tracerplus.barcode.PTS_Symbology_GS1;
import com.midanor.tracerplus.barcode.PTS_Symbology_GS1Exp;
import com.midanor.tracerplus.barcode.PTS_Symbology_GS1Lim;
import com.midanor.tracerplus.barcode.PTS_Symbology_HanXin;
import com.midanor.tracerplus.barcode.PTS_Symbology_I2of5;
import com.midanor.tracerplus.barcode.PTS_Symbology_JapanesePostal;
import com.midanor.tracerplus.barcode.PTS_Symbology_Korean3of5;
import com.midanor.tracerplus.barcode.PTS_Symbology_MSI;
import com.midanor.tracerplus.barcode.PTS_Symbology_MailMark;
import com.midanor.tracerplus.barcode.PTS_Symbology_Matrix2of5;
import com.midanor.tracerplus.barcode.PTS_Symbology_MicroPdf;
import com.midanor.tracerplus.barcode.PTS_Symbology_MicroQr;
import com.midanor.tracerplus.barcode.PTS_Symbology_PDF417;
import com.midanor.tracerplus.barcode.PTS_Symbology_QrCode;
import com.midanor.tracerplus.barcode.PTS_Symbology_Signature;
import com.midanor.tracerplus.barcode.PTS_Symbology_Tlc39;
import com.midanor.tracerplus.barcode.PTS_Symbology_TriOptic39;
import com.midanor.tracerplus.barcode.PTS_Symbology_UKPostal;
import com.midanor.tracerplus.barcode.PTS_Symbology_US4State;
import com.midanor.tracerplus.barcode.PTS_Symbology_US4StateFics;
import com.midanor.tracerplus.barcode.PTS_Symbology_USPlanet;
import com.midanor.tracerplus.barcode.PTS_Symbology_USPostNet;
import com.midanor.tracerplus.barcode.PTS_Symbology_UpcA;
import com.midanor.tracerplus.barcode.PTS_Symbology_UpcE0;
import com.midanor.tracerplus.barcode.PTS_Symbology_UpcE1;
import com.midanor.tracerplus.barcode.PTS_Symbology_WebCode;
import com.midanor.tracerplus.barcode.readerparams.PTS_ReaderParams;
import com.midanor.tracerplus.barcode.readerparams.PTS_ReaderParams_Zebra;
import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerConfig;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerInfo;
import com.symbol.emdk.barcode.ScannerResults;
import com.symbol.emdk.barcode.StatusData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class PTS_Device_Symbol_EMDK extends PTS_Device_Symbol implements EMDKManager.EMDKListener, BarcodeManager.ScannerConnectionListener, Scanner.StatusListener, Scanner.DataListener {

	// store the EMDKManager object
	private EMDKManager m_pEmdkManager = null;
	/**
	 * Barcode feature handle, fetched from the EMDK manager both in _initializeScanner and by the
	 * resume thread. The pause path and shutdown remove its connection listener and then set it to
	 * null.
	 */
	private BarcodeManager m_pBarcodeManager = null;
	/**
	 * The single active scanner; null means not initialized. Every path that uses it either checks
	 * it or re-creates it first, and deInitScanner is the only place that clears it.
	 */
	private Scanner m_pScanner = null;
	/**
	 * Starts as an empty list so onConnectionChange can call size() before any enumeration. Each
	 * resume replaces it with the barcode manager's supported-device list.
	 */
	private List<ScannerInfo> m_aDeviceList = null;
	private IntentFilter filter = null;
	
	/**
	 * Serializes the lifecycle thread's resume and pause work with enableBarcodeScanner. It must
	 * be reentrant, because the resume path already holds it when it calls enableBarcodeScanner,
	 * which locks it again.
	 */
	private Lock m_lock = new ReentrantLock();
	/**
	 * Guards the scanner's read and config cycle. setReaderConfig cancels and re-submits reads
	 * under it, and onStatus re-arms a read under it, so a re-arm cannot slip in while the
	 * configuration is being written.
	 */
	private Lock m_SetConfiglock = new ReentrantLock();
	/**
	 * Tells the resume thread whether to enable the scanner. It starts true so the first resume
	 * enables it, and each pause sets it to whether a read was pending at that moment.
	 */
	private boolean m_bScannerOnWhenSleep = true;
    
    public PTS_Device_Symbol_EMDK(CordovaInterface pCordovaInterface) {
		super(pCordovaInterface);
		m_aDeviceList = new ArrayList<ScannerInfo>();
	}
	
	public void onActivityCreated(Activity activity, Bundle bundle) {
		super.onActivityCreated(activity, bundle);
	}
	
	public void onActivityStarted(Activity activity) {
		super.onActivityStarted(activity);
	}
	
	/**
	 * Resume and pause hand the EMDK work to a PTS_LifeCycleThread so it runs off the calling
	 * thread. The boolean selects the enable path or the release path.
	 */
	public void onActivityResumed(Activity activity) {

		System.out.println("PTS_Device_Symbol onActivityStarted");
		super.onActivityResumed(activity);
		PTS_LifeCycleThread pThread = new PTS_LifeCycleThread(this, true);
		pThread.start();
	}
	
	public void onActivityPaused(Activity activity) {
		System.out.println("PTS_Device_Symbol onActivityPaused");
		super.onActivityPaused(activity);
		PTS_LifeCycleThread pThread = new PTS_LifeCycleThread(this, false);
		pThread.start();
	}
	
	public void onActivityStopped(Activity activity) {
		System.out.println("PTS_Device_Symbol onActivityStopped");
		super.onActivityStopped(activity);
	}
	
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		System.out.println("PTS_Device_Symbol onActivitySaveInstanceState");
		super.onActivitySaveInstanceState(activity, bundle);
	}
	
	public void onActivityDestroyed(Activity activity) {
		System.out.println("PTS_Device_Symbol onActivityDestroyed");
		super.onActivityDestroyed(activity);
	}  
    
	/**
	 * Chooses between DataWedge intents and direct EMDK use from the Zebra reader parameters.
	 * Returns false only when an exception occurs, after sending its message through the callback.
	 */
	public boolean initialize(CallbackContext pCallbackContext) {
		super.initialize(pCallbackContext);
		
		try {
			// When no Zebra parameters exist, pParams is null and the EMDK branch below is taken.
			PTS_ReaderParams_Zebra pParams = (PTS_ReaderParams_Zebra)this.getBcParamsForType(PTS_ReaderParams.ePTS_BarcodeScannerType.Zebra);
			if((pParams != null) && (pParams.getEmdkEnabled() == false)) { // EMDK disabled: fall back to DataWedge intents
				if(m_pEmdkManager != null) {
					// A manager left over from an earlier EMDK-mode initialize is released so that
					// only the intent path stays active.
					shutdown();
				}
				
				_initDataWedgeIntentListener();
				
				return true;
			} else {
				if(m_pEmdkManager == null) {
					// The manager arrives later through onOpened. Until then m_pEmdkManager stays
					// null and _initializeScanner does nothing, so a second initialize before
					// onOpened requests another manager.
					EMDKManager.getEMDKManager(getContext().getActivity().getApplicationContext(), this);
				} 
			
				m_bSoftBarcodeScanAvailable = true;
				
			}
		} catch (Exception ex) {
			String strError = ex.getMessage();
			pCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, strError));
			return false;
		}
		
		return true;
	}
	
	/**
	 * Applies the full reader configuration, creating the scanner first if needed. Returns false
	 * if anything throws and true otherwise.
	 */
	public boolean enableBarcodeScanner() {

		try {
			super.enableBarcodeScanner();
			
			// Holding m_lock keeps this from interleaving with the lifecycle thread. When the
			// lifecycle thread itself calls this method, the reentrant lock is simply acquired
			// again.
			m_lock.lock();
			this.setReaderConfig();
		} catch (Exception e) {
			return false;			
		} finally {
			m_lock.unlock();
		}

		return true;
	}
	
	/**
	 * Returns false when there is no scanner to release. Otherwise it tears the scanner down fully
	 * through deInitScanner, so a later enable re-creates it from scratch.
	 */
	public boolean disableBarcodeScanner() {
		try {
			super.disableBarcodeScanner();
			
			if(m_pScanner == null) {
				return false;
			}
			
			this.deInitScanner();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Reports false when no scanner exists and otherwise defers to the scanner's own enabled
	 * state.
	 */
	public boolean isBarcodeScannerEnabled() {
		
		if(m_pScanner == null) {
			return false;
		}
		
		return m_pScanner.isEnabled();
	}
	
	/**
	 * Releases in dependency order: the scanner first, then the barcode manager's connection
	 * listener, then the whole EMDK manager. The pause path differs, releasing only the barcode
	 * feature and keeping the manager.
	 */
	public void shutdown() {
		super.shutdown();
		
		deInitScanner();
		
		if (m_pBarcodeManager != null) {
			m_pBarcodeManager.removeConnectionListener(this);
			m_pBarcodeManager = null;
		}
		if (m_pEmdkManager != null) {
			m_pEmdkManager.release();
			m_pEmdkManager = null;
		}
	}
	
	public void scan() {
		super.scan();
	}
	
	/**
	 * EMDK calls this when its manager closes. The full shutdown nulls every handle, so the next
	 * initialize requests a fresh manager.
	 */
	public void onClosed() {
		shutdown();
	}
	
    /**
     * Completes the asynchronous request made in initialize. The resume thread and
     * _initializeScanner both do nothing until this field is set.
     */
    public void onOpened(EMDKManager pEmdkManager) {
    	m_pEmdkManager = pEmdkManager;
    }
    
    /**
     * Turns each item of a successful scan into one JSON barcode event carrying the label type and
     * the data, sent through sendJavascript. Collections with any other result are dropped without
     * notice.
     */
    public void onData(ScanDataCollection scanDataCollection) {
    	if ((scanDataCollection != null) && (scanDataCollection.getResult() == ScannerResults.SUCCESS)) {
    		ArrayList<ScanDataCollection.ScanData> scanData = scanDataCollection.getScanData();
    		for(ScanDataCollection.ScanData data : scanData) {
    			String dataString = data.getData();
    			// Null data or type becomes an empty string, so every event carries both
    			// properties.
    			if(dataString == null) {
    				dataString = "";
    			}
    			String typeString = data.getLabelType().toString();
    			if(typeString == null) {
    				typeString = "";
    			}
    			    			
    			JSONObject event = new JSONObject();
    			
    			try {
					event.put(JSON_PROP_EVENT, JSON_PROP_EVENTTYPE_BARCODE);
					event.put(JSON_PROP_BARCODETYPE, typeString);
					event.put(JSON_PROP_EVENTDATA, dataString);
					event.put(JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_SYMBOL);
				} catch (JSONException e) {
					// A JSON failure returns from the whole method, so the remaining items of this
					// collection are not sent.
					return;
				}
    			this.sendJavascript(event);
    		}
    	}
    }    
    
    /**
     * Re-arms the scanner each time it reports IDLE, which keeps it reading after every decode.
     * The pause before re-arming is the Zebra readDelay parameter, or 100 ms when no Zebra
     * parameters exist.
     */
    public void onStatus(StatusData statusData) {
    	StatusData.ScannerStates state = statusData.getState();
    	PTS_ReaderParams_Zebra pParams = (PTS_ReaderParams_Zebra)this.getBcParamsForType(PTS_ReaderParams.ePTS_BarcodeScannerType.Zebra);
    	int delayTime = 100;
    	if(pParams != null) {
    		delayTime = pParams.getReadDelay();
    	}
    	switch(state) {
			case IDLE:
				try {
			        try {
						// The sleep happens before the config lock is taken, so a configuration
						// write is not blocked during the delay.
						Thread.sleep(delayTime);
					} catch (InterruptedException e) { 
						e.printStackTrace();
					}
					m_SetConfiglock.lock();
					// The local copy means a teardown that clears the field between the null check
					// and read() cannot cause a null dereference here.
					Scanner pScanner = m_pScanner;
	    			if(pScanner != null) {
	    				pScanner.read();
	    			}
		    	} catch(ScannerException ex) {
		    	} finally {
		    		m_SetConfiglock.unlock();
		    	} 
	    		
	    		break;
	    	default:
	    		break;
    	}
    }
    
    /**
     * Refreshes m_aDeviceList from the barcode manager, and onConnectionChange treats the first
     * entry as the device to follow. Does nothing when there is no barcode manager.
     */
    private void enumerateScannerDevices() {
    	if(m_pBarcodeManager != null) {
    		
    		List<String> friendlyNameList = new ArrayList<String>();
    		
			m_aDeviceList = m_pBarcodeManager.getSupportedDevicesInfo();
			
			if ((m_aDeviceList != null) && (m_aDeviceList.size() != 0)) {				
				Iterator<ScannerInfo> it = m_aDeviceList.iterator();
				while(it.hasNext()) {
					ScannerInfo scnInfo = it.next();
					friendlyNameList.add(scnInfo.getFriendlyName());
					scnInfo.isDefaultScanner();
				}
			}
		}
    }
    
    /**
     * Creates and enables the default scanner, but only when none exists and the EMDK manager has
     * opened; otherwise it returns without change. The data and status listeners are registered
     * here, so onData and onStatus fire only for a scanner built by this method.
     */
    private void _initializeScanner() throws ScannerException {
    	 if(m_pScanner == null) {
             if (m_pEmdkManager != null) {

                 m_pBarcodeManager = (BarcodeManager)m_pEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);

                 if (m_pBarcodeManager != null) {
                     m_pScanner = m_pBarcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                                          
                     m_pScanner.addDataListener(this);
                     m_pScanner.addStatusListener(this);
                     m_pScanner.triggerType = Scanner.TriggerType.HARD;    	        	
                     m_pScanner.enable();
                 } 
             }
         }
    }
    
    /**
     * Each teardown step has its own try, so a failure in cancel, disable or listener removal does
     * not stop release. The field is always cleared when a scanner was present.
     */
    private void deInitScanner() {
        if (m_pScanner != null) {
            try {
            	m_pScanner.cancelRead();
            	m_pScanner.disable();
            } catch (Exception e1) {             
            } 
            try {
                m_pScanner.removeDataListener(this);
                m_pScanner.removeStatusListener(this);
            } catch (Exception e2) {
            } 
            try {
                m_pScanner.release();
            } catch (Exception e3) {
            } 

            m_pScanner = null;
        }
    }
    
    /**
     * Reacts only when the changed device's friendly name matches the first entry of
     * m_aDeviceList, ignoring case. An empty list gives an empty title, which matches only an
     * empty name. On CONNECTED the scanner is rebuilt and reconfigured, and on DISCONNECTED it is
     * torn down.
     */
    public void onConnectionChange(ScannerInfo scannerInfo, BarcodeManager.ConnectionState connectionState) {
    	String statusExtra = connectionState.toString();
        String deviceName = scannerInfo.getFriendlyName();
        
        String title = "";
        if (m_aDeviceList.size() != 0) {
        	title = m_aDeviceList.get(0).getFriendlyName();
        }
        if (title.equalsIgnoreCase(deviceName)) {
	        switch(connectionState) {
				case CONNECTED:
					// Tearing down first lets _initializeScanner build a new scanner, since it
					// does nothing while one exists.
					this.deInitScanner();
				try {
					this._initializeScanner();
				} catch (ScannerException e) {
					e.printStackTrace();
				}
					this.setReaderConfig();
					break;				
				case DISCONNECTED:
					this.deInitScanner();
					break;
				default:
					break;
			}
			
			String statusString = deviceName + ":" + statusExtra;
        }
    }

	/**
	 * Sets the hard trigger again before every configuration write, and does nothing when there is
	 * no scanner.
	 */
	private void setTrigger() {
		if(m_pScanner == null) {
			return;
		}
		    	
		m_pScanner.triggerType = Scanner.TriggerType.HARD;    	
	}
	
	
	/**
	 * Copies the Zebra aim, picklist, inverse-1D and timeout settings into config. With a non-null
	 * config only that object changes and the caller writes it; with null, the current scanner
	 * config is fetched and written here. Any exception is swallowed, which can leave a passed
	 * config partly updated.
	 */
	private void setReaderParams(ScannerConfig config) {
		try {
			PTS_ReaderParams_Zebra pParams = (PTS_ReaderParams_Zebra)this.getBcParamsForType(PTS_ReaderParams.ePTS_BarcodeScannerType.Zebra);
			if(pParams == null) { // no Zebra parameters, nothing to configure
				return;
			}
			
			boolean bUpdateJustThis = false;
			if(config == null) {
				bUpdateJustThis = true;
				config = m_pScanner.getConfig();
			}
			
			    	// Setup aiming
			if(pParams.getAimType() == PTS_ReaderParams.ePTS_AimType.TimedHold) {
				// The aim mode goes to both the imager and the laser settings. Any value not
				// listed, including null, falls through to TRIGGER.
				config.readerParams.readerSpecific.imagerSpecific.aimType = ScannerConfig.AimType.TIMED_HOLD;
				config.readerParams.readerSpecific.laserSpecific.aimType = ScannerConfig.AimType.TIMED_HOLD;
			} else if (pParams.getAimType() == PTS_ReaderParams.ePTS_AimType.TimedRelease) {
				config.readerParams.readerSpecific.imagerSpecific.aimType = ScannerConfig.AimType.TIMED_RELEASE;
				config.readerParams.readerSpecific.laserSpecific.aimType = ScannerConfig.AimType.TIMED_RELEASE;
			} else if (pParams.getAimType() == PTS_ReaderParams.ePTS_AimType.PressAndRelease) {
				config.readerParams.readerSpecific.imagerSpecific.aimType = ScannerConfig.AimType.PRESS_AND_RELEASE;
				config.readerParams.readerSpecific.laserSpecific.aimType = ScannerConfig.AimType.PRESS_AND_RELEASE;
			} else if (pParams.getAimType() == PTS_ReaderParams.ePTS_AimType.ContinuousRead) {
				config.readerParams.readerSpecific.imagerSpecific.aimType = ScannerConfig.AimType.CONTINUOUS_READ;
				config.readerParams.readerSpecific.laserSpecific.aimType = ScannerConfig.AimType.CONTINUOUS_READ;
			} else if (pParams.getAimType() == PTS_ReaderParams.ePTS_AimType.PressAndSustain) {
				config.readerParams.readerSpecific.imagerSpecific.aimType = ScannerConfig.AimType.PRESS_AND_SUSTAIN;
				config.readerParams.readerSpecific.laserSpecific.aimType = ScannerConfig.AimType.PRESS_AND_SUSTAIN;
			} else {
				config.readerParams.readerSpecific.imagerSpecific.aimType = ScannerConfig.AimType.TRIGGER;
				config.readerParams.readerSpecific.laserSpecific.aimType = ScannerConfig.AimType.TRIGGER;
			}
			config.readerParams.readerSpecific.imagerSpecific.aimTimer = pParams.getAimTimer();
			config.readerParams.readerSpecific.laserSpecific.aimTimer = pParams.getAimTimer();
			
	    	// Setup picklist
	    	if(pParams.getPicklistType() == PTS_ReaderParams.ePTS_Picklist.Software) {
	    		// The picklist goes to the imager and camera settings, and anything other than
	    		// Software or Hardware disables it.
	    		config.readerParams.readerSpecific.imagerSpecific.picklistEx = ScannerConfig.PicklistEx.SOFTWARE;
	    		config.readerParams.readerSpecific.cameraSpecific.picklistEx = ScannerConfig.PicklistEx.SOFTWARE;
	    	} else if(pParams.getPicklistType() == PTS_ReaderParams.ePTS_Picklist.Hardware) {
	    		config.readerParams.readerSpecific.imagerSpecific.picklistEx = ScannerConfig.PicklistEx.HARDWARE;
	    		config.readerParams.readerSpecific.cameraSpecific.picklistEx = ScannerConfig.PicklistEx.HARDWARE;
	    	} else { // Disabled
	    		config.readerParams.readerSpecific.imagerSpecific.picklistEx = ScannerConfig.PicklistEx.DISABLED;
	    		config.readerParams.readerSpecific.cameraSpecific.picklistEx = ScannerConfig.PicklistEx.DISABLED;
	    	}
	    	
	    	// Setup Inverse 1D Mode
	    	if(pParams.getInverse1DMode() == PTS_ReaderParams.ePTS_Inverse1DMode.Enabled) {
	    		// Enabled and Auto map directly, and any other value disables inverse 1D mode.
	    		config.readerParams.readerSpecific.imagerSpecific.inverse1DMode = ScannerConfig.Inverse1DMode.ENABLED;
	    		config.readerParams.readerSpecific.cameraSpecific.inverse1DMode = ScannerConfig.Inverse1DMode.ENABLED;
	    	} else if(pParams.getInverse1DMode() == PTS_ReaderParams.ePTS_Inverse1DMode.Auto) {
	    		config.readerParams.readerSpecific.imagerSpecific.inverse1DMode = ScannerConfig.Inverse1DMode.AUTO;
	    		config.readerParams.readerSpecific.cameraSpecific.inverse1DMode = ScannerConfig.Inverse1DMode.AUTO;
	    	} else {
	    		config.readerParams.readerSpecific.imagerSpecific.inverse1DMode = ScannerConfig.Inverse1DMode.DISABLED;
	    		config.readerParams.readerSpecific.cameraSpecific.inverse1DMode = ScannerConfig.Inverse1DMode.DISABLED;
	    	}
	    	// The same two timeouts are copied to the imager, laser and camera settings.
	    	config.readerParams.readerSpecific.imagerSpecific.differentSymbolTimeout = pParams.getDiffSymbolTimeout();
			config.readerParams.readerSpecific.imagerSpecific.sameSymbolTimeout = pParams.getSameSymbolTimeout();
			config.readerParams.readerSpecific.laserSpecific.differentSymbolTimeout = pParams.getDiffSymbolTimeout();
			config.readerParams.readerSpecific.laserSpecific.sameSymbolTimeout = pParams.getSameSymbolTimeout();
			config.readerParams.readerSpecific.cameraSpecific.differentSymbolTimeout = pParams.getDiffSymbolTimeout();
			config.readerParams.readerSpecific.cameraSpecific.sameSymbolTimeout = pParams.getSameSymbolTimeout();
			
			if(bUpdateJustThis == true) {
				m_pScanner.setConfig(config);
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Ensures a scanner exists, then fetches its config, applies trigger, reader parameters and
	 * decoders to that one object, and writes it once. A pending read is cancelled first and
	 * re-submitted afterwards, so callers see the same reading state as before. If no scanner can
	 * be created, nothing happens.
	 */
	private void setReaderConfig() {
			    	
		if (m_pScanner == null) {
			try {
				this._initializeScanner();
			} catch (ScannerException e) {
				e.printStackTrace();
			}
		}
		    	
		if (m_pScanner != null) {
			m_SetConfiglock.lock();
			
			// Read before cancelling, because the finally block uses it to decide whether to
			// restart reading.
			boolean bReadPending = m_pScanner.isReadPending();
		    
			// Cancel any read that is currently pending
			if(bReadPending == true) {
				try {
					m_pScanner.cancelRead();
				} catch (ScannerException e) {
					e.printStackTrace();
				}
			}
			
		    try {
		    	ScannerConfig config = m_pScanner.getConfig();
		    	    	
		    	this.setTrigger();
		    	// Passing the fetched config makes both helpers edit it without writing, so the
		    	// scanner receives a single setConfig rather than three.
		    	this.setReaderParams(config);
		    	this.setDecoders(config);
		    	
		    	// Write the ScannerConfig object to the scanner
		    	m_pScanner.setConfig(config); 	    
		    }
		    catch (Exception ex) {
			    // could not get/set ScannerConfig
		    } 
		    finally {
		    	// If there was a read pending before, then submit another one
		    	if(bReadPending == true) {
		    		try {
		    			// Runs even when getting or setting the config failed, so a failed update
		    			// still leaves reading restored.
		    			m_pScanner.read();
		    		} catch (ScannerException e) {
		    			e.printStackTrace();
		    		}
		    	}
		    	
		    	m_SetConfiglock.unlock();
		    }
		}
	}
	
	private void setDecoders(ScannerConfig config) {
		// Uses the same null-config convention as setReaderParams. Only ScannerException is
		// caught, so a ClassCastException from a settings object of the wrong type propagates, and
		// the catch in setReaderConfig then skips writing the config.
		try {
			boolean bUpdateJustThis = false;
			if(config == null) {
				bUpdateJustThis = true;
				config = m_pScanner.getConfig();
			}
			
			// I2of5 starts enabled with no check digit, and an I2of5 settings object, if present,
			// overrides both below. Other symbologies without a settings object keep whatever the
			// fetched config already held.
			config.decoderParams.i2of5.enabled = true; // force I2 of 5 on
			config.decoderParams.i2of5.verifyCheckDigit = ScannerConfig.CheckDigitType.NO; // no check digit
			

			PTS_Symbology pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.AustralianPostal);
			if(pSymbology != null) {
				config.decoderParams.australianPostal.enabled = ((PTS_Symbology_AustralianPostal)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Aztec);
			if(pSymbology != null) {
				config.decoderParams.aztec.enabled = ((PTS_Symbology_Aztec)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.CanadianPostal);
			if(pSymbology != null) {
				config.decoderParams.canadianPostal.enabled = ((PTS_Symbology_CanadianPostal)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Chinese2of5);
			if(pSymbology != null) {
				config.decoderParams.chinese2of5.enabled = ((PTS_Symbology_Chinese2of5)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Codabar);
			if(pSymbology != null) {
				config.decoderParams.codaBar.enabled = ((PTS_Symbology_Codabar)pSymbology).Enabled;
				config.decoderParams.codaBar.clsiEditing = ((PTS_Symbology_Codabar)pSymbology).ClsiEditing;
				config.decoderParams.codaBar.length1 = ((PTS_Symbology_Codabar)pSymbology).Length1;
				config.decoderParams.codaBar.length2 = ((PTS_Symbology_Codabar)pSymbology).Length2;
				config.decoderParams.codaBar.notisEditing = ((PTS_Symbology_Codabar)pSymbology).NotisEditing;
				config.decoderParams.codaBar.redundancy = ((PTS_Symbology_Codabar)pSymbology).Redundancy;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Code11);
			if(pSymbology != null) {
				config.decoderParams.code11.enabled = ((PTS_Symbology_Code11)pSymbology).Enabled;
				config.decoderParams.code11.reportCheckDigit = ((PTS_Symbology_Code11)pSymbology).ReportCheckDigit;
				config.decoderParams.code11.length1 = ((PTS_Symbology_Code11)pSymbology).Length1;
				config.decoderParams.code11.length2 = ((PTS_Symbology_Code11)pSymbology).Length2;
				config.decoderParams.code11.redundancy = ((PTS_Symbology_Code11)pSymbology).Redundancy;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Code128);
			if(pSymbology != null) {
				config.decoderParams.code128.enabled = ((PTS_Symbology_Code128)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Code39);
			if(pSymbology != null) {
				config.decoderParams.code39.enabled = ((PTS_Symbology_Code39)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Code93);
			if(pSymbology != null) {
				config.decoderParams.code93.enabled = ((PTS_Symbology_Code93)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.CompositeAB);
			if(pSymbology != null) {
				config.decoderParams.compositeAB.enabled = ((PTS_Symbology_CompositeAB)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.CompositeC);
			if(pSymbology != null) {
				config.decoderParams.compositeC.enabled = ((PTS_Symbology_CompositeC)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.D2of5);
			if(pSymbology != null) {
				config.decoderParams.d2of5.enabled = ((PTS_Symbology_D2of5)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.DataMatrix);
			if(pSymbology != null) {
				config.decoderParams.dataMatrix.enabled = ((PTS_Symbology_DataMatrix)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.DutchPostal);
			if(pSymbology != null) {
				config.decoderParams.dutchPostal.enabled = ((PTS_Symbology_DutchPostal)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.EAN13);
			if(pSymbology != null) {
				config.decoderParams.ean13.enabled = ((PTS_Symbology_Ean13)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.EAN8);
			if(pSymbology != null) {
				config.decoderParams.ean8.enabled = ((PTS_Symbology_Ean8)pSymbology).Enabled;
			}
			
			// GS1DataBarLimited maps to the plain gs1Databar decoder, GS1DataBarLimitedExp to
			// gs1DatabarExp, and GS1DataBarLimitedLim to gs1DatabarLim.
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.GS1DataBarLimited);
			if(pSymbology != null) {
				config.decoderParams.gs1Databar.enabled = ((PTS_Symbology_GS1)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.GS1DataBarLimitedExp);
			if(pSymbology != null) {
				config.decoderParams.gs1DatabarExp.enabled = ((PTS_Symbology_GS1Exp)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.GS1DataBarLimitedLim);
			if(pSymbology != null) {
				config.decoderParams.gs1DatabarLim.enabled = ((PTS_Symbology_GS1Lim)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.HanXin);
			if(pSymbology != null) {
				config.decoderParams.hanXin.enabled = ((PTS_Symbology_HanXin)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.I2of5);
			if(pSymbology != null) {
				config.decoderParams.i2of5.enabled = ((PTS_Symbology_I2of5)pSymbology).Enabled;
				// CheckDigit values 0, 1 and 2 map to NO, USS and OPCC. Another value, such as 3,
				// leaves the NO set at the top of the method.
				if(((PTS_Symbology_I2of5)pSymbology).CheckDigit ==  0){ 
					config.decoderParams.i2of5.verifyCheckDigit = ScannerConfig.CheckDigitType.NO;
				} else if (((PTS_Symbology_I2of5)pSymbology).CheckDigit == 1){
					config.decoderParams.i2of5.verifyCheckDigit = ScannerConfig.CheckDigitType.USS;
				} else  if (((PTS_Symbology_I2of5)pSymbology).CheckDigit == 2){
					config.decoderParams.i2of5.verifyCheckDigit = ScannerConfig.CheckDigitType.OPCC;
				}
	
				config.decoderParams.i2of5.convertToEan13 = ((PTS_Symbology_I2of5)pSymbology).ConvertToEan13;
				config.decoderParams.i2of5.length1 = ((PTS_Symbology_I2of5)pSymbology).Length1;
				config.decoderParams.i2of5.length2 = ((PTS_Symbology_I2of5)pSymbology).Length2;
				config.decoderParams.i2of5.reducedQuietZone = ((PTS_Symbology_I2of5)pSymbology).ReducedQuietZone;
				config.decoderParams.i2of5.redundancy = ((PTS_Symbology_I2of5)pSymbology).Redundancy;
				config.decoderParams.i2of5.reportCheckDigit = ((PTS_Symbology_I2of5)pSymbology).ReportCheckDigit;

				// SecurityLevel values 0 through 3 map to LEVEL_0 through LEVEL_3. Any other value
				// leaves the level already in the fetched config.
				if(((PTS_Symbology_I2of5)pSymbology).SecurityLevel == 0){
					config.decoderParams.i2of5.securityLevel = ScannerConfig.SecurityLevel.LEVEL_0;
				}
				if(((PTS_Symbology_I2of5)pSymbology).SecurityLevel == 1) {
					config.decoderParams.i2of5.securityLevel = ScannerConfig.SecurityLevel.LEVEL_1;
				}
				if(((PTS_Symbology_I2of5)pSymbology).SecurityLevel == 2) {
					config.decoderParams.i2of5.securityLevel = ScannerConfig.SecurityLevel.LEVEL_2;
				}
				if(((PTS_Symbology_I2of5)pSymbology).SecurityLevel == 3) {
					config.decoderParams.i2of5.securityLevel = ScannerConfig.SecurityLevel.LEVEL_3;
				}
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.JapanesePostal);
			if(pSymbology != null) {
				config.decoderParams.japanesePostal.enabled = ((PTS_Symbology_JapanesePostal)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Korean3of5);
			if(pSymbology != null) {
				config.decoderParams.korean3of5.enabled = ((PTS_Symbology_Korean3of5)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.MailMark);
			if(pSymbology != null) {
				config.decoderParams.mailMark.enabled = ((PTS_Symbology_MailMark)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Matrix2of5);
			if(pSymbology != null) {
				config.decoderParams.matrix2of5.enabled = ((PTS_Symbology_Matrix2of5)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.MicroPDF);
			if(pSymbology != null) {
				config.decoderParams.microPDF.enabled = ((PTS_Symbology_MicroPdf)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.MicroQR);
			if(pSymbology != null) {
				config.decoderParams.microQR.enabled = ((PTS_Symbology_MicroQr)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.MSI);
			if(pSymbology != null) {
				config.decoderParams.msi.enabled = ((PTS_Symbology_MSI)pSymbology).Enabled;
			}

			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.PDF417);
			if(pSymbology != null) {
				config.decoderParams.pdf417.enabled = ((PTS_Symbology_PDF417)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.QRCode);
			if(pSymbology != null) {
				config.decoderParams.qrCode.enabled = ((PTS_Symbology_QrCode)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.Signature);
			if(pSymbology != null) {
				config.decoderParams.signature.enabled = ((PTS_Symbology_Signature)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.TLC39);
			if(pSymbology != null) {
				config.decoderParams.tlc39.enabled = ((PTS_Symbology_Tlc39)pSymbology).Enabled;
			}

			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.TriOptic39);
			if(pSymbology != null) {
				config.decoderParams.triOptic39.enabled = ((PTS_Symbology_TriOptic39)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.UKPostal);
			if(pSymbology != null) {
				config.decoderParams.ukPostal.enabled = ((PTS_Symbology_UKPostal)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.UPCA);
			if(pSymbology != null) {
				config.decoderParams.upca.enabled = ((PTS_Symbology_UpcA)pSymbology).Enabled;
				config.decoderParams.upca.reportCheckDigit = ((PTS_Symbology_UpcA)pSymbology).ReportCheckDigit;
				// None and CountryAndSysChar map directly, and every other value, including null,
				// becomes SYS_CHAR.
				if(((PTS_Symbology_UpcA)pSymbology).Preamble == PTS_Symbology_UpcA.ePTS_UpcA_Premable.None) {
					config.decoderParams.upca.preamble = ScannerConfig.Preamble.NONE;
				} else if(((PTS_Symbology_UpcA)pSymbology).Preamble == PTS_Symbology_UpcA.ePTS_UpcA_Premable.CountryAndSysChar) {
					config.decoderParams.upca.preamble = ScannerConfig.Preamble.COUNTRY_AND_SYS_CHAR;
				} else {
					config.decoderParams.upca.preamble = ScannerConfig.Preamble.SYS_CHAR;
				}
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.UPCE0);
			if(pSymbology != null) {
				config.decoderParams.upce0.enabled = ((PTS_Symbology_UpcE0)pSymbology).Enabled;
				config.decoderParams.upce0.convertToUpca = ((PTS_Symbology_UpcE0)pSymbology).ConvertToUpcA;
				config.decoderParams.upce0.reportCheckDigit = ((PTS_Symbology_UpcE0)pSymbology).ReportCheckDigit;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.UPCE1);
			if(pSymbology != null) {
				config.decoderParams.upce1.enabled = ((PTS_Symbology_UpcE1)pSymbology).Enabled;
				config.decoderParams.upce1.convertToUpca = ((PTS_Symbology_UpcE1)pSymbology).ConvertToUpcA;
				config.decoderParams.upce1.reportCheckDigit = ((PTS_Symbology_UpcE1)pSymbology).ReportCheckDigit;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.UPCEANParams);
			if(pSymbology != null) {
				
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.US4State);
			if(pSymbology != null) {
				config.decoderParams.us4State.enabled = ((PTS_Symbology_US4State)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.US4StateFics);
			if(pSymbology != null) {
				config.decoderParams.us4StateFics.enabled = ((PTS_Symbology_US4StateFics)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.USPlanet);
			if(pSymbology != null) {
				config.decoderParams.usPlanet.enabled = ((PTS_Symbology_USPlanet)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.USPostNet);
			if(pSymbology != null) {
				config.decoderParams.usPostNet.enabled = ((PTS_Symbology_USPostNet)pSymbology).Enabled;
			}
			
			pSymbology = this.getSymbologyForType(PTS_Symbology.ePTS_Symbology.WebCode);
			if(pSymbology != null) {
				config.decoderParams.webCode.enabled = ((PTS_Symbology_WebCode)pSymbology).Enabled;
			}
			
			// When the caller passed a config, the caller writes it. Only the null-config path
			// writes here.
			if(bUpdateJustThis == true) {
				m_pScanner.setConfig(config);
			}
		} catch (ScannerException ex) {
			
		}
	} //  setDecoders		
		
	/**
	 * Runs one resume or pause transition under m_lock on its own thread. It reads and writes the
	 * outer object's fields directly and uses m_pParent only as the connection listener to add or
	 * remove.
	 */
	class PTS_LifeCycleThread extends Thread {
		private boolean m_bEnable;
		PTS_Device_Symbol_EMDK m_pParent = null;
		
		public PTS_LifeCycleThread(PTS_Device_Symbol_EMDK pParent, boolean bEnable) {
			m_bEnable = bEnable;
			m_pParent = pParent;
		}
		
		@Override
		public void run() {
			try {
				m_lock.lock();
				if(m_bEnable) {
		    		// On resume nothing happens until onOpened has stored the manager.
		    		if (m_pEmdkManager != null) {
                        m_pBarcodeManager = (BarcodeManager) m_pEmdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                        if(m_pBarcodeManager != null) {
                        	// Registered here so onConnectionChange can rebuild the scanner when
                        	// the device reconnects.
                        	m_pBarcodeManager.addConnectionListener(m_pParent);                        	
                        }
                        enumerateScannerDevices();
                        
                        if (m_bScannerOnWhenSleep == true) {
                            // enableBarcodeScanner reacquires m_lock reentrantly and already runs
                            // setReaderConfig, so the configuration is applied twice on this path.
                            enableBarcodeScanner();
                            setReaderConfig();
                        }
		    		}
		    	} else {
		    		// remember whether the scanner was reading so it can be turned back on when resumed
		    		m_bScannerOnWhenSleep =  m_pScanner != null && m_pScanner.isReadPending();
		    		// The read state is captured above before this teardown, because deInitScanner
		    		// sets m_pScanner to null.
		    		deInitScanner();
		    		
	            	// The listener is removed before the handle is dropped, so no connection
	            	// events arrive for a scanner that no longer exists.
	            	if (m_pBarcodeManager != null) {
	            		m_pBarcodeManager.removeConnectionListener(m_pParent);
	             		m_pBarcodeManager = null;
	            	}
	 				
	            	if (m_pEmdkManager != null) {
	            		// release only the barcode feature; the EMDK manager itself is kept
	            		m_pEmdkManager.release(EMDKManager.FEATURE_TYPE.BARCODE);
	            	}   				
		    	}
			} catch(Exception e) {
				
			} finally {
                // Always released, even when the transition throws, since the catch above swallows
                // every exception.
                m_lock.unlock();
			}
		}
    }
}
