/*
 * Drives one Bluetooth RFID reader through the reader SDK, over a single link object that
 * findAvailableAddons creates and probes. That call must succeed first, because initialize,
 * connectToReader and every tag operation fail while the link is null. connectToReader leaves the
 * link open. Each read, write and lock takes the link's monitor, checks that the expected tag is
 * on the antenna, and then issues its commands. toggleRfidScan starts a polling thread that shares
 * the link under the same monitor and stops when m_bScanRunning is cleared. disconnect and disable
 * stop that thread before they change the link or the enabled state.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.util.Log;

import com.midanor.tracerplus.plugin.device.PTS_Device;

import de.renrator.communication.BluetoothCommunication;
import de.renrator.exceptions.MssException;
import de.renrator.exceptions.WrongParameterException;
import de.renrator.functions.subfunctions.PICO_3000;
import de.renrator.functions.subfunctions.Reader_3000;
import de.renrator.functions.subfunctions.iID_G_3000;
import de.renrator.utils.GlobalParameters;
import de.renrator.utils.HelperFunctions;
import de.renrator.utils.ReaderIDInfo;
import de.renrator.utils.TagParameters;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PTS_DevicePeripheral_RenraTorRfid
 *
 * RenraTor HF or UHF reader on a Bluetooth link, worked through the RenraTor SDK's 3000-reader
 * functions. The reader is the one at the "macaddress" of the RenraTor (type 3) entry of the
 * peripherals list; it is found when it answers its reader ID. It reads the iID-G tag on its
 * antenna, one tag at a time: the tag's UID stands for its EPC, its read-only custom identifier
 * (ROC) for its TID and its block memory for its user memory; it has no reserved memory and no
 * access password, and a lock sets the lock bits of user memory blocks for good.
 */
public class PTS_DevicePeripheral_RenraTorRfid extends PTS_DevicePeripheral_Rfid {

    public static String STR_LOG_TAG = "PTS_DevicePeripheral_RenraTorRfid";
    /**
     * Key of the Bluetooth address in this peripheral's JSON properties.
     */
    public static String JSON_PROP_PERIPHERAL_MACADDRESS = "macaddress";

    /** The iID-G bit of the SDK's tag system mask (PICO_3000.readUID tells iID-G tag types by it). */
    private static final long SYSTEM_MASK_IID_G = 0x08L;
    /** Pause between two looks for a tag while scanning, ms. */
    private static final int SCAN_INTERVAL_MS = 200;

    /**
     * Only used to choose the " UHF " or " HF " part of the display name.
     */
    private final boolean m_bIsUhf;
    /**
     * Null until findAvailableAddons finds a configured address. Its monitor makes sure commands
     * from the scan thread and from callers never interleave on the link.
     */
    private BluetoothCommunication m_pLink = null;
    private Thread m_pScanThread = null;
    /**
     * Volatile so the scan thread sees a stop requested from another thread.
     */
    private volatile boolean m_bScanRunning = false;

    public PTS_DevicePeripheral_RenraTorRfid(boolean bIsUhf)
    {
        m_bIsUhf = bIsUhf;
        m_ePeripheralType = ePTS_PeripheralType.RenraTor;
        m_bDoesHaveRfidReader = true;
    }

    @Override
    public boolean findAvailableAddons(PTS_Device pTracerPlusDevice)
    {
        try
        {
            // With no entry for this peripheral type, or no address in it, the reader counts as
            // not found.
            JSONObject oProps = pTracerPlusDevice.getJsonPropertiesForDeviceType(ePTS_PeripheralType.RenraTor);
            if(oProps == null || !oProps.has(JSON_PROP_PERIPHERAL_MACADDRESS)) { return false; }
            _initPeripheralParametersFromJson(oProps);
            m_pLink = new BluetoothCommunication(oProps.getString(JSON_PROP_PERIPHERAL_MACADDRESS));
            // This is only a probe: the link is opened, the reader is asked for its ID, and the
            // link is closed again. An SDK exception lands in the catch, so the call returns
            // false.
            synchronized(m_pLink)
            {
                if(!m_pLink.open()) { return false; }
                Reader_3000.readReaderID(m_pLink);
                m_pLink.close();
            }
            return true;
        }
        catch(Exception ex)
        {
            Log.d(STR_LOG_TAG, "findAvailableAddons: " + ex.getMessage());
        }
        return false;
    }

