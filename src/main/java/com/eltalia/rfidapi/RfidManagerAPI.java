/*
 * Wraps a bound Android RFID service behind a process-wide singleton: GetInstance stores the
 * Context and creates the instance, bindBRfidService starts the binding, and the ServiceConnection
 * callback stores the remote interface in mService. Nearly every public method is a thin forwarder
 * that calls the same-named method on mService, catches RemoteException, prints it and returns a
 * per-method default value instead. A background RfidReadyRunnable thread waits on
 * mRfidReadySemaphore, which the connection callback notifies, then polls the service until the
 * reader reports ready and broadcasts a SERVICE_CONNECTED intent. Calls must follow the order
 * GetInstance, bindBRfidService, then wait for that connection before forwarding, and deinit stops
 * the helper threads.
 */
package com.eltalia.rfidapi;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.eltalia.rfid.AllGen2Settings;
import com.eltalia.rfid.AllQValue;
import com.eltalia.rfid.AllRFLink;
import com.eltalia.rfid.AuthenticateIncRepLen;
import com.eltalia.rfid.AuthenticateSenRep;
import com.eltalia.rfid.ClResult;
import com.eltalia.rfid.ContinuousInventoryTime;
import com.eltalia.rfid.DeviceInfo;
import com.eltalia.rfid.DeviceResponse;
import com.eltalia.rfid.DeviceVoltageInfo;
import com.eltalia.rfid.EPCEncodingScheme;
import com.eltalia.rfid.Gen2Settings;
import com.eltalia.rfid.InventoryType;
import com.eltalia.rfid.JapanChannel;
import com.eltalia.rfid.LockTarget;
import com.eltalia.rfid.ModuleTemperature;
import com.eltalia.rfid.NotificationParams;
import com.eltalia.rfid.PowerMode;
import com.eltalia.rfid.QValue;
import com.eltalia.rfid.RFIDMemoryBank;
import com.eltalia.rfid.RFIDMode;
import com.eltalia.rfid.RFLink;
import com.eltalia.rfid.RfidEpcFilter;
import com.eltalia.rfid.RfidOutputConfiguration;
import com.eltalia.rfid.ScanMode;
import com.eltalia.rfid.UntraceableRange;
import com.eltalia.rfid.UntraceableTID;
import com.eltalia.rfid.UntraceableU;
import com.eltalia.rfid.UntraceableUser;
import com.eltalia.rfid.WorkMode;
import com.eltalia.rfidbaseclass.IRfidServiceInterface;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidParameterException;

/**
 * Extends Application and implements Serializable, but every use in this code goes through the
 * static _instance returned by GetInstance, and all Android calls go through the static context
 * rather than through this object's own Context.
 */
public class RfidManagerAPI extends Application implements Serializable {
	public final static String APIVersion = "1.0.18";
	/**
	 * Static and replaced on every GetInstance call, so the last Context passed wins; bind, unbind
	 * and the ready broadcast all use it and need it to be non-null.
	 */
	private static Context context;
    /**
     * These three are created together in GetInstance when handler is null and cleared together in
     * deinit; deinit uses handler being non-null as its sign that teardown is still needed.
     */
    private static Handler handler = null;
    private static HandlerThread handlerThread = null;
    private static Looper looper = null;

    /**
     * Set only by the connection callback and cleared only by unbindBRfidService, so it reflects
     * whether this code asked to unbind, not whether the service process is still alive.
     */
    public boolean bindServiceFlag = false;
	
    /**
     * Stays null until onServiceConnected runs; forwarding methods only catch RemoteException, so
     * calling them before the connection arrives throws NullPointerException.
     */
    IRfidServiceInterface mService = null;

    private Thread mMyThread = null;
    /**
     * Monitor shared by the connection callback, which calls notify on it, and RfidReadyRunnable,
     * which waits on it; both must use this same object for the hand-off to work.
     */
    Object mRfidReadySemaphore = new Object();
    private RfidReadyRunnable mMyRfidReadyRunnable = null;

