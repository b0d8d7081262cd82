/*
 * Implements the reader contract for a module reported as "RodinBell". Inventory control runs
 * through a main-looper Handler: startInventory and iso180006BInventory set inventoryFlag and post
 * a runnable, and stopInventory clears the flag and removes both runnables. A single static
 * callback slot is shared by all instances; registerCallback sets it and unregisterCallback clears
 * it. The remaining operations return fixed codes (-1, -6, 0, true, false, null or an empty
 * string) without sending anything to a reader. isReaderInit reports true, so the init checks in
 * front of them let calls through.
 */
package com.obrovik.usdk.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obrovik.usdk.bean.CustomRegionBean;
import com.obrovik.usdk.bean.RfidParameter;
import com.obrovik.usdk.bean.Tag6B;
import com.obrovik.usdk.bean.Tag6C;
import com.obrovik.usdk.rfid.aidl.IRfidCallback;
import com.obrovik.usdk.rfid.aidl.RfidDate;
import com.obrovik.usdk.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RFIDRodinBellImpl implements RFIDFactory {
	private static final String TAG = "RFIDRodinBellImpl";
	/**
	 * Only log() reads this. Nothing shown assigns it after construction, so log output stays on.
	 */
	private boolean isDebug = true;
	/**
	 * Bound to the main looper, so every posted runnable runs on the UI thread whichever thread
	 * posted it.
	 */
	private final Handler mHandler;
	/**
	 * Static, so one callback is shared across every instance. A later registration replaces an
	 * earlier one.
	 */
	private static IRfidCallback mIRfidCallback = null;
	/**
	 * Set true by startInventory and iso180006BInventory, and false by stopInventory.
	 */
	private boolean inventoryFlag;
	private int currentReadId = -1;
	/**
	 * One instance per reader. removeCallbacks matches by object identity, so stopInventory can
	 * remove exactly the posts made with this field.
	 */
	private InventoryRunnable mInventroyRunnable = new InventoryRunnable();
	private Inventory6BRunnable mInventroy6BRunnable = new Inventory6BRunnable();

	public RFIDRodinBellImpl() {
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public String getModule() {
		return "RodinBell";
	}

	private void log(String msg) {
		if (isDebug) {
			LogUtils.v(TAG, msg);
		}
	}

	/**
	 * Each run first removes its other queued posts. If startInventory posted it twice before the
	 * looper ran, only one run executes.
	 */
	private class InventoryRunnable implements Runnable {
		@Override
		public void run() {
			mHandler.removeCallbacks(this);
		}
	}

	private class Inventory6BRunnable implements Runnable {
		@Override
		public void run() {
			mHandler.removeCallbacks(this);
		}
	}

	@Override
	public boolean connectCom(String comNum, int baudrate) {
		log("connectCom, port:" + comNum + ", baud:" + baudrate);
		SystemClock.sleep(150L);
		return false;
	}

	@Override
	public int sendCommand(byte[] command){
		int ret = -1;
		if (!isReaderInit()) {
			return ret;
		}
		return 0;
	}

	@Override
	public int startInventory(int btSession) {
		log("customizedSessionTargetInventory, btSession:" + btSession);
		if (!isReaderInit()) {
			return -1;
		}

		inventoryFlag = true;
		mHandler.post(mInventroyRunnable);
		return 0;
	}

	@Override
	public int stopInventory() {
		inventoryFlag = false;
		mHandler.removeCallbacks(mInventroyRunnable);
		mHandler.removeCallbacks(mInventroy6BRunnable);
		return 0;
	}

	@Override
	public String getFirmwareVersion() {
		if (!isReaderInit()) {
			return "";
		}

		log("getFirmwareVersion");
		return "";
	}

	@Override
	public RfidDate getFrequencyRegion() {
		if (!isReaderInit()) {
		}
		return null;
	}

	@Override
	public String getReaderTemperature() {
		if (!isReaderInit()) {
		}
		return null;
	}

	@Override
	public ArrayList<Tag6B> iso180006BInventory() {
		if (!isReaderInit()) {
			return null;
		}

		inventoryFlag = true;
		mHandler.post(mInventroy6BRunnable);
		return null;
	}

	@Override
	public int iso180006BLockTag(String tidbuffer, int address) {
		if (!isReaderInit()) {
		}

		return -1;
	}

	@Override
	public int iso180006BQueryLockTag(String tidbuffer, int bank, int address) {
		if (!isReaderInit()) {
		}
		return -1;
	}

	@Override
	public String iso180006BReadTag(String accessPassword, int address, int readDataByte) {
		if (!isReaderInit()) {
		}

		return "";
	}

	@Override
	public int iso180006BWriteTag(String tidbuffer, int bank, int address, String readDataByte) {
		if (!isReaderInit()) {
		}
		return -1;
	}

	@Override
	public int killTag(String killPassword, String epc) {
		if (!isReaderInit()) {
		}

		return -1;
	}

	@Override
	public int lockTag(String memPassword, String epc, int daltLockType, int daltLockBank) {
		if (!isReaderInit()) {
		}

		return -1;
	}

	@Override
	public String readTag(String accessPassword, int bank, int address, int readDataByte,String epc) {
		if (!isReaderInit()) {
		}
		return "";
	}

	@Override
	public int setFrequencyRegion(int FrequencyRegion, int startSet, int endSet) {
		if (!isReaderInit()) {
			return -1;
		}
		return -1;
	}

	@Override
	public int setOutputPower(int output) {
		if (!isReaderInit()) {
		}
		return -1;
	}
	
	@Override
	public int getOutputPower() {
		if (!isReaderInit()) {
		}
		return -1;
	}
	
	@Override
	public int writeTag(String epc, String accessPassword, int bank, int address, String writeDataByte) {
		if (!isReaderInit()) {
		}

		return -1;
	}

	@Override
	public void registerCallback(IRfidCallback cb, int flag) {
		if (cb != null) {
			mIRfidCallback = cb;
		}
	}

	@Override
	public void unregisterCallback(IRfidCallback cb, int flag) {
		try {
			if (cb != null) {
				if (mIRfidCallback == cb) {
					mIRfidCallback = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int writeEpcString(String writeEpc, String accesspwd) {
		if (!isReaderInit()) {
			return -1;
		}
		return -6;
	}

	@Override
	public int writeEpc(int writeSession, String writeEpc,String accesspwd) {
		if (!isReaderInit()) {
			return -1;
		}
		return -6;
	}



	@Override
	public int writeTagByTid(String accessPassword, int bank, int address, String writeDataByte,String tid) {
		if (!isReaderInit()) {
			return -1;
		}
		return -6;
	}

	@Override
	public int setScanInterval(int interval) {
		if (!isReaderInit()) {
			return -1;
		}
		return -6;
	}

	@Override
	public int getScanInterval() {
		if (!isReaderInit()) {
			return -1;
		}
		return -6;
	}

	@Override
	public int GetReaderType() {
		if (!isReaderInit()) {
		}

		return -1;
	}

	@Override
	public Tag6C FindEPC(String epc) {
		return null;
	}
	
	@Override
	public boolean connectSerialPort(String serialPort, int baudRate) {
		return false;
	}

	@Override
	public int addMask(int mask_num, int mask_membank, int add, String data) {
		return -6;
	}

	@Override
	public void enableLog(boolean open) {
		
	}

	@Override
	public int enableRF(boolean enable) {
		return -6;
	}

	@Override
	public int clearMask() {
		return -6;
	}

	@Override
	public CustomRegionBean getCustomRegion() {
		return null;
	}

	@Override
	public String getDeviceId() {
		return null;
	}

	@Override
	public int startInventoryLed(int btSession, List<String> btepc) {
		return -6;
	}

	@Override
	public void stopInventoryLed() {
		
	}

	@Override
	public int inventorySingle() {
		return -1;
	}

	@Override
	public int startRead() {
		return -1;
	}
	
	@Override
	public boolean isLive() {
		return false;
	}

	@Override
	public void scanRfid() {
		
	}

	@Override
	public int getDwellTime() {
		return -6;
	}

	@Override
	public boolean isConnected() {
		// Reports true regardless of what connectCom or disConnect returned.
		return true;
	}

	@Override
	public int setDwellTime(int time) {
		return -6;
	}

	@Override
	public boolean isReaderInit() {
		return true;
	}

	@Override
	public boolean disConnect() {
		
		log("disConnect()  RegisteredCallbackCount() == ");

		return false;
	}

	@Override
	public int setRange(int range) {
		return -6;
	}

	@Override
	public int getRange() {
		return -6;
	}
	
	@Override
	public RfidParameter getInventoryParameter() {
		return null;
	}
	
	@Override
	public void setInventoryParameter(RfidParameter rfidparameter) {
		
	}

	@Override
	public int getFocus() {
		return -6;
	}

	@Override
	public byte[]  getProfile() {
		return null;
	}

	@Override
	public int setProfile(int linetype) {
		return -1;
	}

	@Override
	public int setFocus(int focus) {
		return -6;
	}

	@Override
	public int setCustomRegion(int start, int end, int hopTable, int step, int maxFre) {
		return -1;
	}

	@Override
	public int lightUpLedTag(String accessPassword, String epc, int time) {
		return -6;
	}

	@Override
	public int lockbyTID(int target, String accessPassword, int bank, int type, String tid) {
		return -6;
	}

	@Override
	public int killTagByTid(int destroyCode, String tid, String killpass) {
		return -6;
	}


	@Override
	public void setQueryMode(int queryMode) {
		
	}

	@Override
	public int inventoryOnceMix(int target, int session, int sessionflag, int buffer, int antenna, byte[] filter,int maskAddress,String mask) {
		return -6;
	}

	@Override
	public String readDataByTid(String accessPassword, int bank, int address, int readDataByte, String Tid) {
		return null;
	}

	@Override
	public int writeTagEpc(String epc, String accessPassword, String writeEpc) {
		return -6;
	}

	@Override
	public int writeTagEpcByTid(String tid, String accessPassword, String writeEpc) {
		return -6;
	}

	@Override
	public int inventoryOnce(int antenna, int target, int session, int sessionflag, int inventorytime, int buffer) {
		return -6;
	}

	@Override
	public String maskReadTag(int mask_num, int mask_membank, int add, String data, int strlen, int offset, int target, String accesspwd) {
		return null;
	}

	@Override
	public int maskWriteTag(int mask_num, String data, int mask_membank, int add, int bank, String mrstr, int offset, int target, int buffer, String accesspwd) {
		return -6;
	}

	@Override
	public int getQueryMode() {
		return 0;
	}

	@Override
	public Tag6B iso180006BInventorySingle() {
		return null;
	}


}
