package com.obrovik.usdk.impl;

import com.obrovik.usdk.bean.CustomRegionBean;
import com.obrovik.usdk.bean.RfidParameter;
import com.obrovik.usdk.bean.Tag6B;
import com.obrovik.usdk.bean.Tag6C;
import com.obrovik.usdk.rfid.aidl.IRfidCallback;
import com.obrovik.usdk.rfid.aidl.RfidDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations on an RFID reader module. Most int results are status codes. In the implementation
 * shown, -1 means the reader is not initialized or the call fails, and -6 means the call is not
 * carried out.
 */
public interface RFIDFactory {
	/**
	 * Identifier of the attached reader. May be null.
	 */
	String getDeviceId();
	
	/**获取工作状态**/
	boolean isLive();
	
	/**获取初始化状态**/
	boolean isReaderInit();
	
	/**日志开关**/
	void enableLog(boolean open);

	/**
	 * 连接模块
	 * @param uartNum
	 * @param uartBaudrate
	 * @return
	 */
	boolean connectCom(String uartNum, int uartBaudrate);

	/**
	 * 连接模块
	 * @param serialPort
	 * @param baudRate
	 * @return
	 */
	boolean connectSerialPort(String serialPort, int baudRate);
	
	/**
	 * 透传模式发送指令 
	 * @param data
	 * @return
	 */
	int sendCommand(byte[] data);
	
	/**
	 * 设置扫描间隔时间
	 * @param time
	 * @return
	 */
	int setScanInterval(int time);
	
	/**
	 * 获取扫描间隔时间
	 * @return
	 */
	int getScanInterval();
	
	/**
	 * 开始扫描EPC
	 * @param btSession
	 * @return
	 */
	int startInventory(int btSession);
	
	/**
	 * 开始扫描EPC_LED
	 * @param btSession
	 * @param epc
	 * @return
	 */
	 int startInventoryLed(int btSession, List<String> epc);
	
	/**
     * 开关射频输出
     * @param enable true:开启 false：关闭
     */
    int enableRF(boolean enable);
	
	/**
	 * 停止扫描EPC
	 * @return
	 */
	int stopInventory();
	
	/**
	 * 停止扫描EPC_LED
	 */
	void stopInventoryLed();
	
	/**
	 * 获取模块型号 
	 * @return
	 */
	String getModule();
	
	/**
	 * 获取固件版本 
	 * @return
	 */
	String getFirmwareVersion();

	/**
	 * 盘存并读取
	 * @param maskIndex 过滤数据索引
	 * @param btMaskBank 过滤数据区域
	 * @param btMaskStartAdd 过滤数据的起始地址
	 * @param maskData 过滤数据
	 * @param accesspwd 尝试 AccessPassword 次数
	 * @param readSession 会话
	 * @param target 标签盘点出掩码的数据集合
	 * @param accessPassword 访问密码
	 * @return
	 */
	String maskReadTag(int maskIndex, int btMaskBank, int btMaskStartAdd, String maskData, int accesspwd, int readSession,int target, String accessPassword);
	
	/**
	 * 盘存并写入
	 * @param maskIndex 过滤数据索引
	 * @param maskData 过滤数据
	 * @param btMaskBank 过滤数据区域
	 * @param btMaskStartAdd 过滤数据的起始地址
	 * @param writebank 写入区域
	 * @param writeData 写入数据
	 * @param writeAdd 写入地址
	 * @param writeSession 会话
	 * @param target 标签盘点出掩码的数据集合
	 * @param accessPassword 访问密码
	 * @return
	 */
	int maskWriteTag(int maskIndex, String maskData, int btMaskBank, int btMaskStartAdd, int writebank, String writeData, int writeAdd, int writeSession,int target, String accessPassword);
	
	/**
	 * 设置功率
	 * @param output  功率
	 * @return
	 */
	int setOutputPower(int output);
	
	/**
	 * 获取功率
	 * @return
	 */
	int getOutputPower();
	
	/**
	 * 设置频率域
	 * @param FrequencyRegion
	 * @return
	 */
	int setFrequencyRegion(int FrequencyRegion, int startSet, int endSet);	
	
	 /**
	  * Current frequency region settings, or null when none are read back.
	  */
	 RfidDate getFrequencyRegion();
	
	/**
	 * 读取标签 模式6C/6B通用
	 * @param accessPassword 访问密码
	 * @param bank 读取区域
	 * @param address 读取地址
	 * @param readDataByte 读取字节长度
	 * @param epc 标签EPC
	 * @return
	 */
	String readTag(String accessPassword, int bank, int address, int readDataByte, String epc);
	
	/**
	 * @param accessPassword 访问密码
	 * @param bank 读取区域
	 * @param address 读取地址
	 * @param readDataByte 读取字节长度
	 * @param tid 标签TID
	 * @return
	 */
	String readDataByTid(String accessPassword, int bank, int address, int readDataByte,String tid);
	
	
	
	/**
	 * 写标签 模式6C/6B通用
	 * @param epc 标签EPC
	 * @param accessPassword 访问密码
	 * @param bank 写入区域
	 * @param address 写入地址
	 * @param writeDataByte 写入数据
	 * @return
	 */
	int writeTag(String epc, String accessPassword, int bank, int address, String writeDataByte);
	
	/**
	 * 写EPC 
	 * @param epc 标签EPC
	 * @param accessPassword 访问密码
	 * @param writeEpc 写入的EPC
	 * @return
	 */
	int writeTagEpc(String epc, String accessPassword, String writeEpc);
	