    public ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Converts the raw binder into the generated AIDL proxy; it is assigned before the
			// notify below so the waiting thread finds mService non-null.
			mService = IRfidServiceInterface.Stub.asInterface(service);
			bindServiceFlag = true;
            // Wakes RfidReadyRunnable so it can start polling for readiness on its own thread
            // instead of inside this callback.
            Intent_RfidService_Connected();
		}

		// Does nothing on disconnect, so mService keeps the old proxy and bindServiceFlag stays
		// true; later forwarded calls on that proxy then surface as RemoteException and return
		// their defaults.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}
    };
    
    /**
     * Every new instance starts its own waiter thread at once; the thread blocks on
     * mRfidReadySemaphore until a connection notifies it, so nothing is polled before binding.
     */
    public RfidManagerAPI() {
        if (mMyRfidReadyRunnable == null) {
            mMyRfidReadyRunnable = new RfidReadyRunnable();
            mMyThread = new Thread(mMyRfidReadyRunnable);
            mMyThread.start();
        }
    }

    /**
     * Cleared by deinit, so the next GetInstance builds a fresh instance together with a new
     * waiter thread.
     */
    private static RfidManagerAPI _instance;

    @SuppressLint("LongLogTag")
	public static RfidManagerAPI GetInstance(Context c)
    {
    	// Assigned before the null check, so even calls that return an existing instance change
    	// the Context used afterwards by bind, unbind and the broadcast.
    	context = c;

        if (_instance == null) {
            _instance = new RfidManagerAPI();
        }

        Log.i("RFID_Service", "API Version : " + APIVersion);

        // The handler thread is started only once; repeated GetInstance calls reuse it until
        // deinit sets handler back to null.
        if (handler == null) {
            handlerThread = new HandlerThread("MyNewThread");
            handlerThread.start();
            looper = handlerThread.getLooper();

            handler = new Handler(looper);
        }

        return _instance;
    }
    
    public static RfidManagerAPI GetExistInstance()
    {
    	return _instance;
    }

    /**
     * Teardown runs only when both context and handler are set, meaning GetInstance ran since the
     * last deinit; _instance is cleared in every case.
     */
    public void deinit() throws SecurityException, IOException,InvalidParameterException{
    	if(context != null && handler != null){
            // quitSafely lets messages that are already due finish before the looper stops, then
            // the references are dropped so GetInstance recreates them.
            looper.quitSafely();
            handlerThread.quitSafely();

            looper = null;
            handlerThread = null;
            handler = null;

            // stopThread must come before interrupt: the interrupt makes wait() throw, the catch
            // continues the loop, and the loop test then sees isRunning false and run() returns.
            if (mMyRfidReadyRunnable != null) {
                mMyRfidReadyRunnable.stopThread();
            }

            if (mMyThread != null) {
                mMyThread.interrupt();
                mMyThread = null;
            }
        }
    	// A caller still holding the old instance can keep using it, but GetExistInstance now
    	// returns null until GetInstance is called again.
    	_instance = null;
    }
    
    /**
     * Needs context from GetInstance; BIND_AUTO_CREATE starts the target service if it is not
     * running, and the connection result arrives later through conn.
     */
    public void bindBRfidService(){
    	Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.eltalia.rfidservice", "com.eltalia.rfidservice.MainService"));
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
    
    /**
     * The flag guard skips unbindService when no connection was recorded, so calling this twice,
     * or before any connection, does nothing.
     */
    public void unbindBRfidService(){
		if(bindServiceFlag){
	   		context.unbindService(conn);
    		bindServiceFlag = false;
    	}
    }

    /**
     * Returns "" when the remote call fails; RfidReadyRunnable relies on this value, and an empty
     * string compares as older than 1.0.10.
     */
    public String GetServiceVersion() {
        String sVer = "";

        try {
            sVer = mService.GetServiceVersion();
            return sVer;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return sVer;
    }

    public String GetLastError() {
        String sLastErr = "";

        try {
            sLastErr = mService.GetLastError();
            return sLastErr;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return sLastErr;
    }

    /**
     * On RemoteException the caller gets a freshly constructed DeviceInfo rather than null.
     */
    public DeviceInfo GetDeviceInfo() {
        DeviceInfo info = new DeviceInfo();

        try {
            info = mService.GetDeviceInfo();
            return info;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return info;
    }
    
    public int GetDevicePowerSavingState() {
        int nRet = 0;

        try {
            nRet = mService.GetDevicePowerSavingState();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int SetDevicePowerSavingState(int nTimeLetTurnOffReader) {
        int nRet = 0;

        try {
            nRet = mService.SetDevicePowerSavingState(nTimeLetTurnOffReader);
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public void KeepDeviceAlive() {
        try {
            mService.KeepDeviceAlive();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The service fills a local DeviceVoltageInfo, and its three fields are then copied into the
     * caller's object; DevVolInfo must be non-null, and on RemoteException none of its fields are
     * changed.
     */
    public int GetBatteryLifePercent(DeviceVoltageInfo DevVolInfo) {
        int nRet = 0;
        DeviceVoltageInfo myDeviceVoltageInfo = new DeviceVoltageInfo();

        try {
            nRet = mService.GetBatteryLifePercent(myDeviceVoltageInfo);
            DevVolInfo.Percentage = myDeviceVoltageInfo.Percentage;
            DevVolInfo.Voltage = myDeviceVoltageInfo.Voltage;
            DevVolInfo.ChargeStatus = myDeviceVoltageInfo.ChargeStatus;
			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int LoadFactoryDefaultSettings() {
        int nRet = 0;

        try {
            nRet = mService.LoadFactoryDefaultSettings();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int FirmwareUpdate(String sPathFileName) {
        int nRet = 0;

        try {
            nRet = mService.FirmwareUpdate(sPathFileName);
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int LoadUserSettings() {
        int nRet = 0;

        try {
            nRet = mService.LoadUserSettings();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int SaveUserSettings() {
        int nRet = 0;

        try {
            nRet = mService.SaveUserSettings();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int ShutdownDevice() {
        int nRet = 0;

        try {
            nRet = mService.ShutdownDevice();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    
    /**
     * Uses -1 as the failure default, unlike most int forwarders here, which use 0 or the ordinal
     * of ClResult.S_ERR.
     */
    public int GetRFIDSwitchStatus() {
        int nRet = -1;

        try {
            nRet = mService.GetRFIDSwitchStatus();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;

    }

    /**
     * Falls back to ScanMode.Continuous when the remote call fails, so a failure looks the same as
     * a real continuous setting.
     */
    public ScanMode GetScanMode() {
        ScanMode nRet = ScanMode.Continuous;

        try {
            nRet = mService.GetScanMode();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int SetScanMode(ScanMode s) {
        int nRet = 0;

        try {
            nRet = mService.SetScanMode(s);
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }
    
    /**
     * Returns null on RemoteException, so callers must check for null before using the result;
     * GetSelectedMemoryBank below behaves the same way.
     */
    public RFIDMode GetRFIDMode() {
    	RFIDMode nRet = null;

        try {
            nRet = mService.GetRFIDMode();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }

    public int SetRFIDMode(RFIDMode r) {
        int nRet = 0;

        try {
        	nRet = mService.SetRFIDMode(r);
			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }
    
    public RFIDMemoryBank GetSelectedMemoryBank() {
    	RFIDMemoryBank nRet = null;

    	try {
            nRet = mService.GetSelectedMemoryBank();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }

    public int SelectMemoryBank(RFIDMemoryBank r) {
    	int nRet = 0;

        try {
        	nRet = mService.SelectMemoryBank(r);
			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }
    
    /**
     * On failure the caller gets a default-constructed QValue rather than null.
     */
    public QValue GetQValue() {
        QValue nRet = new QValue();

        try {
            nRet = mService.GetQValue();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int SetQValue(QValue q) {
        int nRet = 0;

        try {
            nRet = mService.SetQValue(q);

			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }
    
    public int GetTxPower() {
        int nRet = 0;

        try {
            nRet = mService.GetTxPower();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int SetTxPower(int nPower) {
        int nRet = 0;

        try {
            nRet = mService.SetTxPower(nPower);
			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }
    
    public int RFIDDirectStartInventoryRound(InventoryType nInventoryType,  int nRound) {
        int nRet = 0;

        try {
            nRet = mService.RFIDDirectStartInventoryRound(nInventoryType, nRound);
			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}

    public int RFIDDirectCancelInventoryRound() {
        int nRet = 0;

        try {
            nRet = mService.RFIDDirectCancelInventoryRound();
			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }
        
    /**
     * Has no early return: the value from the service, or the ClResult.S_ERR ordinal if the call
     * throws, is returned at the end either way.
     */
    public int RFIDReadTagMassive(byte[] bEPC, RFIDMemoryBank targetBank, int wordPtr, int wordCount) {
        // The failure default is the ordinal position of S_ERR in ClResult, so it depends on the
        // order of that enum's constants.
        int nRet = ClResult.S_ERR.ordinal();

        try {

        	nRet=mService.RFIDReadTagMassive(bEPC, targetBank, wordPtr, wordCount);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}

    public int RFIDWriteTagMassive(byte[] bEPC, RFIDMemoryBank targetBank, byte[] data, int wordPtr, int wordCount) {
        int nRet = ClResult.S_ERR.ordinal();

        try {

        	nRet=mService.RFIDWriteTagMassive(bEPC, targetBank, data, wordPtr, wordCount);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}

    /**
     * Reports only an int status; the tag data is not returned through this method's return value.
     */
    public int RFIDDirectReadTagByEPC(byte[]  bEPC, byte[] bPwd, RFIDMemoryBank targetBank, int wordPtr, int wordCount, int BankID) {
        int nRet = 0;

        try {

			nRet = mService.RFIDDirectReadTagByEPC(bEPC, bPwd, targetBank, wordPtr, wordCount, BankID);

			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}
    
    /**
     * Write, kill, lock, unlock and permanent-lock forwarders return a DeviceResponse and default
     * to OperationFail when the remote call throws.
     */
    public DeviceResponse RFIDDirectWriteTagByEPC(byte[] bEPC, byte[] bPwd, RFIDMemoryBank targetBank, int wordPtr, int BankID, byte[] data) {
        DeviceResponse nRet = DeviceResponse.OperationFail;

        try {
			nRet = mService.RFIDDirectWriteTagByEPC(bEPC, bPwd, targetBank, wordPtr, BankID, data);

			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}
    
    public int RFIDDirectReadTagByTID(byte[]  bTID, byte[] bPwd, RFIDMemoryBank targetBank, int wordPtr, int wordCount, int BankID) {
        int nRet = 0;

        try {
			nRet = mService.RFIDDirectReadTagByTID(bTID, bPwd, targetBank, wordPtr, wordCount, BankID);

			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}
    
    public DeviceResponse RFIDDirectWriteTagByTID(byte[] bTID, byte[] bPwd, RFIDMemoryBank targetBank, int wordPtr, int BankID, byte[] data) {
        DeviceResponse nRet = DeviceResponse.OperationFail;

        try {
			nRet = mService.RFIDDirectWriteTagByTID(bTID, bPwd, targetBank, wordPtr, BankID, data);

			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}
    
    /**
     * The password and data arrays are passed to the service unchanged, with no length check here.
     */
    public DeviceResponse RFIDDirectKillTag(byte[] bPwd, byte[] bData) {
        DeviceResponse nRet = DeviceResponse.OperationFail;

        try {
			nRet = mService.RFIDDirectKillTag(bPwd, bData);

			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}

    public DeviceResponse RFIDDirectUnlockTag(byte[] bData, byte[] bPwd, LockTarget target) {
        DeviceResponse nRet = DeviceResponse.OperationFail;

        try {
        	nRet = mService.RFIDDirectUnlockTag(bData, bPwd, target);

        	return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}

    public DeviceResponse RFIDDirectLockTag(byte[] bData, byte[] bPwd, LockTarget target) {
        DeviceResponse nRet = DeviceResponse.OperationFail;

        try {
        	nRet = mService.RFIDDirectLockTag(bData, bPwd, target);

        	return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}

    public DeviceResponse RFIDDirectPermanentLockTag(byte[] bData, byte[] bPwd, LockTarget target) {
        DeviceResponse nRet = DeviceResponse.OperationFail;

        try {
        	nRet = mService.RFIDDirectPermanentLockTag(bData, bPwd, target);

        	return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
	}

    /**
     * The caller's filter object is passed straight to the service, unlike GetBatteryLifePercent,
     * which fills a fresh local object and copies its fields.
     */
    public int GetIncludedEPCFilter(RfidEpcFilter strIncludedFilter) {
    	int nRet = ClResult.S_ERR.ordinal();
    	
    	try {
    		nRet = mService.GetIncludedEPCFilter(strIncludedFilter);

            return nRet;
    	} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
    }
    
    public int SetIncludedEPCFilter(RfidEpcFilter strIncludedFilter) {
        int nRet = ClResult.S_ERR.ordinal();

        try {
        	nRet = mService.SetIncludedEPCFilter(strIncludedFilter);

			return nRet;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
    }

    public int GetExcludedEPCFilter(RfidEpcFilter strExcludedFilter) {
    	int nRet = ClResult.S_ERR.ordinal();

        try {
        	nRet = mService.GetExcludedEPCFilter(strExcludedFilter);

            return nRet;
    	} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
    }

    public int SetExcludedEPCFilter(RfidEpcFilter strExcludedFilter) {
        int nRet = ClResult.S_ERR.ordinal();

        try {
        	nRet = mService.SetExcludedEPCFilter(strExcludedFilter);

			return nRet;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
    }
    
    /**
     * The boolean is forwarded as given; the S_ERR ordinal is returned only if the remote call
     * throws.
     */
    public int SetRFIDSwitchStatus(boolean bEnableRFID) {
        int nRet = ClResult.S_ERR.ordinal();

        try {
            nRet = mService.SetRFIDSwitchStatus(bEnableRFID);
			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;

    }

    public int GetModuleTemperature(ModuleTemperature moduleTemp) {
        int nRet = 0;

        try {
            nRet = mService.GetModuleTemperature(moduleTemp);
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int GetNotification(NotificationParams s) {
        int nRet = ClResult.S_ERR.ordinal();

        try {
            nRet = mService.GetNotification(s);
			return nRet;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
    }

    public int SetNotification(NotificationParams s) {
        int nRet = ClResult.S_ERR.ordinal();

        try {
        	nRet = mService.SetNotification(s);

			return nRet;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
    }
 
    public int ResetToDefault() {
        int nRet = ClResult.S_ERR.ordinal();

        try {
            nRet = mService.ResetToDefault();

			return nRet;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
    }
    
    public int SoftScanTrigger(boolean bTriggerState) {
        int nRet = ClResult.S_ERR.ordinal();

        try {
            nRet = mService.SoftScanTrigger(bTriggerState);

			return nRet;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
    }
    
    /**
     * Enum getters such as this one, GetRFLink and GetPowerMode fall back to their Err constant on
     * RemoteException, which lets callers tell failure apart from a real mode.
     */
    public WorkMode GetWorkMode() {
    	WorkMode nRet = WorkMode.Err;

        try {
            nRet = mService.GetWorkMode();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }

    public int SetWorkMode(WorkMode w) {
        int nRet = 0;

        try {
        	nRet = mService.SetWorkMode(w);
			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }
    
    /**
     * Returns false both when the service reports no connection and when the remote call itself
     * fails.
     */
    public boolean GetConnectionStatus() {
    	boolean bRet = false;

        try {
            bRet = mService.GetConnectionStatus();
            return bRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return bRet;
    }
    
    public RFLink GetRFLink() {
    	RFLink nRet = RFLink.Err;

        try {
            nRet = mService.GetRFLink();
            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }

    public int SetRFLink(RFLink r) {
        int nRet = 0;

        try {
        	nRet = mService.SetRFLink(r);
			return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

		return nRet;
    }

    /**
     * The All* and Gen2 getters and setters return the service result without an early return and
     * default to 0 on RemoteException; the caller's object is passed through as given.
     */
    public int GetAllQValue(AllQValue tAllQValue){
    	 int nRet = 0;

         try {
        	 nRet=mService.GetAllQValue(tAllQValue);
         }
         catch (RemoteException e) {
             e.printStackTrace();
         }
         return nRet;
    }
    
    public int SetAllQValue(AllQValue tAllQValue){
    	 int nRet = 0;

         try {
         	nRet = mService.SetAllQValue(tAllQValue);

         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return nRet;
    }
    
    public int GetAllRFLink(AllRFLink tAllRFLink){
    	 int nRet = 0;

         try {
         	nRet=mService.GetAllRFLink(tAllRFLink);
             
         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return nRet;
    }
    
    public int SetAllRFLink(AllRFLink tAllRFLink){
    	 int nRet = 0;

         try {
         	nRet = mService.SetAllRFLink(tAllRFLink);

         } catch (RemoteException e) {
             e.printStackTrace();
         }

         return nRet;
    }
    
    /**
     * The same pattern applies here: the caller-supplied settings object goes to the service, and
     * the int status comes back.
     */
    public int GetGen2(Gen2Settings tGen2){
    	int nRet = 0;
    	 try {
         	nRet=mService.GetGen2(tGen2);
          
         } catch (RemoteException e) {
             e.printStackTrace();
         }
         return nRet;
    }
    
    public int SetGen2(Gen2Settings tGen2){
    	int nRet=0;
   	 
    	try {
         	nRet=mService.SetGen2(tGen2);
      
         } catch (RemoteException e) {
			e.printStackTrace();
		}
    	return nRet;
    }

    public int GetAllGen2(AllGen2Settings tAllGen2Settings){
    	int nRet=0;
    	 
    	try {
         	nRet=mService.GetAllGen2(tAllGen2Settings);
      
         } catch (RemoteException e) {
			e.printStackTrace();
		}
    	
    	return nRet;
    }
    
    public int SetAllGen2(AllGen2Settings tAllGen2Settings){
    	int nRet=0;
    	 
    	try {
         	nRet=mService.SetAllGen2(tAllGen2Settings);
            
         } catch (RemoteException e) {
			e.printStackTrace();
		}
    	
    	return nRet;
    }


    public int DeviceTriggerStatus() {
        int nRet = 0;

        try {
            nRet = mService.DeviceTriggerStatus();

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int EnableDeviceTrigger(boolean enable) {
        int nRet = 0;

        try {
            nRet = mService.EnableDeviceTrigger(enable);

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int GetRecognizedEPCEncoding(EPCEncodingScheme EPCEncoding) {
        int nRet = 0;

        try {
            nRet = mService.GetRecognizedEPCEncoding(EPCEncoding);

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int SetRecognizedEPCEncoding(EPCEncodingScheme EPCEncoding) {
        int nRet = 0;

        try {
            nRet = mService.SetRecognizedEPCEncoding(EPCEncoding);

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int GetDataOutputSettings(RfidOutputConfiguration OutputSetting) {
        int nRet = 0;

        try {
            nRet = mService.GetDataOutputSettings(OutputSetting);

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int SetDataOutputSettings(RfidOutputConfiguration OutputSetting) {
        int nRet = 0;

        try {
            nRet = mService.SetDataOutputSettings(OutputSetting);

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    /**
     * Arguments are forwarded in the same order, with no checks here; the int EPC parameter sits
     * between the U and TID options just as in the service call.
     */
    public DeviceResponse RFIDDirectUntraceableTag(byte[] bEPC, RFIDMemoryBank RFIDMemBank, int wordPtr,
                                                          byte[] bPwd,
                                                          UntraceableU U,
                                                          int EPC,
                                                          UntraceableTID TID,
                                                          UntraceableUser User,
                                                          UntraceableRange Range,
                                                          int BankID)
    {
        DeviceResponse nRet = DeviceResponse.OperationFail;

        try {
            nRet = mService.RFIDDirectUntraceableTag(bEPC, RFIDMemBank, wordPtr, bPwd, U, EPC, TID, User, Range, BankID);


            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    /**
     * MsgBuffer and bPwd are forwarded as given; OperationFail is returned only when the remote
     * call throws.
     */
    public DeviceResponse RFIDDirectAuthenticateTag(byte[] bEPC, RFIDMemoryBank RFIDMemBank, int wordPtr,
                                                           byte[] bPwd,
                                                           AuthenticateSenRep SenRep,
                                                           AuthenticateIncRepLen IncRepLen,
                                                           byte[] MsgBuffer,
                                                           int BankID)
    {
        DeviceResponse nRet = DeviceResponse.OperationFail;

        try {
            nRet = mService.RFIDDirectAuthenticateTag(bEPC, RFIDMemBank, wordPtr, bPwd, SenRep, IncRepLen, MsgBuffer, BankID);


            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nRet;
    }

    public int GetJapanChannel(JapanChannel myJapanChannel) {
        int nRet = 0;

        try {
            nRet = mService.GetJapanChannel(myJapanChannel);

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

	    return nRet;
	}

    public int SetJapanChannel(JapanChannel myJapanChannel) {
        int nRet = 0;

        try {
	        nRet = mService.SetJapanChannel(myJapanChannel);

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

  	    return nRet;
    }

    public int GetContinuousInventoryTime(ContinuousInventoryTime myTimer) {
        int nRet = 0;

        try {
            nRet = mService.GetContinuousInventoryTime(myTimer);

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

	    return nRet;
	}

    public int SetContinuousInventoryTime(ContinuousInventoryTime myTimer) {
        int nRet = 0;

        try {
	        nRet = mService.SetContinuousInventoryTime(myTimer);

            return nRet;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

  	    return nRet;
    }

    /**
     * Falls back to PowerMode.Err when the remote call fails.
     */
    public PowerMode GetPowerMode() {
        PowerMode nRet = PowerMode.Err;

        try {
            nRet = mService.GetPowerMode();
            return nRet;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
	}

    public int SetPowerMode(PowerMode r) {
        int nRet = 0;

        try {
            nRet = mService.SetPowerMode(r);

            return nRet;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return nRet;
    }

    /**
     * Compares dotted versions part by part as integers and returns -1, 0 or 1; for example, 2.1
     * against 2.0.5 differs at part index 1 (1 > 0) and returns 1.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Runs to the longer length, with missing parts read as 0, so 1.0 and 1.0.0 compare equal
        // and return 0.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? parseVersionPart(pa[i]) : 0;
            int nb = i < pb.length ? parseVersionPart(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A part that is not a plain integer, or is empty, counts as 0; "" becomes 0, so an empty
     * version compares as 0 against 1 in the first part and is older than 1.0.10.
     */
    private static int parseVersionPart(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Must be called while another thread can be waiting on mRfidReadySemaphore; notify wakes at
     * most one waiter, here the single RfidReadyRunnable.
     */
    public void Intent_RfidService_Connected() {
        synchronized(mRfidReadySemaphore) {
            mRfidReadySemaphore.notify();
        }
    }

    // Waits for each service connection, then polls until the reader is ready and broadcasts SERVICE_CONNECTED.
    private class RfidReadyRunnable implements Runnable {
        /**
         * Checked only at the top of the outer loop, so stopThread takes effect after the current
         * wait or readiness poll finishes.
         */
        private boolean isRunning = true;

        @SuppressLint("LongLogTag")
        public void run() {
            while (isRunning) {
                synchronized(mRfidReadySemaphore) {
                    try {
                        // Blocks until the connection callback notifies, or until deinit
                        // interrupts this thread; the lock is released while waiting and taken
                        // back before the code below runs.
                        mRfidReadySemaphore.wait();
                    } catch (InterruptedException e) {
                        // On interrupt this goes back to the loop test, which is how deinit's
                        // stopThread plus interrupt ends the thread.
                        e.printStackTrace();
                        continue;
                    }

                    // Guards against a wake-up that arrives before the service proxy has been
                    // stored.
                    if (mService == null)
                        continue;

                    boolean bRet = false;
                    int nCount = 0;
                    // Fetched once per connection; if the fetch fails it is "", which
                    // compareVersion treats as older than 1.0.10, so the broadcast goes out
                    // without polling.
                    String sServiceVer = GetServiceVersion();
                    while (!bRet) {
                        // This logs the lexicographic String.compareTo result, which can differ in
                        // sign from compareVersion; for example, "1.0.9" against "1.0.10" is
                        // positive here but negative in compareVersion.
                        Log.d("RFID_Service", "[RfidReadyRunnable] sServiceVer.compareTo = " + sServiceVer.compareTo("1.0.10"));

                        // Numeric comparison of each dot-separated part, so "1.0.9" is older
                        // than "1.0.10" and is treated as ready at once.
                        if (compareVersion(sServiceVer, "1.0.10") < 0) {
                            bRet = true;
                        }
                        else {
                            try {
                                // A RemoteException leaves bRet false, so the failed attempt is
                                // retried after the sleep, just like a not-ready answer.
                                bRet = mService.DetectRfidReady();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        // The broadcast is sent only when readiness was confirmed, or skipped for
                        // older services, and never when the loop ends because the attempt limit
                        // was reached.
                        if (bRet) {
                            Log.i("RFID_Service", "[RfidReadyRunnable] Broadcast Intent_RFIDSERVICE_CONNECTED");

                            Log.i("RFID_Service", "[RfidReadyRunnable] Package Name = " + context.getPackageName());
                            // The intent carries this app's package name under the extra
                            // PackageName, taken from the static context set by the last
                            // GetInstance call.
                            Intent intent = new Intent("com.eltalia.rfidservice.SERVICE_CONNECTED");
                            intent.setFlags(Intent.FLAG_FROM_BACKGROUND);
                            intent.putExtra("PackageName", context.getPackageName());

                            context.sendBroadcast(intent);
                        }
                        else {
                            try {
                                // An interrupt during this sleep is only logged, so polling
                                // continues until the attempt limit even when deinit interrupts at
                                // this point.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // Limits polling to 10 attempts: if the reader never reports ready, that
                        // is 10 sleeps of 500 ms, about 5 s, and then the loop ends with no
                        // broadcast. The whole poll runs while holding mRfidReadySemaphore, so
                        // another connection callback's notify blocks until it ends.
                        nCount++;
                        if (nCount == 10) {
                            bRet = true;
                        }

                    }
                }
            }
        }

        /**
         * Only clears the flag; the thread does not stop until it next reaches the loop test, so
         * deinit also interrupts it to break it out of wait().
         */
        public void stopThread() {
            Log.d("RFID_Service", "[RfidReadyRunnable] Somebody stop Continuous thread!!");

            isRunning = false;
        }
    }
}