    @Override
    public boolean initialize(PTS_Device pParentDevice)
    {
        m_pParentDevice = pParentDevice;
        if(m_pLink == null) { return false; }
        // A failed auto-connect does not change the result; initialize only needs the link to
        // exist.
        if(m_bAutoConnect) { connectToReader(); }
        return true;
    }

    @Override
    public boolean connectToReader()
    {
        if(m_pLink == null) { return false; }
        try
        {
            synchronized(m_pLink)
            {
                if(!m_pLink.open()) { return false; }
                // This is a static SDK setting, so it applies to every use of the SDK in the
                // process. It is set on each connect so that UID reads treat tags as iID-G.
                GlobalParameters.mSystemMask = SYSTEM_MASK_IID_G;
                ReaderIDInfo pInfo = Reader_3000.readReaderID(m_pLink);
                // The name is the RenraTor device-type name, then " UHF " or " HF ", then the ID
                // the reader returned.
                m_sName = JSON_PROP_DEVICETYPE_PERIPHERAL_RENRATOR + (m_bIsUhf ? " UHF " : " HF ") + pInfo.getReaderID();
            }
            _handleDeviceConnectionChange(true, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED);
            return true;
        }
        catch(MssException ex)
        {
            Log.d(STR_LOG_TAG, "connectToReader: " + ex.getMessage());
            // An SDK error closes the link, so the next connect starts from a closed link.
            m_pLink.close();
        }
        return false;
    }

    @Override
    public boolean reconnectToReader()
    {
        disconnect();
        return connectToReader();
    }

    @Override
    public boolean disconnect()
    {
        // The scan thread is stopped first, so it is no longer polling when the link closes.
        _stopScan();
        // The disconnected event is sent only when the link was open, so repeated calls report it
        // once.
        if(m_pLink != null && m_pLink.isOpen())
        {
            m_pLink.close();
            _handleDeviceConnectionChange(false, PTS_Device.JSON_PROP_EVENTTYPE_RFID_PERIPHERAL_CONNECTED);
        }
        return true;
    }

    @Override
    public boolean shutdown()
    {
        return disconnect();
    }

    @Override
    public boolean enable(int nRadioPower, int nEpcNumBytes, int nUserNumBytes, ePTS_RfidScanStop eScanStop,
                          ePTS_TagSession eTagSession, boolean bScanAllMemBanks)
    {
        // The base class takes the settings; this class only adds its enabled flag.
        super.enable(nRadioPower, nEpcNumBytes, nUserNumBytes, eScanStop, eTagSession, bScanAllMemBanks);
        m_bIsEnabled = true;
        return true;
    }

    @Override
    public boolean disable()
    {
        _stopScan();
        super.disable();
        m_bIsEnabled = false;
        return true;
    }

    @Override
    public boolean readTag(String sTagID, ePTS_MemBank eMemBank, StringBuilder sData, StringBuilder sStatus,
                           int nWordOffset, int nWordCount, String sAccessPassword)
    {
        // Word values become byte values. A word offset of 3 reads from byte 6, and a negative
        // offset reads from 0. A word count of 4 reads 8 bytes, and a negative count reads the
        // whole user memory byte count.
        int nOffset = nWordOffset < 0 ? 0 : nWordOffset * 2;
        int nLength = nWordCount < 0 ? getUserMemoryBankByteCount() : nWordCount * 2;
        try
        {
            byte[] baData;
            // _link() throws when the reader is not connected. The monitor keeps a scan poll from
            // running between the tag check and the read.
            synchronized(_link())
            {
                byte[] baUid = _checkTagOnAntenna(sTagID);
                // The EPC bank is answered with the UID read during the tag check, with no second
                // command.
                if(eMemBank == ePTS_MemBank.eEPC) { baData = baUid; }
                else if(eMemBank == ePTS_MemBank.eTID) { baData = iID_G_3000.readROC(m_pLink); }
                else if(eMemBank == ePTS_MemBank.eUser) { baData = iID_G_3000.readBytes(m_pLink, baUid, nOffset, nLength); }
                else { throw new WrongParameterException("The tag has no reserved memory"); }
            }
            if(baData == null) { throw new WrongParameterException("No tag on the reader"); }
            sData.append(HelperFunctions.bytesToStr(baData));
            sStatus.append(TAGREAD_SUCCESS_MSG);
            return true;
        }
        catch(MssException ex)
        {
            sStatus.append(ex.getMessage());
        }
        return false;
    }