	/**
	 * 写EPC 
	 * @param tid 标签TID
	 * @param accessPassword 访问密码
	 * @param writeEpc 写入的EPC
	 * @return
	 */
	int writeTagEpcByTid(String tid, String accessPassword, String writeEpc);

	/**
	 * Writes writeData to writebank at writeAdd on the tag matched by tid. The tid comes last,
	 * unlike writeTag, where the epc comes first.
	 */
	int writeTagByTid(String accessPassword, int writebank, int writeAdd, String writeData, String tid);

	/**
	 * 获取模块温度 
	 * @return
	 */
	String getReaderTemperature();
	
	/**
	 * 注册回调接口
	 * @param cb
	 * @param mrflag
	 */
	void registerCallback(IRfidCallback cb, int mrflag);
	
	/**
	 * 注销回调接口
	 * @param cb
	 * @param mrflag
	 */
	void unregisterCallback(IRfidCallback cb, int mrflag);
	
	/**
	 * Add mask data region
	 * @param mask_num Mask data index
	 * @param mask_membank Mask data memory bank
	 * @param add Mask data start address
	 * @param data Mask data
	 * @return
	 */
	int addMask(int mask_num, int mask_membank, int add, String data);
	
	/**
	 * Status-code result, following the same convention as the other int methods.
	 */
	int startRead();
	
	
	/** 
	 * single inventory
	 * @return
	 */
	int inventorySingle();
	
	/** 
	 * scan rfid
	 */
	void scanRfid();
	
	/** 
	 *  get connection status
	 * @return
	 */
	boolean isConnected();
	

	/**
	 *  disconnect module
	 * @return
	 */
	boolean disConnect();
	
	
	/**
	 * May be null when no parameters are available.
	 */
	RfidParameter getInventoryParameter();
	
	/**
	 * Takes a parameter object returned by getInventoryParameter or built by the caller.
	 */
	void setInventoryParameter(RfidParameter rfidparameter);
	
	/**
	 * Looks up a tag by EPC. Null means no tag was found.
	 */
	Tag6C FindEPC(String epc);
	
	int getFocus();
	
	/**
	 * Status-code result. The matching getter is getFocus.
	 */
	int setFocus(int focus);
	
	/**
	 * The interface names the first argument ledbuffer, so callers pass it by position.
	 */
	int lightUpLedTag(String ledbuffer,String accessPassword,int time);
	
	/** 
	 * Clear mask data region
	 * @return
	 */
	int clearMask();

	/**
	 * @param accessPassword 访问密码
	 */
	int writeEpc(int writeSession, String writeEpc,String accessPassword);
	
	
	/** 设置自定义区域**/
	int setCustomRegion(int start, int end, int hopTable, int step, int maxFre);
	/**
	 * May be null when no custom region has been read back.
	 */
	CustomRegionBean getCustomRegion();
	
	
	/**
	 * The matching setter is setDwellTime.
	 */
	int getDwellTime();
	//设置单跳
		int setDwellTime(int time);
		
		
		/**
		 * Status-code result. The matching getter is getRange.
		 */
		int setRange(int range);
		
		int getRange();
		
	/**
	 * 写入EPC
	 * @param accessPassword 访问密码
	 */
	int writeEpcString(String writeEpc,String accessPassword);
	
	/**
	 * Capitalized, unlike the other getters. Callers must use this exact name.
	 */
	int GetReaderType();

	
	/**设置linetype**/
	int setProfile(int linetype);
	
	/**
	 * Raw profile bytes, or null. The setter takes a single int linetype instead.
	 */
	byte[]getProfile();
	
	/**
	 * Initiate a lock operation
	 * @param memPassword Access password of the label
	 * @param epc Label epc
	 * @param daltLockType LockType values
	 * @param daltLockBank Lock area
	 * @return
	 */
	int lockTag(String memPassword, String epc, int daltLockType, int daltLockBank);
	/**
	 * Lock by TID. Session comes first and the TID comes last, the reverse of lockTag's argument
	 * layout.
	 */
	int lockbyTID(int session, String memPassword, int daltLockType, int daltLockBank,String Tid);
	
	/**
	 * Kill Tag 
	 * @param killPassword Kill password
	 * @param epc Label epc
	 * @return
	 */
	int killTag(String killPassword,String epc);
	
	/**
	 * Kill ByTid Tag
	 * @param killPassword Kill password
	 * @param epc Label tid
	 * @return
	 */
	int killTagByTid(int destroyCode,String killPassword,String epc);
	
	/** 查询模式**/
	void setQueryMode(int queryMode);
	/**
	 * The matching setter is setQueryMode, which returns no status.
	 */
	int getQueryMode();
	
	/** 6B**/
	ArrayList<Tag6B> iso180006BInventory();
	/**
	 * Single ISO 18000-6B inventory pass. May return null.
	 */
	Tag6B iso180006BInventorySingle();
	String iso180006BReadTag(String accessPassword, int address, int readDataByte);
	int iso180006BWriteTag(String tidbuffer, int bank, int address, String readDataByte);
	int iso180006BLockTag(String tidbuffer, int address);
	int iso180006BQueryLockTag(String tidbuffer, int bank, int address);

	/**
	 * All six arguments are ints, so a swapped argument still compiles. Keep the order exactly as
	 * declared.
	 */
	int inventoryOnce(int antenna, int session, int target, int select, int sessionflag,int buffer);
	
	/**
	 * The filter bytes, maskAddress and mask select which tags respond.
	 */
	int inventoryOnceMix(int session, int target, int select, int buffer,int antenna,byte[] filter,int maskAddress,String mask);

}
