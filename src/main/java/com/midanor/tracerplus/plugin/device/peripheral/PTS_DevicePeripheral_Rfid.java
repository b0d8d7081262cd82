/*
 * Holds shared RFID reader settings, maps integer codes to the enums below, and gives proximity
 * beeping for locating a tag. Connecting, reading, writing, locking and scan toggling return false
 * or do nothing here, so a reader-specific subclass must override them to do real work.
 * enable(...) stores settings through the setters and then raises the enabled flag. While a tag is
 * being located, a PTS_GeigerThread takes RSSI values through setTagReadRssi and turns them into a
 * percentage of the range it has seen. It sends that percentage as a JSON event via
 * PTS_Device.sendJavascript and calls startlocatebeepingTimer, which plays one beep after a delay
 * that shrinks as proximity grows.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

import com.midanor.tracerplus.plugin.device.PTS_Device;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PTS_DevicePeripheral_Rfid extends PTS_DevicePeripheral {

	public enum ePTS_RfidScanStop
	{
		eTriggerRelease, eTagRead;
		
		/**
		 * Code 0 gives eTriggerRelease and 1 gives eTagRead; any other value also gives
		 * eTriggerRelease.
		 */
		public static ePTS_RfidScanStop fromInt(int value) {
			switch (value) {
				case 0:
				return eTriggerRelease;
					
				case 1:
				return eTagRead;
					
				default:
				return eTriggerRelease;
			}
		}
	}
	
	public enum ePTS_MemBank
	{
		eReserved, eEPC, eTID, eUser;
		/**
		 * Codes 0 to 3 follow declaration order; any other value gives eEPC, not eReserved.
		 */
		public static ePTS_MemBank fromInt(int value) {
			switch (value) {
				case 0:
				return eReserved;
					
				case 1:
				return eEPC;
					
				case 2:
				return eTID;
					
				case 3:
				return eUser;
					
				default:
				return eEPC;
			}
		}
	}

	public enum ePTS_LockBank
	{
		eEPC, eTID, eUser, eAccessPassword, eKillPassword;
		/**
		 * Codes 0 to 4 follow declaration order; any other value gives eEPC.
		 */
		public static ePTS_LockBank fromInt(int value) {
			switch (value) {
			case 0:
			return eEPC;
					
			case 1:
			return eTID;
					
			case 2:
			return eUser;
							
			case 3:
			return eAccessPassword;
							
			case 4:
			return eKillPassword;
					
			default:
			return eEPC;
			}
		}
	}
	public enum ePTS_LockType
	{
		eLock, eUnlock, ePermaLock, ePermaUnLock;
		/**
		 * Codes 0 to 3 follow declaration order; any other value gives eLock.
		 */
		public static ePTS_LockType fromInt(int value) {
			switch (value) {
			case 0:
			return eLock;
					
			case 1:
			return eUnlock;
					
			case 2:
			return ePermaLock;
							
			case 3:
			return ePermaUnLock;
							
			default:
			return eLock;
			}
		}
	}
	public enum ePTS_MemBankFormat
	{
		ASCII, Hexadecimal;
		/**
		 * Any value other than 0 gives Hexadecimal, which is also the default of m_eEpcTagFormat.
		 */
		public static ePTS_MemBankFormat fromInt(int value) {
			switch (value) {
					
			case 0:
			return ASCII;
							
			case 1:
			return Hexadecimal;
							
			default:
			return Hexadecimal;
			}
		}
	}
	
	public enum ePTS_TagSession{
		S0, S1, S2, S3;
		
		/**
		 * Any value outside 0 to 3 gives S1, the same as the default of m_eTagSession.
		 */
		public static ePTS_TagSession fromInt(int value) {
			switch (value) 
			{
				case 0:
				return S0;
					
				case 1:
				return S1;
					
				case 2:
				return S2;
						
				case 3:
				return S3;
						
				default:
				return S1;
			}
		}
		
	}
	
	private String m_sTagMask = "";
		
	private int m_nEPCMemoryBankByteCount = 6;
	private int m_nUserMemoryBankByteCount = 64;
	private int m_nRadioPower = 30;
	/**
	 * Only raised by setMaxRssiValueIfGreater, unless setMaxRssiValue sets it directly.
	 */
	private int m_nMaxRssiValue = 60;
	private ePTS_RfidScanStop m_eScanStop = ePTS_RfidScanStop.eTriggerRelease;
	private ePTS_TagSession m_eTagSession = ePTS_TagSession.S1;
	private ePTS_MemBankFormat m_eEpcTagFormat = ePTS_MemBankFormat.Hexadecimal;
	
	private boolean m_bScanAllMemBanks = false;
	private boolean m_bIsScanning = false;
	private boolean m_bIsTriggerDepressed = false;

	protected static final String TAGLOCK_SUCCESS_MSG = "Tag lock successful";
	protected static final String TAGLOCK_FAILED_MSG = "Tag lock failed";

	protected static final String TAGUNLOCK_SUCCESS_MSG = "Tag unlock successful";
	protected static final String TAGUNLOCK_FAILED_MSG = "Tag unlock failed";

	protected static final String TAGREAD_SUCCESS_MSG = "Tag read successful";
	protected static final String TAGREAD_FAILED_UNKNOWNMSG = "Tag read unsuccessful";

	protected static final String TAGWRITE_SUCCESS_MSG = "Tag write successful";
	protected static final String TAGWRITE_FAILED_UNKNOWNMSG = "Tag write unsuccessful";

	protected static final int RESERVED_MEMBANK_WORDCOUNT = 4; // 8 bytes
	
	/**
	 * Bounds of the beep delay passed to Timer.schedule, which takes milliseconds.
	 */
	private static final int BEEP_DELAY_TIME_MIN = 5;
	private static final int BEEP_DELAY_TIME_MAX = 100;
	
	/* BEEP STUFF */
	private ToneGenerator m_pToneGenerator = null;
	/**
	 * Each generator serves one proximity band in beep.
	 */
	private ToneGenerator m_pToneGenerator_Mid = null;
	private ToneGenerator m_pToneGenerator_Low = null;  
	/**
	 * Null when no beep is pending; a new timer is only created while this is null, and both the
	 * timer task and stoplocatebeepingTimer set it back to null.
	 */
	public Timer m_tLocateBeep ;
	/**
	 * Set while a beep is pending so that later calls do not schedule a second one; the timer task
	 * clears it after beeping.
	 */
	private boolean m_bBeepOnLocate = false;  
     
	
    protected PTS_GeigerThread m_pGeigerThread = null;
    
    
    /**
     * Each character becomes Integer.toHexString of its code, then the result is right-padded with
     * '0' to nNumBytes*2 characters; for example "AB" with 4 bytes gives "4142" and then
     * "41420000". The format width is only a minimum, so a longer hex string is not cut.
     */
    public static String asciiToHexPadded(String sInput, int nNumBytes) {
		int nWordCount = nNumBytes * 2;

		char[] chars = sInput.toCharArray();
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < chars.length; i++) {
			hex.append(Integer.toHexString((int) chars[i]));
		}
		String sPaddedResult = String.format("%1$-" + nWordCount + "s",
				hex.toString());

		sPaddedResult = sPaddedResult.replace(' ', '0');
		return sPaddedResult;
	}

	/**
	 * Creates the tone generators here so that beep can be called from the first locate read.
	 */
	public PTS_DevicePeripheral_Rfid() {
		_initBeep();
	}

	/**
	 * Leaves the EPC tag format and the tag mask unchanged, and always returns true.
	 */
	public boolean enable(int nRadioPower, int nEpcNumBytes,
			int nUserNumBytes, ePTS_RfidScanStop eScanStop, ePTS_TagSession eTagSession, boolean bScanAllMemBanks) {

		setRadioPower(nRadioPower);
		setEPCMemoryBankByteCount(nEpcNumBytes);
		setUserMemoryBankByteCount(nUserNumBytes);
		setScanStop(eScanStop);
		setTagSession(eTagSession);
		setScanAllMemBanks(bScanAllMemBanks);

		m_bIsEnabled_Rfid = true;
		return true;
	}

	public boolean disable() {
		m_bIsEnabled_Rfid = false;
		
		return true;
	}

	public boolean connectToReader() {
		return false;
	}
	
	public boolean enable()
{
		return true;
	}


	/**
	 * The factory only picks a reader whose subclass makes this return true.
	 */
	@Override
	public boolean findAvailableAddons(PTS_Device pTracerPlusDevice)
{
		return false;
	}

	public boolean reconnectToReader() {
		return false;
	};

	public void setTagMask(String m_sTagMask) {
		this.m_sTagMask = m_sTagMask;

		// Runs the hook after the field is stored, so an override reads the new mask through
		// getTagMask.
		handleTagMaskSet();
	}

	public void handleTagMaskSet() {

	}

	public String getTagMask() {
		return m_sTagMask;
	}

	public void setEPCMemoryBankByteCount(int m_nEPCMemoryBankByteCount) {
		this.m_nEPCMemoryBankByteCount = m_nEPCMemoryBankByteCount;
	}

	public int getEPCMemoryBankByteCount() {
		return m_nEPCMemoryBankByteCount;
	}

	public void setUserMemoryBankByteCount(int m_nUserMemoryBankByteCount) {
		this.m_nUserMemoryBankByteCount = m_nUserMemoryBankByteCount;
	}

	public int getUserMemoryBankByteCount() {
		return m_nUserMemoryBankByteCount;
	}

	public void setRadioPower(int m_nRadioPower) {
		this.m_nRadioPower = m_nRadioPower;
	}

	public int getRadioPower() {
		return m_nRadioPower;
	}

	public void setMaxRssiValueIfGreater(int nMaxRssiValueIfGreater ) {
		// With the maximum at 60, passing 55 changes nothing and passing 72 sets it to 72.
		if( nMaxRssiValueIfGreater <= m_nMaxRssiValue ) return;
		setMaxRssiValue( nMaxRssiValueIfGreater);
	}
	public void setMaxRssiValue(int m_nMaxRssiValue) {
		this.m_nMaxRssiValue = m_nMaxRssiValue;
	}

	public int getMaxRssiValue() {
		return m_nMaxRssiValue;
	}

	public void setScanStop(ePTS_RfidScanStop m_eScanStop) {
		this.m_eScanStop = m_eScanStop;
	}

	public ePTS_RfidScanStop getScanStop() {
		return m_eScanStop;
	}

	public void setScanAllMemBanks(boolean m_bScanAllMemBanks) {
		this.m_bScanAllMemBanks = m_bScanAllMemBanks;
	}

	public boolean getScanAllMemBanks() {
		return m_bScanAllMemBanks;
	}

	public void setIsScanning(boolean m_bIsScanning) {
		this.m_bIsScanning = m_bIsScanning;
	}

	public boolean getIsScanning() {
		return m_bIsScanning;
	}

	public boolean getIsTriggerDepressed() {
		return m_bIsTriggerDepressed;
	}

	public void setIsTriggerDepressed(boolean m_bIsTriggerDepressed) {
		this.m_bIsTriggerDepressed = m_bIsTriggerDepressed;
	}

	public void setTagSession(ePTS_TagSession m_eTagSession) {
		this.m_eTagSession = m_eTagSession;
	}

	public ePTS_TagSession getTagSession() {
		return m_eTagSession;
	}

	public void setEPCTagFormat(ePTS_MemBankFormat m_eEpcTagFormat) {
		this.m_eEpcTagFormat = m_eEpcTagFormat;
	}

	public ePTS_MemBankFormat getEPCTagFormat() {
		return m_eEpcTagFormat;
	}

	public void toggleRfidScan()
{
		//To be implemented by child class
	}
	
	
	
	// HANDLERS
	public boolean readTag(String sTagID, ePTS_MemBank eMemBank,
			StringBuilder sEPCData_Output, StringBuilder sUserMemData_Output,
			int nWordsToReadFromOffset, int nHexWordOffset, String sAccessPassword
			) {
		// A reader subclass fills the StringBuilder outputs and returns true on success.
		return false;
	}

	public boolean writeToTag(String sTagID, String sNewTagData,
			ePTS_MemBank eMemBank, StringBuilder sNewUserData_to_append,
			int nOffsetFromWordWrite, int nNumWords, String sAccessPassword
			) {
		// A reader subclass writes to the tag and returns true on success.
		return false;
	}

	public boolean lockTag(String sTagID, ePTS_LockBank eBank,
			ePTS_LockType eLockType, String sAccessPassword,
			StringBuilder sStatus ) {
		// A reader subclass reports its lock result in sStatus.
		return false;
	}

	private void _initBeep() {
		// ToneGenerator volumes run from MIN_VOLUME 0 to MAX_VOLUME 100, so the three generators
		// play at 100, 85 and 65.
		m_pToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF,
				ToneGenerator.MIN_VOLUME + 100);
		m_pToneGenerator_Mid = new ToneGenerator(AudioManager.STREAM_DTMF,
				ToneGenerator.MIN_VOLUME + 85);
		m_pToneGenerator_Low = new ToneGenerator(AudioManager.STREAM_DTMF,
				ToneGenerator.MIN_VOLUME + 65);

	}

	public void beep(int nProximityPercent) {
		// Above 66 is loud, 34 to 66 is mid and 1 to 33 is low; zero or a negative value plays
		// nothing.
		if (nProximityPercent > 66)
			m_pToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
		else if (nProximityPercent > 33)
			m_pToneGenerator_Mid.startTone(ToneGenerator.TONE_PROP_BEEP);
		else if (nProximityPercent > 0)
			m_pToneGenerator_Low.startTone(ToneGenerator.TONE_PROP_BEEP);
	}
	public void startlocatebeepingTimer(final int nPercent) {

		// Integer math maps 100% to 5 ms, 0% to 100 ms, and 50% to 50*95/100 + 5 = 52 ms.
		int BeepDelay = ( (100 - nPercent) * (BEEP_DELAY_TIME_MAX - BEEP_DELAY_TIME_MIN) ) / 100 + BEEP_DELAY_TIME_MIN;
		Log.i(STR_LOG_TAG, "BEEP: proximity: "+nPercent+" "+BeepDelay);

		// A call made while a beep is pending is ignored, so the percentage of the first call is
		// the one that sounds.
		if(!m_bBeepOnLocate )
		{	
			this.m_bBeepOnLocate = true;
			if(m_tLocateBeep == null )
			{   
				TimerTask m_taskLocateBeep = new TimerTask() {
					@Override
					public void run() {
						beep(nPercent);
						// The task cancels its own timer on its first run, so the 10 ms period
						// never repeats and each scheduling gives one beep.
						if (m_tLocateBeep != null) m_tLocateBeep.cancel();
						m_tLocateBeep = null;
						m_bBeepOnLocate = false;
					}
				};
				m_tLocateBeep = new Timer();
				m_tLocateBeep.schedule(m_taskLocateBeep, BeepDelay, 10);  	  
			}
		}
	}

	/**
	 * Silences all three generators and cancels any pending beep; exceptions are swallowed.
	 */
	public void stoplocatebeepingTimer() {
		try {
			if ( m_tLocateBeep != null ) {
				if(m_pToneGenerator != null) m_pToneGenerator.stopTone();
				if(m_pToneGenerator_Mid != null) m_pToneGenerator_Mid.stopTone();
				if(m_pToneGenerator_Low != null) m_pToneGenerator_Low.stopTone();

				m_tLocateBeep.cancel();
				m_tLocateBeep.purge();
			}
			m_tLocateBeep = null;
		} catch (Exception ex) {
		}
	}

	
	
	
	
	/**
	 * An inner class, so it can call the enclosing startlocatebeepingTimer; its starting range of
	 * -80 to -30 widens as readings fall outside it.
	 */
	class PTS_GeigerThread extends Thread
	{
		private boolean m_bIsRunning = true;
		private int m_nRangeMinimum = -80;
		private int m_nRangeMaximum = -30;
		private int m_nLastRssi = -80;
		private boolean m_bFreshRead = false;
		
		private String m_sDeviceType;
		private String m_sTagToLocate;
		
		public PTS_GeigerThread(String sDeviceType, String sTagToLocate) {
			// The thread is named after the tag ID.
			super( sTagToLocate );
			m_sDeviceType = sDeviceType;
			m_sTagToLocate = sTagToLocate;
		}

		public void setTagReadRssi(String sTaggedSerial, int nRssiValue )
		{
			// Reads for other tags are ignored, and the match ignores case; m_bFreshRead tells the
			// next loop iteration to skip the sleep and decay.
			if(!m_sTagToLocate.equalsIgnoreCase( sTaggedSerial ) )  return;
			
			m_nLastRssi = nRssiValue;
			m_bFreshRead = true;
		}
		
		/**
		 * Passing false ends the loop once the current iteration finishes.
		 */
		public void setRunning(boolean bRunning) {
			m_bIsRunning = bRunning;
			
		}
		
		@Override
		public void run() {
		
			while(m_bIsRunning) {
				
				
				if(  !m_bFreshRead ) {
					try {
						Thread.sleep(250);
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
					// No new read: let the signal decay towards the range minimum
					if( m_nLastRssi > m_nRangeMinimum && !m_bFreshRead ) {
						m_nLastRssi -=10;
						if( m_nLastRssi < m_nRangeMinimum )
							m_nLastRssi = m_nRangeMinimum - 1;
					
					}
					
				}
				
				
				JSONArray arrNewRfidReads = new JSONArray();
				
				try {
					
					JSONObject jDevicePayload = new JSONObject();
					
					
	                // Widening the range around each value keeps the percentage between 0 and 100.
	                if (m_nLastRssi < m_nRangeMinimum)
	                    m_nRangeMinimum = m_nLastRssi;

	                if (m_nLastRssi > m_nRangeMaximum)
	                    m_nRangeMaximum = m_nLastRssi;

	                int nNewRssi_percent = 0;
	                try {
	                	// Example: with a range of -80 to -30 and an RSSI of -55, the result is
	                	// 25/50*100 = 50.
	                	nNewRssi_percent = (int) ((double) (m_nLastRssi - m_nRangeMinimum) / (double) (m_nRangeMaximum - m_nRangeMinimum) * 100);

	                } catch (Exception e) {}
	              
	                
	                try {
	                	if( m_bFreshRead )
	                		startlocatebeepingTimer(nNewRssi_percent);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// One event per iteration, carrying the tag ID, an empty user bank, the device
					// type and the percentage as the RSSI.
					jDevicePayload.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID); 		
					jDevicePayload.put(PTS_Device.JSON_PROP_EVENTDATA, m_sTagToLocate ); 
					jDevicePayload.put(PTS_Device.JSON_PROP_RFID_USERMEMBANK, "" ); 
					jDevicePayload.put(PTS_Device.JSON_PROP_DEVICETYPE, m_sDeviceType );
					jDevicePayload.put(PTS_Device.JSON_PROP_RFID_RSSI, nNewRssi_percent );
				
					
					if (nNewRssi_percent > 0) {
						try {
							startlocatebeepingTimer(nNewRssi_percent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					arrNewRfidReads.put(jDevicePayload);


				} catch (JSONException e) {
					
					// A JSON error ends the thread, not just this iteration.
					return;
				} catch (Exception e) {
					
					e.printStackTrace();
					
				}
				
				
				if( arrNewRfidReads.length() > 0 )
					PTS_Device.sendJavascript(arrNewRfidReads);

				// Cleared after every iteration, so the next one sleeps and decays unless
				// setTagReadRssi reports another read first.
				m_bFreshRead = false;
			}
		}
	}

}