    @Override
    public boolean writeToTag(String sTagID, String sNewTagData, ePTS_MemBank eMemBank, StringBuilder sStatus,
                              int nOffsetFromWordWrite, int nNumWords, String sAccessPassword)
    {
        try
        {
            if(eMemBank != ePTS_MemBank.eUser) { throw new WrongParameterException("Only the user memory of the tag can be written"); }
            byte[] baData = _hexToBytes(sNewTagData);
            // Data longer than nNumWords words is cut, never padded. With 6 bytes of data and
            // nNumWords 2, only the first 4 bytes are written. A negative count writes all the
            // data.
            if(nNumWords >= 0 && nNumWords * 2 < baData.length) { baData = java.util.Arrays.copyOf(baData, nNumWords * 2); }
            synchronized(_link())
            {
                byte[] baUid = _checkTagOnAntenna(sTagID);
                if(!iID_G_3000.writeBytes(m_pLink, baUid, nOffsetFromWordWrite < 0 ? 0 : nOffsetFromWordWrite * 2, baData, false))
                {
                    throw new WrongParameterException("No tag on the reader");
                }
            }
            sStatus.append(TAGWRITE_SUCCESS_MSG);
            return true;
        }
        catch(MssException ex)
        {
            sStatus.append(ex.getMessage());
        }
        return false;
    }

    @Override
    public boolean lockTag(String sTagID, ePTS_LockBank eBank, ePTS_LockType eLockType, String sAccessPassword, StringBuilder sStatus)
    {
        try
        {
            // Only user memory can be locked, and only with the lock or permalock type; every
            // other combination is refused before the link is used.
            if(eBank != ePTS_LockBank.eUser || (eLockType != ePTS_LockType.eLock && eLockType != ePTS_LockType.ePermaLock))
            {
                throw new WrongParameterException("Only user memory can be locked, and a lock cannot be undone");
            }
            synchronized(_link())
            {
                _checkTagOnAntenna(sTagID);
                // The blocks that hold the user memory bank's byte count are locked.
                int nBlockLength = new TagParameters(GlobalParameters.mTagType)._iblocklength;
                // Every block that starts below the user memory byte count is locked. With 30
                // bytes and 4-byte blocks, blocks 0 to 7 are locked, so the last, partial block is
                // locked too. With 0 bytes, no block is locked.
                for(int nBlock = 0; nBlock * nBlockLength < getUserMemoryBankByteCount(); nBlock++)
                {
                    if(!iID_G_3000.setLockBit(m_pLink, (byte)nBlock)) { throw new WrongParameterException("No tag on the reader"); }
                }
            }
            sStatus.append(TAGLOCK_SUCCESS_MSG);
            return true;
        }
        catch(MssException ex)
        {
            sStatus.append(ex.getMessage());
        }
        return false;
    }

