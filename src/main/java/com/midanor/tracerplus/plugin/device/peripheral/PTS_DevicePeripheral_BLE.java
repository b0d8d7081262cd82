/*
 * Connects to one BLE device that must offer the given service, then reports to JS as JSON events
 * through PTS_Device.sendJavascript. The connected event is sent only after service discovery
 * finds the service. Its characteristics are then queued and set up one at a time: a notify or
 * indicate characteristic is subscribed by writing its CCCD, and a read-only one is read once.
 * Each GATT callback starts the next queued item. Value changes and reads are formatted by
 * formatValue(), using the format registered on the parent device for that characteristic.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.midanor.tracerplus.plugin.device.PTS_Device;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.UUID;

/**
 * PTS_DevicePeripheral_BLE
 *
 * a generic BLE (GATT) device offering one service: connects, subscribes to the service's
 * characteristics and sends each value change to JS, formatted as registered with
 * PTS_Device.addCharacteristic.
 */
@SuppressLint("MissingPermission")
public class PTS_DevicePeripheral_BLE extends PTS_DevicePeripheral {

    public static String STR_LOG_TAG = "PTS_DevicePeripheral_BLE";

    /** The standard Client Characteristic Configuration descriptor, written to turn notifications on. */
    private static final UUID UUID_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice m_pDevice;
    private final UUID m_oServiceUUID;
    private BluetoothGatt m_pGatt = null;
    private boolean m_bIsConnected = false;
    /**
     * Set on the first successful discovery; close() keeps it and only shutdown() clears it.
     */
    private boolean m_bWasConnected = false;
    /** Characteristics still to subscribe to or read; the stack takes one operation at a time. */
    private final ArrayDeque<BluetoothGattCharacteristic> m_aPendingChars = new ArrayDeque<>();

    public PTS_DevicePeripheral_BLE(PTS_Device pParent, BluetoothDevice pDevice, UUID oServiceUUID)
    {
        m_pParentDevice = pParent;
        m_pDevice = pDevice;
        m_oServiceUUID = oServiceUUID;
        // Falls back to the address when the device reports no name.
        m_sName = pDevice.getName() == null ? pDevice.getAddress() : pDevice.getName();
    }

    public String getAddress() { return m_pDevice.getAddress(); }

    public boolean doesDeviceProvideService(UUID oUUID)
    {
        if(oUUID == null) { return false; }
        if(oUUID.equals(m_oServiceUUID)) { return true; }
        // Any other UUID counts only while a GATT client exists and its discovered services
        // include it.
        return m_pGatt != null && m_pGatt.getService(oUUID) != null;
    }

    public boolean getIsConnected() { return m_bIsConnected; }
    public boolean getWasConnected() { return m_bWasConnected; }

