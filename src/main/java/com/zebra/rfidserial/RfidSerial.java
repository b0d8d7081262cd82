/*
 * Binds to a serial-port service in the same way as the host wrapper. bindSerialService makes an
 * explicit bind, mConnection stores the ISerial proxy and registers a Binder token, and then the
 * optional ConnectionListener is notified. Port names and IPort handles are fetched through the
 * proxy, with RemoteException rethrown as RuntimeException. The proxy field is static, so every
 * RfidSerial instance in the process sees and changes the same connection.
 */
package com.zebra.rfidserial;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import vendor.zebra.hardware.rfidserial.IPort;
import vendor.zebra.hardware.rfidserial.ISerial;

public class RfidSerial {
    private static final String TAG = "RfidSerialManager";
    private static final boolean DEBUG = true;
    private static final String SERVICE_PACKAGE = "com.zebra.rfidserial";
    private static final String SERVICE_CLASS = ".RFIDSerialService";
    private static final String INTENT_ACTION_BIND = "rfidserial.intent.action.bindMessageService";
    /**
     * Static: a connect, disconnect or unbind on any instance sets or clears it for all instances.
     */
    private static ISerial mSerial;
    private final Context mContext;
    private final ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (DEBUG) Log.d(TAG, "connection with serialService established (" + className + ")");
            mSerial = ISerial.Stub.asInterface(service);
            // asInterface yields null for a null binder, so the token is registered only when a
            // proxy exists; the wrapper turns any RemoteException into a RuntimeException.
            if (mSerial != null) {
                registerProcessDeath(new Binder());
            }
            if (mConnectionListener != null)
                mConnectionListener.onServiceConnected();

        }

        public void onServiceDisconnected(ComponentName className) {
            if (DEBUG) Log.d(TAG, "connection with serialService disconnected (" + className + ")");
            mSerial = null;
            if (mConnectionListener != null)
                mConnectionListener.onServiceDisconnected();
        }
    };
    /**
     * True once the bind request is accepted, possibly before mSerial is set.
     */
    private Boolean mBound = false;
    private final ConnectionListener mConnectionListener;

    // Default constructor that does not notify connection/disconnection
    public RfidSerial(Context context) {
        this(context, null);
    }

    public RfidSerial(Context context, ConnectionListener listener) {
        mContext = context;
        mConnectionListener = listener;
    }

    public boolean isConnected() {
        return mSerial != null ;
    }

    /**
     * Unlike openPort and the other calls, this checks the proxy and returns null instead of
     * throwing when not connected.
     */
    public String[] getRFIDPortNames() {
        String[] mAvailablePortNames = null;
        if(mSerial != null)
        {
            try {
                mAvailablePortNames = mSerial.getRFIDPortNames();
            } catch (RemoteException rym) {
                throw new RuntimeException(rym);
            }
        }
        return mAvailablePortNames;
    }
    /**
     * Requires a live connection; the IPort comes straight from the service.
     */
    public IPort openPort(String portName) {
        try {
            return mSerial.openPort(portName);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
    public void registerProcessDeath(IBinder obj) {
        try {
            mSerial.registerProcessDeath(obj);
        } catch (RemoteException r) {
            throw new RuntimeException(r);
        }
    }
    public void closeFileDesc() {
        try {
            mSerial.closeFileDesc();
        } catch (RemoteException r) {
            throw new RuntimeException(r);
        }
    }
    /**
     * Returns true at once when already bound. An exception during binding is printed and leads to
     * an error log and a false result.
     */
    public boolean bindSerialService() {
        if(mBound) {
            return true;
        }
        Intent intent = new Intent(INTENT_ACTION_BIND);
        if (DEBUG) Log.d(TAG, "bindSerialService");
        try {
            intent.setClassName(SERVICE_PACKAGE, SERVICE_PACKAGE + SERVICE_CLASS);
            mBound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!mBound) {
            Log.e(TAG, "bindSerialService fail (" + intent + ")");
        }
        return mBound;
    }

    /**
     * Does nothing unless bound. closeFileDesc runs while the proxy is still usable, before the
     * binding is released; mSerial is then cleared here because unbinding does not call
     * onServiceDisconnected.
     */
    public void unbindSerialService() {
        if(mBound) {
            mBound = false;
            if (mSerial != null) {
                closeFileDesc();
            }
            mContext.unbindService(mConnection);
            mSerial = null;
            if (DEBUG) Log.d("RfidHostManager", "unbindhostService");
        }
    }

    public interface ConnectionListener {
        void onServiceConnected();
        void onServiceDisconnected();
    }
}
