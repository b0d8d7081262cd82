/*
 * Wraps a bound Android service behind plain method calls. bindHostService makes an
 * explicit-component bind with BIND_AUTO_CREATE. When the system delivers the binder, mConnection
 * turns it into an IRFIDHostInterface proxy in mManager, passes a new Binder to
 * registerProcessDeath and then tells the optional ConnectionListener. Every other operation
 * forwards straight to mManager and rethrows RemoteException as RuntimeException, so callers must
 * wait for the connection (isConnected or the listener) before using them. mBound records only
 * that the bind request was accepted.
 */
package com.zebra.rfidhost;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class RfidHost {
 
    private static final String TAG = "RfidHostManager";
    private static final boolean DEBUG = true;
    private static final String SERVICE_PACKAGE = "com.zebra.rfidhost";
    /**
     * Appended to SERVICE_PACKAGE to form the fully qualified service class name passed to
     * setClassName.
     */
    private static final String SERVICE_CLASS = ".RFIDHostService";
    private static final String INTENT_ACTION_BIND = "rfidhost.intent.action.bindMessageService";
    /**
     * Null until onServiceConnected runs, and null again after a disconnect or unbind; the
     * forwarding methods dereference it without a check.
     */
    private IRFIDHostInterface mManager;
    private final Context mContext;
    private final ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (DEBUG) Log.d(TAG, "connection with rfidhostService established (" + className + ")");
            mManager = IRFIDHostInterface.Stub.asInterface(service);
            try {
                    // A new local Binder is handed over on each connection; a RemoteException here
                    // escapes the callback as a RuntimeException before the listener is notified.
                    mManager.registerProcessDeath(new Binder());
            } catch (RemoteException r) {
                    throw new RuntimeException(r);
            }
            if (mConnectionListener != null)
                mConnectionListener.onServiceConnected();
        }

        public void onServiceDisconnected(ComponentName className) {
            if (DEBUG) Log.d(TAG, "connection with rfidhostService disconnected (" + className + ")");
            // Only the proxy is cleared; mBound stays true, so bindHostService keeps returning
            // true and Android may reconnect the same binding, calling onServiceConnected again.
            mManager = null;
            if (mConnectionListener != null)
                mConnectionListener.onServiceDisconnected();
        }
    };
    /**
     * Set from bindService's return value, so it can be true while mManager is still null, because
     * the connection arrives later and asynchronously.
     */
    private Boolean mBound = false;
    private final ConnectionListener mConnectionListener;
    
    // Default constructor that does not notify connection/disconnection
    public RfidHost(Context context) {
        this(context, null);
    }

    public RfidHost(Context context, ConnectionListener listener) {
        mContext = context;
        mConnectionListener = listener;
    }

    public boolean isConnected() {
        return mManager != null;
    }

    /**
     * Repeated calls do nothing once bound. An exception from setClassName or bindService is
     * printed and leaves mBound false, so an error is logged and false returned.
     */
    public boolean bindHostService() {
        if (mBound) {
            return true;
        }
        Intent intent = new Intent(INTENT_ACTION_BIND);
        if (DEBUG) Log.d(TAG, "bindhostService");
        try {
            intent.setClassName(SERVICE_PACKAGE, SERVICE_PACKAGE + SERVICE_CLASS);
            mBound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                    e.printStackTrace();
            }
        if (!mBound) {
            Log.e(TAG, "bindhostService fail (" + intent + ")");
        }
        return mBound;
    }

    /**
     * Does nothing unless bound. The data listener is removed while the proxy is still usable, and
     * then the binding is released. mManager is cleared here directly because unbinding does not
     * run onServiceDisconnected, so the listener gets no disconnect call.
     */
    public void unbindHostService() {
        if (!mBound) {
                return;
            }
        mBound = false;
        if (mManager != null) {
            unRegisterDataListener();
        }
        mContext.unbindService(mConnection);
        mManager = null;
        if (DEBUG) Log.d(TAG, "unbindhostService");
    }
    
    /**
     * Like each forwarding method below, this needs a live connection and turns a remote failure
     * into an unchecked RuntimeException.
     */
    public void addDataListener(IRFIDHostCallBack IDataListener) {
		try {
			mManager.addDataListener(IDataListener);
		} catch (RemoteException r) {
			throw new RuntimeException(r);
		}
	}
	
    public void registerProcessDeath(IBinder obj) {
        try {
                mManager.registerProcessDeath(obj);
        } catch (RemoteException r) {
                throw new RuntimeException(r);
        }
    }
    public void unRegisterDataListener() {
        try {
            mManager.unRegisterDataListener();
    } catch (RemoteException r) {
            throw new RuntimeException(r);
    }
}

/**
 * Arguments pass to the service unchanged; no range checks are made here.
 */
public void ledBlink(int rIndex,int ledOnTime,int ledOffTime,int iterationCount) {
        try {
                mManager.ledBlink(rIndex,ledOnTime,ledOffTime,iterationCount);
        } catch (RemoteException r) {
                throw new RuntimeException(r);
        }
}		
public void beep(int beepType,int repeatCount,int beepDurationinMs){
try {
        mManager.beep(beepType,repeatCount,beepDurationinMs);
} catch (RemoteException r) {
        throw new RuntimeException(r);
}
}
		
public boolean setServiceConfig(int key, String value) {
		try {
		return mManager.setServiceConfig(key,value);
		} catch (RemoteException r) {
		throw new RuntimeException(r);
		}
		}
	
public String getServiceConfig(int key) {
try {
return mManager.getServiceConfig(key);
} catch (RemoteException r) {
throw new RuntimeException(r);
}
}
public String getBandInfo() {
try {
return mManager.getBandInfo();
} catch (RemoteException r) {
throw new RuntimeException(r);
}
}		
public String getBatteryStatus() {
try {
return mManager.getBatteryStatus();
} catch (RemoteException r) {
throw new RuntimeException(r);
}
}		
public void performReaderAction(int action) {
try {
	mManager.performReaderAction(action);
} catch (RemoteException r) {
	throw new RuntimeException(r);
}
}
public RFIDHostEventAndReason getRfidState() {
try {
return mManager.getRfidState();
} catch (RemoteException r) {
throw new RuntimeException(r);
}
}
public void setRFIDOperationStatus(int operationStatus) {
try {
mManager.setRFIDOperationStatus(operationStatus);
} catch (RemoteException r) {
throw new RuntimeException(r);
}
}
public String fetchRegulatoryRecord(int rIndex) {
		try {
			return mManager.fetchRegulatoryRecord(rIndex);
		} catch (RemoteException r) {
			throw new RuntimeException(r);
		}
	}
	
	public String getSerialNo() {
		try {
			return mManager.getSerialNo();
		} catch (RemoteException r) {
			throw new RuntimeException(r);
		}
	}
	
    /**
     * Both callbacks run after mManager has been updated, so isConnected already reflects the new
     * state inside them.
     */
    public interface ConnectionListener {
        void onServiceConnected();
        void onServiceDisconnected();
    }

}