    @Override
    public boolean connect()
    {
        try
        {
            if(m_pGatt != null)
            {
                // An existing client is reconnected; close() nulls it, so after a close a new
                // client is made with connectGatt.
                return m_pGatt.connect();
            }
            // The connect is direct (autoConnect false); every result arrives on m_pGattCallback.
            m_pGatt = m_pDevice.connectGatt(m_pParentDevice.getContext().getActivity(), false, m_pGattCallback);
            return m_pGatt != null;
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "connect: " + ex.getMessage());
        }
        return false;
    }

    public void reConnect() { connect(); }

    /** Closes the connection; the device stays known (getWasConnected) so it can be reconnected. */
    public void close()
    {
        try
        {
            if(m_pGatt != null)
            {
                m_pGatt.disconnect();
                // The client is released as well as disconnected, which is why m_pGatt is reset to
                // null.
                m_pGatt.close();
            }
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "close: " + ex.getMessage());
        }
        m_pGatt = null;
        // The event is sent only on a change, so closing after a lost link does not report
        // disconnected twice.
        if(m_bIsConnected)
        {
            m_bIsConnected = false;
            _sendConnected(false);
        }
    }

    @Override
    public boolean disconnect() { close(); return true; }

    @Override
    public boolean shutdown()
    {
        close();
        // Unlike disconnect(), this also forgets that the device was ever connected.
        m_bWasConnected = false;
        return true;
    }

    /**
     * A value as JS gets it: the integer formats of BluetoothGattCharacteristic (FORMAT_UINT8 ...
     * FORMAT_SINT32) give a number, the float formats (FORMAT_SFLOAT, FORMAT_FLOAT) a decimal, and
     * any other format (-1 when none was registered) the value's UTF-8 text.
     */
    public static Object formatValue(byte[] aValue, int nFormat)
    {
        if(aValue == null) { return ""; }
        // A throwaway characteristic is used only to parse the bytes with
        // getIntValue/getFloatValue at offset 0; its UUID does not matter.
        BluetoothGattCharacteristic pTmp = new BluetoothGattCharacteristic(UUID_CCCD, 0, 0);
        pTmp.setValue(aValue);
        switch(nFormat)
        {
            case BluetoothGattCharacteristic.FORMAT_UINT8:
            case BluetoothGattCharacteristic.FORMAT_UINT16:
            case BluetoothGattCharacteristic.FORMAT_UINT32:
            case BluetoothGattCharacteristic.FORMAT_SINT8:
            case BluetoothGattCharacteristic.FORMAT_SINT16:
            case BluetoothGattCharacteristic.FORMAT_SINT32:
                // Parsed little-endian: FORMAT_UINT16 with bytes 0x34, 0x12 gives 4660. A value
                // too short for the format yields null, and JS gets "".
                Integer nValue = pTmp.getIntValue(nFormat, 0);
                return nValue == null ? "" : nValue;
            case BluetoothGattCharacteristic.FORMAT_SFLOAT:
            case BluetoothGattCharacteristic.FORMAT_FLOAT:
                Float fValue = pTmp.getFloatValue(nFormat, 0);
                return fValue == null ? "" : fValue;
            default:
                return new String(aValue, StandardCharsets.UTF_8);
        }
    }

    protected void handleCharacteristicValue(BluetoothGattCharacteristic pChar, byte[] aValue)
    {
        try
        {
            JSONObject pJson = new JSONObject();
            pJson.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_BLE_UUID);
            pJson.put(PTS_Device.JSON_PROP_EVENTTYPE_BLE_ADDRESS, m_pDevice.getAddress());
            pJson.put(PTS_Device.JSON_PROP_NAME, m_sName);
            pJson.put(PTS_Device.JSON_PROP_BLESERVICE, m_oServiceUUID.toString());
            pJson.put(PTS_Device.JSON_PROP_BLECHARACTERISTIC, pChar.getUuid().toString());
            // The format is looked up per characteristic UUID on the parent device.
            pJson.put(PTS_Device.JSON_PROP_EVENTDATA, formatValue(aValue, m_pParentDevice.getDataFormatForCharacteristic(pChar.getUuid())));
            PTS_Device.sendJavascript(pJson);
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "handleCharacteristicValue: " + ex.getMessage());
        }
    }

    private void _sendConnected(boolean bConnected)
    {
        try
        {
            JSONObject pJson = new JSONObject();
            pJson.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_BLE_CONNECTED);
            pJson.put(PTS_Device.JSON_PROP_EVENTTYPE_BLE_ADDRESS, m_pDevice.getAddress());
            pJson.put(PTS_Device.JSON_PROP_NAME, m_sName);
            pJson.put(PTS_Device.JSON_PROP_BLESERVICE, m_oServiceUUID.toString());
            pJson.put(PTS_Device.JSON_PROP_CONNECTED, bConnected);
            PTS_Device.sendJavascript(pJson);
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "_sendConnected: " + ex.getMessage());
        }
    }

    private void _setupNextCharacteristic(BluetoothGatt gatt)
    {
        BluetoothGattCharacteristic pChar;
        // Polls until one operation actually starts, then returns and waits for its callback. A
        // characteristic with no notify, indicate or read property is skipped, as is one whose
        // write or read the stack refuses.
        while((pChar = m_aPendingChars.poll()) != null)
        {
            // Notify or indicate characteristics are subscribed, not read, so their first value
            // arrives only on the next change.
            if((pChar.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0)
            {
                gatt.setCharacteristicNotification(pChar, true);
                BluetoothGattDescriptor pDesc = pChar.getDescriptor(UUID_CCCD);
                if(pDesc != null)
                {
                    // Notification is preferred when the characteristic supports both.
                    pDesc.setValue((pChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    if(gatt.writeDescriptor(pDesc)) { return; }
                }
            }
            else if((pChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0)
            {
                if(gatt.readCharacteristic(pChar)) { return; }
            }
        }
    }

    private final BluetoothGattCallback m_pGattCallback = new BluetoothGattCallback()
    {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
        {
            if(newState == BluetoothProfile.STATE_CONNECTED)
            {
                // Connected is not reported here; that waits for discovery to find the service.
                gatt.discoverServices();
            }
            else if(newState == BluetoothProfile.STATE_DISCONNECTED && m_bIsConnected)
            {
                m_bIsConnected = false;
                _sendConnected(false);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status)
        {
            BluetoothGattService pService = gatt.getService(m_oServiceUUID);
            // Leaves without sending any connected event, since m_bIsConnected is still false when
            // close() runs.
            if(status != BluetoothGatt.GATT_SUCCESS || pService == null)
            {
                // not the device we look for
                close();
                return;
            }
            m_bIsConnected = true;
            m_bWasConnected = true;
            m_pParentDevice.handleBleConnectionSuccess(PTS_DevicePeripheral_BLE.this);
            _sendConnected(true);

            // Cleared so a repeated discovery starts the queue over instead of appending to it.
            m_aPendingChars.clear();
            for(BluetoothGattCharacteristic pChar : pService.getCharacteristics())
            {
                m_aPendingChars.add(pChar);
            }
            _setupNextCharacteristic(gatt);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
        {
            // Continues with the next characteristic whether or not the write succeeded.
            _setupNextCharacteristic(gatt);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
        {
            // A failed read sends no event, but the queue still moves on.
            if(status == BluetoothGatt.GATT_SUCCESS)
            {
                handleCharacteristicValue(characteristic, characteristic.getValue());
            }
            _setupNextCharacteristic(gatt);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
        {
            handleCharacteristicValue(characteristic, characteristic.getValue());
        }
    };
}