    /**
     * Starts or stops looking for tags. While it looks, the soft trigger is held and each tag
     * that comes onto the antenna is reported once; with the tag-read scan stop the look ends
     * after the first tag.
     */
    @Override
    public void toggleRfidScan()
    {
        // A second call while a scan is running stops it.
        if(m_bScanRunning) { _stopScan(); return; }
        // Without RFID enabled and an open link, the call does nothing.
        if(!m_bIsEnabled_Rfid || m_pLink == null || !m_pLink.isOpen()) { return; }

        // The flag is set before the thread starts, so a quick second toggle already stops it.
        m_bScanRunning = true;
        setIsScanning(true);
        setIsTriggerDepressed(true);
        m_pScanThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // A tag is reported only when it differs from the previous poll. An empty poll
                // resets the last tag, so a tag that is lifted off and put back is reported again.
                // For example, polls A, A, none, A report A twice.
                String sLastTag = "";
                try
                {
                    while(m_bScanRunning)
                    {
                        byte[] baUid;
                        // The monitor is held for one poll only, so tag operations from other
                        // threads can run between polls.
                        synchronized(m_pLink) { baUid = PICO_3000.readUID(m_pLink); }
                        String sTag = baUid == null ? "" : HelperFunctions.bytesToStr(baUid);
                        if(sTag.length() > 0 && !sTag.equals(sLastTag))
                        {
                            _sendTagEvent(sTag);
                            if(getScanStop() == ePTS_RfidScanStop.eTagRead) { break; }
                        }
                        sLastTag = sTag;
                        Thread.sleep(SCAN_INTERVAL_MS);
                    }
                }
                catch(Exception ex)
                {
                    Log.d(STR_LOG_TAG, "scan: " + ex.getMessage());
                }
                // The thread clears the scan state itself, whether it was stopped, ended after the
                // first tag, or failed.
                m_bScanRunning = false;
                setIsScanning(false);
                setIsTriggerDepressed(false);
            }
        }, STR_LOG_TAG);
        m_pScanThread.start();
    }

    private void _stopScan()
    {
        // The flag is cleared first, then the method waits up to 2 s for the current poll to
        // finish. It never joins from the scan thread itself, because a thread cannot wait for its
        // own end.
        m_bScanRunning = false;
        Thread pThread = m_pScanThread;
        if(pThread != null && pThread != Thread.currentThread())
        {
            try { pThread.join(2000); } catch(InterruptedException ex) { Thread.currentThread().interrupt(); }
        }
        m_pScanThread = null;
    }

    /**
     * The event is sent as a one-element array with an empty user memory value, since scans read
     * only the UID.
     */
    private void _sendTagEvent(String sTag) throws Exception
    {
        JSONObject jsonEventData = new JSONObject();
        jsonEventData.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID);
        jsonEventData.put(PTS_Device.JSON_PROP_EVENTDATA, sTag);
        jsonEventData.put(PTS_Device.JSON_PROP_RFID_USERMEMBANK, "");
        jsonEventData.put(PTS_Device.JSON_PROP_DEVICETYPE, JSON_PROP_DEVICETYPE_PERIPHERAL_RENRATOR);
        PTS_Device.sendJavascript(new JSONArray().put(jsonEventData));
    }

    /** The open link to the reader; throws when the reader is not connected. */
    private BluetoothCommunication _link() throws MssException
    {
        if(m_pLink == null || !m_pLink.isOpen()) { throw new MssException("The reader is not connected"); }
        return m_pLink;
    }

    /** The UID of the tag on the antenna, which must be sTagID (hex); throws otherwise. */
    private byte[] _checkTagOnAntenna(String sTagID) throws MssException
    {
        byte[] baUid = PICO_3000.readUID(m_pLink);
        if(baUid == null) { throw new WrongParameterException("No tag on the reader"); }
        if(!HelperFunctions.bytesToStr(baUid).equalsIgnoreCase(sTagID)) { throw new WrongParameterException("Tag " + sTagID + " is not on the reader"); }
        return baUid;
    }

    private static byte[] _hexToBytes(String sHex) throws WrongParameterException
    {
        // Null input, an odd length and non-hex characters are refused; an empty string gives an
        // empty array. For example, "0A1F" becomes the two bytes 0x0A and 0x1F.
        if(sHex == null || sHex.length() % 2 != 0 || !sHex.matches("[0-9A-Fa-f]*")) { throw new WrongParameterException("Not hexadecimal data: " + sHex); }
        byte[] baBytes = new byte[sHex.length() / 2];
        for(int i = 0; i < baBytes.length; i++) { baBytes[i] = (byte)Integer.parseInt(sHex.substring(2 * i, 2 * i + 2), 16); }
        return baBytes;
    }
}
