/*
 * Manages one Bluetooth printer peripheral addressed by a MAC string. initBT resolves the adapter
 * and remote device. findAvailableAddons registers a receiver for bond and link events, then
 * either starts bonding or opens a PTS_BTClient connection. The receiver and connect report
 * progress to JavaScript as JSON events. sendData, readData, getIsConnected and getLastReadResult
 * all go through the shared m_pPTSBTSocket, so they return false or empty until connect has
 * created it; m_bPairOnly stops a connection from being opened, both here and after bonding
 * completes.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.midanor.io.PTS_BTClient;
import com.midanor.tracerplus.plugin.device.PTS_Device;

import org.json.JSONException;
import org.json.JSONObject;

public class PTS_DevicePeripheral_BTPrinter
{
	/**
	 * Device-type tag written into every JSON event this class sends, so the script side can tell
	 * this peripheral apart.
	 */
	public static String JSON_PROP_DEVICETYPE_PERIPHERAL_BTPRINTER = "BTPRINTER";
	protected PTS_Device		m_pParentDevice = null;
	private BluetoothAdapter    m_pAdapter      	= 	null;
	private BluetoothDevice 	m_pDevice 			= 	null;
	private PTS_BTClient		m_pPTSBTSocket		=	null;
	private String m_sMACAddress					=	"";
	private String m_sName							=	"";
    /**
     * When true, bonding may be started but no socket connection is opened, both in
     * findAvailableAddons and when the receiver sees BOND_BONDED.
     */
    private boolean m_bPairOnly						= false;
	/**
	 * Set when createBond is started and cleared when the receiver sees BOND_BONDED or BOND_NONE.
	 */
	private boolean m_bIsBonding					= false;

	public boolean findAvailableAddons( PTS_Device pParentDevice)
	{
		boolean bReturn = false;
		// mark parent too so if we need to let it know of any events. 
		try
		{
			// Stored before delegating, so the parent is kept even if the activity lookup throws.
			m_pParentDevice = pParentDevice; 
			bReturn = findAvailableAddons(pParentDevice.getContext().getActivity());
		}
		catch( Exception ex )
		{
			Log.d("BT PERIPHERAL", "PAIR WITH BT DEVICE: ex" + ex.getMessage());
		}
		return bReturn;
	}
	/**
	 * The receiver is registered before createBond so the bond-state broadcasts that later trigger
	 * connect are caught. m_pDevice is only set by initBT, so without an earlier initBT call the
	 * bonding branch is skipped and connect is tried directly, unless pair-only is set. Exceptions
	 * are logged and give false.
	 */
	public boolean findAvailableAddons( Activity pActivity )
    {
		boolean bReturn = false;
		try
		{
			IntentFilter pFilter = new IntentFilter();
			pFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			pFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
			pFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
			pFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				// Android 13+ requires an explicit export flag
				pActivity.registerReceiver(m_pDataReceiver, pFilter, Context.RECEIVER_EXPORTED);
			}
			else
			{
				pActivity.registerReceiver(m_pDataReceiver, pFilter);
			}
			// Only an unbonded device starts bonding; a device that is bonded or already bonding
			// falls through to the connect branch.
			if (m_pDevice != null && m_pDevice.getBondState() == BluetoothDevice.BOND_NONE)
			{
				m_bIsBonding = true;
				bReturn = m_pDevice.createBond();
			}
			else if( m_bPairOnly == false )
			{
				bReturn = connect();
			}
			String strNativeMacAddr = getFormattedMACAddress();
			Log.d("BT PERIPHERAL", "PAIR WITH BT DEVICE: " + strNativeMacAddr + "-" + m_sName);
		}
		catch( Exception ex )
		{
			Log.d("BT PERIPHERAL", "PAIR WITH BT DEVICE: ex" + ex.getMessage());
		}
		return bReturn;
	}
	/**
	 * Returns false only when there is no default adapter or getRemoteDevice returns null; a
	 * caught exception is logged and still yields true.
	 */
	public boolean initBT()
	{
		try
		{
			// FIRST GET THE DEFAULT ADAPTER AND POSSIBLE DEVICES
        	if( m_pAdapter == null )
        	{
    	        m_pAdapter = BluetoothAdapter.getDefaultAdapter();
            	if( m_pAdapter == null )
            	{
            		return false;
            	}
        	}

        	if( m_pDevice == null || (m_pDevice != null && getFormattedMACAddress() != m_pDevice.getAddress()) )
        	{
        		// then get a specific device for that adapter given the mac address
        		if( (m_pDevice = m_pAdapter.getRemoteDevice( getFormattedMACAddress() )) == null )
        		{
        			return false;
        		}
        	}
		}
		catch( Exception ex )
		{
			Log.d("BT PERIPHERAL", "initBT WITH BT DEVICE: ex" + ex.getMessage());
		}
		return true;
	}
    /**
     * Reports a connection in progress (true) or an attempt that ended (false). The peripheral is
     * identified by the raw MAC, or by the pair name when the MAC is null or empty.
     */
    private void _sendDeviceConnectingMessage( boolean bConnected )
	{
        try 
        {
        	String sMac = getMACAddress();
        	
        	if( sMac == null || (sMac != null && sMac.length() <= 0) )
        	{
        		sMac = getPairName();
        	}
        	
            JSONObject msg = new JSONObject();
            msg.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_BT_CONNECTING);
            msg.put(PTS_Device.JSON_PROP_BT_MACADDRESS, sMac);
            msg.put(PTS_Device.JSON_PROP_CONNECTED, bConnected);
			msg.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_BTPRINTER);
			PTS_Device.sendJavascript(msg);
		} 
        catch (JSONException e) 
        {
			e.printStackTrace();
		}
	}
    /**
     * Same payload as the connecting message but with the connected event. It is sent on ACL link
     * up or down and after connect succeeds.
     */
    private void _sendDeviceConnectionCompleteMessage( boolean bConnected )
	{
		try 
		{
			String sMac = getMACAddress();
			
			if( sMac == null || (sMac != null && sMac.length() <= 0) )
			{
				sMac = getPairName();
			}

			JSONObject msg = new JSONObject();
			msg.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_BT_CONNECTED);
			msg.put(PTS_Device.JSON_PROP_BT_MACADDRESS, sMac);
			msg.put(PTS_Device.JSON_PROP_CONNECTED, bConnected);
			msg.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_BTPRINTER);
			PTS_Device.sendJavascript(msg);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only bond-state and ACL actions are registered, and the ACTION_FOUND and
	 * disconnect-requested branches are empty.
	 */
	private final BroadcastReceiver m_pDataReceiver = new BroadcastReceiver() 
    {
        public void onReceive(Context context, Intent intent) 
        {
            String action = intent.getAction();

            int nBondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            BluetoothDevice savedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Broadcasts without a device extra are ignored.
            if( savedDevice == null)
            {
            	return;
            }
            
            if ( action == BluetoothDevice.ACTION_BOND_STATE_CHANGED )
            {
            	switch (nBondState) 
            	{
            		// Unlike the other cases, BOND_BONDED does not filter on the configured
            		// address, so bonding of any device triggers connect.
            		case BluetoothDevice.BOND_BONDED:
                    {
                        if (m_bPairOnly == false)
                        {
                            connect();
                        }
                        m_bIsBonding = false;
            		}
            		break;
            		case BluetoothDevice.BOND_BONDING:
					{
                        // Events for other devices are skipped by comparing against the formatted
                        // upper-case, colon-separated address.
                        if (savedDevice.getAddress().equals(getFormattedMACAddress()))
                        {
                            _sendDeviceConnectingMessage(true);
						}
					}
            		break;		
            		case BluetoothDevice.BOND_NONE:
                    {
                        if (savedDevice.getAddress().equals(getFormattedMACAddress()))
                        {
                            _sendDeviceConnectingMessage(false);
						}
                        m_bIsBonding = false;
					}
            		break;
            	}
            }
            else if (BluetoothDevice.ACTION_FOUND.equals(action))
            	{}
            else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))
            	{
                    if (savedDevice.getAddress().equals(getFormattedMACAddress()))
                    {
                        _sendDeviceConnectionCompleteMessage(true);
					}
                }
            else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action))
            	{}
            else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
            	{
                    if (savedDevice.getAddress().equals(getFormattedMACAddress()))
                    {
                        _sendDeviceConnectionCompleteMessage(false);
					}
                }
        }
    };
    /**
     * Returns false only if the disconnect throws, and true when no socket exists.
     */
    private boolean _disconnect()
    {
    	try
    	{
    		if( m_pPTSBTSocket != null )
    		{
    			m_pPTSBTSocket.disconnect();
    		}
    	}
    	catch( Exception ex )
    	{
    		ex.printStackTrace();
    		return false;
    	}
    	return true;
    }
	public boolean connectPairIfNeeded()
	{
		return false;
	}
	/**
	 * Reuses the socket when it is bound to the configured address; otherwise it drops the socket
	 * and emits a connecting event. It then creates and initializes a client with the formatted
	 * MAC, and calls connect(false) only if the client is not already connected. The outcome is
	 * reported as complete(true) or connecting(false). Exceptions are printed, and the result
	 * reached so far is returned.
	 */
	public boolean connect()
	{
		boolean bSuccess = false;
		try
		{
			// drop an existing socket bound to a different device
			if( m_pPTSBTSocket == null || (m_pPTSBTSocket != null && m_pPTSBTSocket.getDevice() != null && m_pPTSBTSocket.getDevice().getAddress().equalsIgnoreCase(getFormattedMACAddress()) == false) )
			{
				if( m_pPTSBTSocket != null )
				{
					m_pPTSBTSocket.disconnect();
					m_pPTSBTSocket = null;
				}
			}

			_sendDeviceConnectingMessage(true);
			
			if( m_pPTSBTSocket == null )
			{
				m_pPTSBTSocket = new PTS_BTClient();
			}
			if( m_pPTSBTSocket.getDevice() == null )
			{
				m_pPTSBTSocket.initialize( getFormattedMACAddress() );
			}
			
			bSuccess = m_pPTSBTSocket.getIsConnected();
			
			if( bSuccess == false )
			{
				bSuccess = m_pPTSBTSocket.connect(false);
			}
			
			if( bSuccess == true )
			{
				_sendDeviceConnectionCompleteMessage(true);
			}
			else
			{
				_sendDeviceConnectingMessage(false);
			}
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
		return bSuccess;
	}

	public boolean initialize( PTS_Device pAddon )
	{
		return false;
	}

	public boolean shutdown()
	{
		return _disconnect();
	}
	
	public void setParentDevice( PTS_Device pParent )
	{
		m_pParentDevice = pParent;
	}
	public void setMACAddress( String sMAC )
	{
		m_sMACAddress = sMAC;
	}
	public void setPairName( String sName )
	{
		m_sName = sName;
	}
	public String getPairName()
	{
		return m_sName;
	}
	public String getMACAddress()
	{
		return m_sMACAddress;
	}
	public boolean getIsBonding()
	{
		return m_bIsBonding;
	}
	/**
	 * Converts a 12-character string without colons into the colon-separated upper-case form; any
	 * other input is returned unchanged. Example: "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6:" (18
	 * characters) after the regex, and substring(0,17) drops the trailing colon.
	 */
	public String getFormattedMACAddress()
	{
		String sMACAddress = m_sMACAddress;
		
		if( m_sMACAddress.length() == 12 )
		{
			if( m_sMACAddress.contains(":") == false )
			{
				String sUpper = m_sMACAddress.toUpperCase().replaceAll("(.{2})", "$1:");
				sMACAddress = sUpper.substring(0,17);
			}
		}
		return sMACAddress;
	}
    public void setPairOnly( boolean bPairOnly )
    {
        m_bPairOnly = bPairOnly;
    }
    public boolean getPairOnly()
    {
        return m_bPairOnly;
    }
	public String getLastReadResult()
	{
		if( m_pPTSBTSocket == null )
		{
			return "";
		}
		return m_pPTSBTSocket.getReadResult();
	}
	public boolean getIsConnected()
	{
		if( m_pPTSBTSocket == null )
		{
			return false;
		}
		return m_pPTSBTSocket.getIsConnected();
	}
	public boolean sendData( String sData )
	{
		if( m_pPTSBTSocket == null )
		{
			return false;
		}
		return m_pPTSBTSocket.sendData(sData);
	}
	/**
	 * Makes up to nNumTries attempts, with a minimum of 1. Each attempt sends sWriteData when it
	 * is non-empty, then waits for a reply. A failed send skips that attempt's receive. The loop
	 * stops at the first attempt that reads any bytes, and the result says whether that final
	 * attempt read more than zero bytes.
	 */
	public boolean readData( String sWriteData, String sUntil, int nMaxExpectedLength, int nTimeoutInMilliSeconds, int nNumTries )
	{
		if( m_pPTSBTSocket == null )
		{
			return false;
		}

		try
		{
			int nBytesRead = 0;

			// The terminator and maximum length are set on the client and are also passed to
			// receiveData below.
			m_pPTSBTSocket.setUntilString(sUntil);
			m_pPTSBTSocket.setMaxLength(nMaxExpectedLength);

			int nCurTry = 1;

			if (nNumTries <= 0)
			{
				nNumTries = 1;
			}

			for( int i = nCurTry; i <= nNumTries; i++ )
			{
				if( sWriteData != null && sWriteData.length() > 0 )
				{
					if( m_pPTSBTSocket.sendData(sWriteData) == false )
					{
						nBytesRead = 0;
						continue;
					}
				}
				nBytesRead = m_pPTSBTSocket.receiveData( nMaxExpectedLength, sUntil, nTimeoutInMilliSeconds );

				if( nBytesRead > 0 )
				{
					break;
				}
			}
			return nBytesRead > 0;
		}
		catch( Exception ex )
		{
			return false;
		}
	}
}
