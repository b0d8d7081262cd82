/*
 * Exposes report generation to JavaScript as a Cordova plugin with three actions. "init" clears
 * the previous report's attachment files and loads device, host and session settings into the
 * shared database object. "print" and "message" create a new report formatter in the shared
 * m_pReport field and run _doSendReport on a worker thread. _doSendReport reads up to eight
 * positional JSON objects, queries by session index or table name (or uses the field data alone),
 * renders the report and sends it by TCP, Bluetooth, email or SMS. "message" also stores its
 * callback in a static field that is kept open, so onActivityResult can later push a "MESSAGE
 * SENT" event to the same JavaScript handler. Attachment files from a message send stay on disk
 * until the next "init" runs _cleanup against the current m_pReport.
 */
package com.renvovia.tracerplus.plugin.reporter;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.tracerplus.data.PTS_TPDB;
import com.renvovia.pts.tracerplus.reporting.PTS_ReportFormat;
import com.renvovia.pts.tracerplus.reporting.PTS_ReportFormat_Message;
import com.renvovia.pts.tracerplus.reporting.PTS_iReportSendEvent;
import com.midanor.io.PTS_BTClient;
import com.midanor.io.PTS_SocketClient;
import com.midanor.lib.general.PTS_GenLib;
import com.midanor.tpconnect.TPC_SyncMgr;
import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.midanor.tracerplus.plugin.device.TPDevice_Plugin;
import com.midanor.tracerplus.plugin.device.peripheral.PTS_DevicePeripheral_BTPrinter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides and exposes the report generation functionality of the Tracer Plus application via
 * the interface of the TPReporter class of the PhoneGap application.
 * 
 */

public class TPReporter_Plugin extends CordovaPlugin implements PTS_iReportSendEvent
{	
	/**
	 * Creates the database wrapper on the first call and returns the same instance afterwards, so
	 * _initReporter and _doSendReport work on one shared object.
	 */
	public PTS_TPDB getTPDatabase()
	{
		if (m_pTPDatabase == null)
		{
			m_pTPDatabase = new PTS_TPDB(cordova);
		}
		
		return m_pTPDatabase;
	}
	
	/**
	 * Returns the BT printer peripheral of the PTS_Device object of the TPDevice_Plugin 
	 *  currently associated with the PhoneGap application. 
	 *  
	 * @return PTS_DevicePeripheral_BTPrinter - The BT peripheral, if found, null otherwise.
	 */
	protected PTS_DevicePeripheral_BTPrinter getConnectedBTPeripheral()
	{
		// Stays null when the device plugin is not registered, has no device, or the lookup
		// throws, because the catch below is empty; callers then fall back to opening their own
		// Bluetooth socket.
		PTS_DevicePeripheral_BTPrinter pPeriph = null;
		
		try
		{	
			// The plugin is looked up by its registered service name; if something of another type
			// is registered under that name, the cast throws and the result is null.
			TPDevice_Plugin pPCLJPlugin = (TPDevice_Plugin)this.webView.getPluginManager().getPlugin("TPDevice_Plugin");
			if (pPCLJPlugin != null)
			{
				PTS_Device pDev = pPCLJPlugin.getDevice();
				if (pDev != null)
				{
					pPeriph = pDev.getBTPrinterPeripheral();
				}
			}
		}
		catch (Exception ex)
		{
		}
		
		return pPeriph;
	}
	
	/**
	 * Action names are compared with equalsIgnoreCase in execute, so "PRINT" or "Message" are
	 * accepted as well.
	 */
	static String STR_LOG_TAG = "TPReporter_Plugin";
	static String STR_PLUGIN_COMMAND_PRINT = "print";
	static String STR_PLUGIN_COMMAND_MSG = "message";
	static String STR_PLUGINACTION_INIT = "init";
	/**
	 * Static so that the static sendJavascript can reach it; it holds the callback of the most
	 * recent "message" action, is replaced by each new one and is cleared by
	 * _unRegisterScanCallback.
	 */
	private static CallbackContext m_cmCallbackContext;
	
	/**
	 * Keys read from the positional argument objects in _doSendReport; STR_JSON_TYPE and
	 * STR_JSON_MSGTYPE share the text "type" but are read from different objects, the where data
	 * and the message settings.
	 */
	static String STR_JSON_TABLE = "table";
	static String STR_JSON_SIDX = "sessionindex";
	static String STR_JSON_NAME = "name";
	static String STR_JSON_CREATE = "create";
	static String STR_JSON_PRINTER = "printer";
	static String STR_JSON_SYSFOLDER = "systemfolder";
	static String STR_JSON_REPORT = "report";
	static String STR_JSON_CONNTYPE = "conntype";
	static String STR_JSON_IP = "ipaddr";
	static String STR_JSON_PORT = "port";
	static String STR_JSON_BTPAIRNAME = "btpairname";
	static String STR_JSON_FIELDS = "fields";
	static String STR_JSON_FIELD = "field";
	static String STR_JSON_WHERE = "where";
	static String STR_JSON_TYPE = "type";
	static String STR_JSON_LIMITS = "limits";
	static String STR_JSON_OFFSET = "offset";
	static String STR_JSON_LIMIT = "limit";
	static String STR_JSON_SORT = "sort";
	static String STR_JSON_ORDER = "order";
	static String STR_JSON_MESSAGE = "message";
	static String STR_JSON_MSGTYPE = "type";
	static String STR_JSON_ACCOUNT = "account";
	static String STR_JSON_RECIPIENTS = "recipients";
	static String STR_JSON_ASATTACHMENT = "asattachment";
	static String STR_JSON_ATTACHMENTFILENAME = "attchfilename";
	static String STR_JSON_SUBJECT = "subject";
	static String STR_JSON_REGISTERED = "registered";
	static String STR_JSON_TPCLIVE = "tpclive";
	
	/* JSON result values for report send */
	static String STR_JSON_EVENT = "EVENT";
	/**
	 * Key and value of the one-field object pushed through the message callback when an activity
	 * returns to this plugin.
	 */
	static String STR_JSON_EVENT_ACTION = "MESSAGE SENT";
	
	/**
	 * Values for m_nDeviceType; they select which argument position holds the destination settings
	 * and which send branch runs.
	 */
	static int INT_REPORT_SENDER_PRINT = 0;
	static int INT_REPORT_SENDER_MESSAGE = 1;
	/**
	 * Connection type codes read from "conntype"; only TCP/IP and Bluetooth have send branches, so
	 * RS232 or any other number renders the report but sends nothing while the request still
	 * reports success.
	 */
	static int INT_CONNTYPE_RS232 = 0;
	static int INT_CONNTYPE_TCPIP = 1;
	static int INT_CONNTYPE_BT = 2;
	/**
	 * Message type codes read from the message "type"; every value other than 0 takes the SMS
	 * branch.
	 */
	static int INT_MSGTYPE_EMAIL = 0;
	static int INT_MSGTYPE_SMS = 1;

	public PTS_TPDB m_pTPDatabase = null;
	/**
	 * Replaced at the start of every print or message run, and read by _cleanup to find the
	 * attachment files of the latest report.
	 */
	private PTS_ReportFormat m_pReport = null;
	private int m_nDeviceType = INT_REPORT_SENDER_PRINT ;
	/**
	 * Printer connection type and message type persist between calls: a request without "conntype"
	 * or "type" reuses the last value, starting at TCP/IP and email.
	 */
	private int m_nPrinterConnType = INT_CONNTYPE_TCPIP ;
	private int m_nMessageType = INT_MSGTYPE_EMAIL;
	
	/**
	 * "init", "print" and "message" each queue work on the Cordova thread pool and return true at
	 * once, so their results arrive later on the callback. An unknown action returns false, which
	 * Cordova reports as an invalid action.
	 */
	@Override
	public boolean execute(String pstrAction, JSONArray pjsonArgs, CallbackContext pCallbackContext)
	{
		boolean bRet = true;
		
		try
		{
			if (pstrAction.equalsIgnoreCase(STR_PLUGINACTION_INIT))
			{ 
				_pluginInit(pjsonArgs, pCallbackContext);
			}
			else if (pstrAction.equalsIgnoreCase(STR_PLUGIN_COMMAND_PRINT))
			{
				 _pluginPrint(pjsonArgs, pCallbackContext);
			}
			else if (pstrAction.equalsIgnoreCase(STR_PLUGIN_COMMAND_MSG))
			{
				// Registering first sends NO_RESULT with keepCallback set, which keeps the
				// callback open; on success _pluginMsg sends nothing more itself, and the sent
				// event arrives later through sendJavascript.
				registerMsgCallback(pCallbackContext);
				_pluginMsg(pjsonArgs, pCallbackContext);
			}
			else
			{
				Log.d(STR_LOG_TAG, "Invalid Command received.");
				bRet = false;
			}
		}
		catch (Exception ex)
		{
			// An exception raised while dispatching is sent to the caller as an error, but bRet
			// stays true, so Cordova still treats the action as recognised.
			Log.d(STR_LOG_TAG, "TPReporter_Plugin.execute: Exception: " + ex.getMessage());
			pCallbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
		}
		
		return bRet;
	}
	
	/**
	 * Request code, result code and intent data are not read; any activity result delivered to
	 * this plugin produces the same event object.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data)
	{
		JSONObject obj = new JSONObject();

		try
		{
			obj.put(STR_JSON_EVENT, STR_JSON_EVENT_ACTION);
		}
		catch(JSONException ex)
		{
			return;
		}

		sendJavascript(obj);
	}

	/**
	 * Does nothing when no message callback is registered. keepCallback leaves the JavaScript
	 * handler open for further events.
	 */
	public static void sendJavascript(JSONObject _json)
	{
		if (m_cmCallbackContext == null)
		{
			return;
		}
		
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, _json);
		pluginResult.setKeepCallback(true);
		m_cmCallbackContext.sendPluginResult(pluginResult);
	}

	
	
	/**
	 * Returns false only if sending the NO_RESULT throws, in which case the same context receives
	 * an error with the exception message.
	 */
	public boolean registerMsgCallback(CallbackContext scanCallbackContext)
	{
		boolean bRet = true;
		
		try
		{
			m_cmCallbackContext = scanCallbackContext;
			PluginResult pPluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
			pPluginResult.setKeepCallback(true);
			
			m_cmCallbackContext.sendPluginResult(pPluginResult);
		}
		catch (Exception ex)
		{
			bRet = false;
			m_cmCallbackContext.error(ex.getMessage());
		}
		
		return bRet;
	}
	
	/**
	 * After this call, sendJavascript drops events until the next "message" action registers a
	 * callback again.
	 */
	protected void _unRegisterScanCallback()
	{
		m_cmCallbackContext = null;
	}
	
	
	/**
	 * Argument 0 must itself be a JSON array; _initReporter reads its elements 0, 1 and 3. Because
	 * _cleanup and _initReporter log and absorb their own exceptions, malformed settings still
	 * yield the OK result with 0; only a non-array argument 0 reaches the error branch.
	 */
	private void _pluginInit(final JSONArray jsonData, final CallbackContext pContext) 
	{	
		cordova.getThreadPool().execute(new Runnable() 
		{				
			@Override
			public void run() 
			{
				try
				{
					_cleanup();
					_initReporter(jsonData.getJSONArray(0));
			
					pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 0));
				}
				catch (Exception ex)
				{
					Log.d(STR_LOG_TAG, "TPReporter_Plugin._pluginInit: Exception: " + ex.getMessage());
					pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
				}
			}
		});
	}
	
	private void _pluginPrint(final JSONArray jsonData, final CallbackContext pContext) 
	{	
		cordova.getThreadPool().execute(new Runnable() 
		{				
			@Override
			public void run() 
			{
				try
				{	
					// A new formatter for each print means no output, filters or attachment list
					// carry over from earlier requests; m_nDeviceType must be set before
					// _doSendReport, because it decides whether argument position 1 or 2 supplies
					// the destination settings.
					m_pReport = new PTS_ReportFormat(cordova);
					m_pReport.addReportSendEventListener(getReporterPlugin());
					m_nDeviceType = INT_REPORT_SENDER_PRINT;
					Boolean bRet = _doSendReport((JSONArray)jsonData.get(0));
					
					// Success reports true; a false result from _doSendReport, for example an
					// empty query, gives an error with no message.
					if (bRet == true)
					{
						pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, bRet.booleanValue()));
					}
					else
					{
						pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					}
				}
				catch (Exception ex)
				{
					Log.d(STR_LOG_TAG, "TPReporter_Plugin._pluginPrint: Exception: " + ex.getMessage());
					pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
				}
			}
		});
	}
	
	private void _pluginMsg(final JSONArray jsonData, final CallbackContext pContext) 
	{	
		cordova.getThreadPool().execute(new Runnable() 
		{				
			@Override
			public void run() 
			{
				try
				{	
					// The message subclass is needed because the email branches of _doSendReport
					// cast m_pReport to PTS_ReportFormat_Message.
					m_pReport = new PTS_ReportFormat_Message(cordova);
					m_pReport.addReportSendEventListener(getReporterPlugin());
					m_nDeviceType = INT_REPORT_SENDER_MESSAGE;
					
					Boolean bRet = _doSendReport((JSONArray)jsonData.get(0));
					
					// Only failure is reported on this context; success is reported later through
					// the kept-open callback when the email or SMS activity returns.
					if (bRet == false)
					{
						pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
					}
				}
				catch (Exception ex)
				{
					Log.d(STR_LOG_TAG, "TPReporter_Plugin._pluginMsg: Exception: " + ex.getMessage());
					pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, ex.getMessage()));
				}
			}
		});
	}
	
	
	/**
	 * Expects device settings at index 0, host settings at index 1 and sessions at index 3; a
	 * missing or non-object entry throws before any settings are applied, and the exception is
	 * only logged.
	 */
	private void _initReporter(JSONArray jsonData)
	{
		try
		{
			PTS_TPDB pDatabase = getTPDatabase();
			JSONObject jsonDeviceSettings = jsonData.getJSONObject(0);
			JSONObject jsonTPCLiveSettings = jsonData.getJSONObject(1);
			JSONObject jsonSessions = jsonData.getJSONObject(3);
			
			if (pDatabase != null)
			{
				pDatabase.getTPDeviceMgr().initFromJSON(jsonDeviceSettings);
			}
	
			// The sync manager is configured after the device manager, first with hosts and then
			// with the session list.
			TPC_SyncMgr pTPCLiveSyncManager = pDatabase.getTPCLiveSyncMgr();
			if (pTPCLiveSyncManager != null)
			{
				pTPCLiveSyncManager.initHostsFromJSON(jsonTPCLiveSettings);
				pTPCLiveSyncManager.setSyncSessionMgr(jsonSessions);
			}
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "TPReporterPlugin._initReporter: Exception: " + ex.getMessage());
		}	
	}
	
	/**
	 * Generates the requested report.
	 *  
	 * @param jsonData - The JSON data stored in an JSONArray received from the javascript TPReporter communicator object.
	 */
	private Boolean _doSendReport(JSONArray jsonData)
	{
		Boolean bRet = false;
		Cursor cursorTable = null;

		try
		{
			JSONObject jSessionData = null;
			JSONObject jPrinterData = null;
			JSONObject jMessageData = null;
			JSONObject jFieldData = null;
			JSONObject jWhereData = null;
			JSONObject jLimits = null;
			JSONObject jSortData = null;
			JSONObject jTPCLiveData = null;

			
			// Positions are fixed and only trailing ones may be left out: a three-element array
			// yields session, printer and message data, and the rest stay null.
			if (jsonData.length() >= 1)
			{
				jSessionData = jsonData.getJSONObject(0);
			}
			
			if (jsonData.length() >= 2)
			{
				jPrinterData = jsonData.getJSONObject(1);
			}
			
			if (jsonData.length() >= 3)
			{
				jMessageData = jsonData.getJSONObject(2);
			}
			
			if (jsonData.length() >= 4)
			{
				jFieldData = jsonData.getJSONObject(3);
			}
			
			if (jsonData.length() >= 5)
			{
				jWhereData = jsonData.getJSONObject(4);
			}
			
			if (jsonData.length() >= 6)
			{
				jLimits = jsonData.getJSONObject(5);
			}
			
			if (jsonData.length() >= 7)
			{
				jSortData = jsonData.getJSONObject(6);
			}
			
			if (jsonData.length() >= 8)
			{
				jTPCLiveData = jsonData.getJSONObject(7);
			}
			
			/*
			 * Session data contains properties relating to the data we are trying to access via the plugin. There are two options,
			 * specifying the table name or specifying the session index value.
			 */
			
			int iSessionIndex = -1;
			// An empty table name, together with a session index of -1, selects the field-only
			// path further down.
			String strTableName = "";
			Boolean bCreateTable = false;	// For creating temporary tables on calls to SelectData
			JSONObject jTableData = null;

			if (jSessionData != null)
			{
				jTableData = jSessionData.getJSONObject(STR_JSON_TABLE);
			}

			// A session index that is not an integer is logged and treated as -1, so the request
			// falls through to the table-name or field-only path instead of failing.
			try
			{
				if (jTableData.has(STR_JSON_SIDX))
				{
					iSessionIndex = jTableData.getInt(STR_JSON_SIDX);
				}
			}
			catch (Exception ex)
			{
				Log.d(STR_LOG_TAG, "TPReporterPlugin._doSendReport: Unexpected value for Session Index: Exception: " + ex.getMessage());
				iSessionIndex = -1;
			}
			
			if (jTableData.has(STR_JSON_NAME) == true)
			{
				strTableName = jTableData.getString(STR_JSON_NAME);
			}
			
			if (jTableData.has(STR_JSON_CREATE) == true)
			{
				bCreateTable = jTableData.getBoolean(STR_JSON_CREATE);
			}
		
			/*
			 * Printer data contains the properties relating to the receiving device,
			 */
			
			String strReportFolder = "";
			String strReportName = "";
			String strReportPath = "";
			String strIP = "";
			int nPort = 0;
			String strBTPairName = "";
			Boolean bRegistered = false;
			Boolean bAsAttachment = false;
			// Default name used for the attachment file when the message settings give none.
			String strAttachmentFileName = "message.txt";
			String strSubject = "";
			JSONObject jPrinterInfo = null;
			
			// Print settings come from position 1 under "printer" and message settings from
			// position 2 under "message"; both fill the same locals, with the message "recipients"
			// stored in strIP.
			if (m_nDeviceType == INT_REPORT_SENDER_PRINT)
			{
				if (jPrinterData != null)
				{
					jPrinterInfo = jPrinterData.getJSONObject(STR_JSON_PRINTER);
				}
					
				if (jPrinterInfo.has(STR_JSON_SYSFOLDER) == true)
				{
					strReportFolder = jPrinterInfo.getString(STR_JSON_SYSFOLDER);
				}
				
				if (jPrinterInfo.has(STR_JSON_REPORT) == true)
				{
					strReportName = jPrinterInfo.getString(STR_JSON_REPORT);
				}
				
				if (jPrinterInfo.has(STR_JSON_CONNTYPE) == true)
				{
					m_nPrinterConnType = jPrinterInfo.getInt(STR_JSON_CONNTYPE);
				}
				
				if (jPrinterInfo.has(STR_JSON_IP) == true)
				{
					strIP = jPrinterInfo.getString(STR_JSON_IP);
				}
				
				if (jPrinterInfo.has(STR_JSON_PORT) == true)
				{
					try
					{
						nPort = jPrinterInfo.getInt(STR_JSON_PORT);
					}
					catch (Exception ex)
					{
						nPort = 0;
					}
				}
				
				if (jPrinterInfo.has(STR_JSON_BTPAIRNAME) == true)
				{
					strBTPairName = jPrinterInfo.getString(STR_JSON_BTPAIRNAME);
				}
				
				if (jPrinterInfo.has(STR_JSON_REGISTERED) == true)
				{
					bRegistered = jPrinterInfo.getBoolean(STR_JSON_REGISTERED);
				}
				
				// The path is built by plain concatenation, so the folder must start and end with
				// a separator: for example ".../files" + "/reports/" + "inv.rpt" gives
				// ".../files/reports/inv.rpt".
				strReportPath = cordova.getActivity().getExternalFilesDir(null).getAbsolutePath() + strReportFolder + strReportName;
			}
			else if (m_nDeviceType == INT_REPORT_SENDER_MESSAGE)
			{
				if (jMessageData != null)
				{
					jPrinterInfo = jMessageData.getJSONObject(STR_JSON_MESSAGE);
				}
				
				if (jPrinterInfo.has(STR_JSON_SYSFOLDER) == true)
				{
					strReportFolder = jPrinterInfo.getString(STR_JSON_SYSFOLDER);
				}
				
				if (jPrinterInfo.has(STR_JSON_REPORT) == true)
				{
					strReportName = jPrinterInfo.getString(STR_JSON_REPORT);
				}
				
				if (jPrinterInfo.has(STR_JSON_MSGTYPE) == true)
				{
					m_nMessageType = jPrinterInfo.getInt(STR_JSON_MSGTYPE);
				}
				
				if (jPrinterInfo.has(STR_JSON_ACCOUNT) == true)
				{
					jPrinterInfo.getString(STR_JSON_ACCOUNT);
				}
				
				// For messages the recipients take the place of the host address.
				if (jPrinterInfo.has(STR_JSON_RECIPIENTS) == true)
				{
					strIP = jPrinterInfo.getString(STR_JSON_RECIPIENTS);
				}
				
				if (jPrinterInfo.has(STR_JSON_ASATTACHMENT) == true)
				{
					bAsAttachment = jPrinterInfo.getBoolean(STR_JSON_ASATTACHMENT);
				}
				
				if (jPrinterInfo.has(STR_JSON_ATTACHMENTFILENAME) == true)
				{
					strAttachmentFileName = jPrinterInfo.getString(STR_JSON_ATTACHMENTFILENAME);
				}
				
				if (jPrinterInfo.has(STR_JSON_SUBJECT) == true)
				{
					strSubject = jPrinterInfo.getString(STR_JSON_SUBJECT);
				}
				
				if (jPrinterInfo.has(STR_JSON_REGISTERED) == true)
				{
					bRegistered = jPrinterInfo.getBoolean(STR_JSON_REGISTERED);
				}
				
				strReportPath = cordova.getActivity().getExternalFilesDir(null).getAbsolutePath() + strReportFolder + strReportName;
			}
		
			/*
			 * Field data contains the properties relating to the table fields we wish to include in the generated report. This can
			 * be a mix of standard and custom fields contained in a table identified in the session properties above.
			 */
			JSONArray jArrayColumns = null;
			if (jFieldData != null)
			{
				// The field array goes to the formatter before printing so it can register the
				// file names of binary-field attachments.
				jArrayColumns = jFieldData.getJSONArray(STR_JSON_FIELDS);
				
				/*
				 * Now init any binary attachments file names contained in the data.
				 */
				m_pReport.initBinaryFieldAttachments(jArrayColumns);
			}
			
			/*
			 * Filter data contains the properties relating to the row filters we wish to apply in the generated report.
			 */
			JSONArray jArrayWhere = null;
			if (jWhereData != null)
			{
				jArrayWhere = jWhereData.getJSONArray(STR_JSON_WHERE);
			}
			
			/*
			 * Limit data contains the offset and the row limit applied to the query.
			 */
			int iOffset = 0, iLimit = 1;
			JSONObject jSqlLimits = null;
			if (jLimits != null)
			{
				jSqlLimits = jLimits.getJSONObject(STR_JSON_LIMITS);
			}
			
			if (jSqlLimits.has(STR_JSON_OFFSET) == true)
			{
				iOffset = Integer.parseInt(jSqlLimits.getString(STR_JSON_OFFSET));
			}
			
			if (jSqlLimits.has(STR_JSON_LIMIT) == true)
			{
				iLimit = Integer.parseInt(jSqlLimits.getString(STR_JSON_LIMIT));
			}
			
			/*
			 * Sort data is used to provide a sort order to the generated report where necessary.
			 */
			JSONObject jSortInfo = null;
			// Only the first sort criterion is used; a missing or malformed sort array is ignored
			// and the report is unsorted.
			if (jSortData != null)
			{
				try
				{
					JSONArray jSortCriteria = jSortData.getJSONArray(STR_JSON_SORT);
					
					if ((jSortCriteria != null) && (jSortCriteria.length() > 0))
					{
						jSortInfo = jSortCriteria.getJSONObject(0);	
					}
				}
				catch (Exception ex)
				{
					jSortInfo = null;
				}
			}
			
			String strSort = "";
			
			PTS_DBFilterField.eFilterType eFilterType = PTS_DBFilterField.eFilterType.eftAnd;
		
			// Builds the sort clause as field and order: field "qty" with order "DESC" gives "qty
			// DESC", while an order without a field gives " DESC".
			if (jSortInfo != null)
			{
				if (jSortInfo.has(STR_JSON_FIELD) == true)
				{
					strSort = "" + jSortInfo.getString(STR_JSON_FIELD);
				}
				else
				{
					strSort = "";
				}
				
				if (jSortInfo.has(STR_JSON_ORDER) == true)
				{
					strSort = strSort + " " + jSortInfo.getString(STR_JSON_ORDER);
				}
			}
			
			// The combine mode for filters comes from "type" in the where object, parsed from a
			// string to an int and mapped with fromInt; it defaults to And.
			if (jWhereData.has(STR_JSON_TYPE) == true)
			{
				String strValue = jWhereData.getString(STR_JSON_TYPE);
				eFilterType = PTS_DBFilterField.eFilterType.fromInt(Integer.parseInt(strValue));
			}
				
			/*
			 * TPCLive options ...
			 */
			boolean bTPCLive = false;
			// When "tpclive" is present, jTPCLiveData is narrowed to that inner object and passed
			// to the session query; on any exception it becomes null and the flag false.
			if (jTPCLiveData != null)
			{
				try 
				{
					jTPCLiveData = jTPCLiveData.getJSONObject(STR_JSON_TPCLIVE);
				
					if ((jTPCLiveData != null) && (jTPCLiveData.has("enabled") == true))
					{
						bTPCLive = jTPCLiveData.getBoolean("enabled");
					}						
					else
					{
						bTPCLive = false;
					}
				}
				catch (Exception ex)
				{
					Log.d(STR_LOG_TAG, "TPReporterPlugin._doSendReport: TPCLive properties not found in JSON element.");
					jTPCLiveData = null;
					bTPCLive = false;
				}
			}

			// The blob table name is set from the session index and TPCLive flag even when the
			// index is -1; trial mode is on whenever the request does not mark the report as
			// registered.
			m_pReport.setBlobTableName(PTS_TPDB._getSessionBlobTableName(iSessionIndex, bTPCLive));
			m_pReport.setTrialMode(!bRegistered);
				
			PTS_TPDB pDatabase = getTPDatabase();
			if (pDatabase != null)
			{
				// Execute the SQL on the database ...
				if (iSessionIndex >= 0)
				{	
					JSONArray jFilters = null;
						
					// When the report file defines filters, its filter type replaces the request's
					// type and the request's where entries are placed in front of the file's
					// filters; otherwise only the request's where entries are used.
					if (m_pReport.processFilters(strReportPath) && (m_pReport.getJSONFilters() != null))
					{
						jFilters = m_pReport.getJSONFilters();
						eFilterType = m_pReport.m_eFilterType;
						
						if ((jArrayWhere != null) && (jArrayWhere.length() > 0))
						{
							jFilters = PTS_GenLib.concatArray(new JSONArray[] { jArrayWhere, jFilters });
						}
						else
						{
							if (jFilters == null)
							{
								jFilters = jArrayWhere;
							}
						}
					}
					else
					{
						jFilters = jArrayWhere;
					}
						
					// A cursor with no rows reports isAfterLast as true, so an empty result skips
					// rendering and sending and leaves bRet false.
					cursorTable = pDatabase.selectSessionData_getCursor(iSessionIndex, jArrayColumns, jFilters, eFilterType, strSort, iOffset, iLimit, jTPCLiveData);
					
					if (cursorTable.isAfterLast() == false)
					{
						// The rendered text is held by the formatter and read again through
						// getReportOutput for each send and for the log line.
						m_pReport.print(strReportPath, cursorTable);
						
						// Use the report's encoding, if one is requested.
						String strEncodePath = "";
						// An empty encoding string leaves each client on its own default encoding.
						if (m_pReport.getDoEncode())
						{
							strEncodePath = m_pReport.getEncodingToUse();
						}
						
						if (m_nDeviceType == INT_REPORT_SENDER_PRINT)
						{
							// Send the data
							if (m_nPrinterConnType == INT_CONNTYPE_TCPIP)
							{
								// TCP conn
								PTS_SocketClient SocketClient = new PTS_SocketClient();											
								SocketClient.setHostAddress(strIP);
								SocketClient.setHostPort(nPort);
								
								if (strEncodePath.equals("") == false)
								{
									SocketClient.setEncodingToUse(strEncodePath);
								}
								
								SocketClient.sendData(m_pReport.getReportOutput().toString());
								SocketClient.disconnect();
							}
							else if (m_nPrinterConnType == INT_CONNTYPE_BT)
							{
								// The device plugin's printer peripheral is used unless it is
								// missing or set to pair only; otherwise a direct socket is opened
								// by pair name. connect runs only if initialize succeeded, and
								// disconnect is called either way.
								boolean bPrintDataViaSocket = true;
								PTS_DevicePeripheral_BTPrinter pBTPrinterPeripheral = getConnectedBTPeripheral();
								
								if (pBTPrinterPeripheral != null)
								{
									if (pBTPrinterPeripheral.getPairOnly() == false)
									{
										pBTPrinterPeripheral.sendData(m_pReport.getReportOutput().toString());
										bPrintDataViaSocket = false;
									}
								}

								if (bPrintDataViaSocket)
								{
									// Bluetooth conn
									PTS_BTClient BTSocket = new PTS_BTClient();
									Boolean bSuc = false;
	
									bSuc = BTSocket.initialize(strBTPairName);
										
									if (bSuc)
									{
										bSuc = BTSocket.connect(false);
									}
										
									if (bSuc)
									{
										if (strEncodePath.equals("") == false)
										{
											BTSocket.setEncodingToUse(strEncodePath);
										}
											
										BTSocket.sendData(m_pReport.getReportOutput().toString());
									}
										
									BTSocket.disconnect();
								}
							}
						}
						else if (m_nDeviceType == INT_REPORT_SENDER_MESSAGE)
						{
							if (m_nMessageType == INT_MSGTYPE_EMAIL)
							{	
								// Non-empty recipients taken from the report file win over the
								// request's "recipients" value.
								String strRecipients = ("".equals(((PTS_ReportFormat_Message)m_pReport).getRecipients()) == false) ? ((PTS_ReportFormat_Message)m_pReport).getRecipients() : strIP;
								String strMsgSubject = ((PTS_ReportFormat_Message)m_pReport).getSubject() != "" ? ((PTS_ReportFormat_Message)m_pReport).getSubject() : strSubject;
								String strContent = m_pReport.getReportOutput().toString();
								
								// In attachment mode the output is written to a file in the
								// formatter's temporary folder and added to the attachment list,
								// and the email body is sent empty; the file stays until _cleanup
								// runs on the next init.
								if (bAsAttachment)
								{
									// Write out the report output to a temporary folder and add the file path to the vector ...
									String strAttachmentFile = m_pReport.getAttachmentTempFolder() + strAttachmentFileName;
									// _getAttachmentFile throws when the attachment name resolves
									// outside the temporary folder, which aborts the send and
									// makes the request return false.
									BufferedWriter bw = new BufferedWriter(new FileWriter(_getAttachmentFile(m_pReport.getAttachmentTempFolder(), strAttachmentFile)));
									bw.write(m_pReport.getReportOutput().toString());
									bw.flush();
									bw.close();
									
									m_pReport.addAttachmentToList(strAttachmentFile);
									strContent = "";
								}
								
								PTS_GenLib.sendEmail(cordova, strRecipients, strMsgSubject, strContent, m_pReport.getAttachmentList(), this);
							}
							else 	// SMS 
							{
								Log.d(STR_LOG_TAG, "Sending SMS");
								// The SMS goes to the "recipients" value held in strIP, with the
								// whole report output as its text; attachments are not used here.
								PTS_GenLib.sendSms(cordova, strIP, m_pReport.getReportOutput().toString(), this);
							}
						}
						
						// True means the send step finished without an exception; it does not
						// confirm delivery.
						bRet = true;
						Log.d(STR_LOG_TAG, "Generated Report: " + m_pReport.getReportOutput().toString());
					}	
				}
				else
				{
					// Get the cursor
					if (strTableName.length() > 0)
					{
						// On the table path, report-file filters are used only when the request
						// gives no where entries, and they replace the request's entries instead
						// of being merged as on the session path.
						if ((jArrayWhere.length() <= 0) && m_pReport.processFilters(strReportPath) && (m_pReport.getJSONFilters() != null))
						{
							jArrayWhere = m_pReport.getJSONFilters();
							eFilterType = m_pReport.m_eFilterType;
						}
						
						// bCreateTable is passed through unchanged to the table query.
						cursorTable = pDatabase.selectData_GetCursor(strTableName, jArrayColumns, jArrayWhere, eFilterType, strSort, iOffset, iLimit, bCreateTable);
						
						if (cursorTable.isAfterLast() == false)
						{
							m_pReport.print(strReportPath, cursorTable);
							
							// Use the report's encoding, if one is requested.
							String strEncodePath = "";
							if (m_pReport.getDoEncode())
							{
								strEncodePath = m_pReport.getEncodingToUse();
							}
							
							if (m_nDeviceType == INT_REPORT_SENDER_PRINT)
							{
								// Send the data
								if (m_nPrinterConnType == INT_CONNTYPE_TCPIP)
								{
									// TCP conn
									PTS_SocketClient SocketClient = new PTS_SocketClient();											
									SocketClient.setHostAddress(strIP);
									SocketClient.setHostPort(nPort);
									
									if (strEncodePath.equals("") == false)
									{
										SocketClient.setEncodingToUse(strEncodePath);
									}
									
									SocketClient.sendData(m_pReport.getReportOutput().toString());
									SocketClient.disconnect();
								}
								else if (m_nPrinterConnType == INT_CONNTYPE_BT)
								{
									boolean bPrintDataViaSocket = true;
									PTS_DevicePeripheral_BTPrinter pBTPrinterPeripheral = getConnectedBTPeripheral();
									
									if (pBTPrinterPeripheral != null)
									{
										if (pBTPrinterPeripheral.getPairOnly() == false)
										{
											pBTPrinterPeripheral.sendData(m_pReport.getReportOutput().toString());
											bPrintDataViaSocket = false;
										}
									}

									if (bPrintDataViaSocket)
									{
										// Bluetooth conn
										PTS_BTClient BTSocket = new PTS_BTClient();
										Boolean bSuc = false;
	
										bSuc = BTSocket.initialize(strBTPairName);
										
										if (bSuc)
										{
											bSuc = BTSocket.connect(false);
										}
										
										if (bSuc)
										{
											if (strEncodePath.equals("") == false)
											{
												BTSocket.setEncodingToUse(strEncodePath);
											}
											
											BTSocket.sendData(m_pReport.getReportOutput().toString());
										}
										
										BTSocket.disconnect();
									}
								}
							}
							else if (m_nDeviceType == INT_REPORT_SENDER_MESSAGE)
							{
								if (m_nMessageType == INT_MSGTYPE_EMAIL)
								{	
									String strRecipients = ("".equals(((PTS_ReportFormat_Message)m_pReport).getRecipients()) == false) ? ((PTS_ReportFormat_Message)m_pReport).getRecipients() : strIP;
									String strMsgSubject = ((PTS_ReportFormat_Message)m_pReport).getSubject() != "" ? ((PTS_ReportFormat_Message)m_pReport).getSubject() : strSubject;
									String strContent = m_pReport.getReportOutput().toString();
									
									if (bAsAttachment)
									{
										// Write out the report output to a temporary folder and add the file path to the vector ..
										String strAttachmentFile = m_pReport.getAttachmentTempFolder() + strAttachmentFileName;
										BufferedWriter bw = new BufferedWriter(new FileWriter(_getAttachmentFile(m_pReport.getAttachmentTempFolder(), strAttachmentFile)));
										bw.write(m_pReport.getReportOutput().toString());
										bw.flush();
										bw.close();
										
										m_pReport.addAttachmentToList(strAttachmentFile);
										strContent = "";
									}
									
									PTS_GenLib.sendEmail(cordova, strRecipients, strMsgSubject, strContent, m_pReport.getAttachmentList(), this);
								}
								else 	// SMS 
								{
									Log.d(STR_LOG_TAG, "Sending SMS");
									PTS_GenLib.sendSms(cordova, strIP, m_pReport.getReportOutput().toString(), this);
								}
							}
							
							bRet = true;
						}	
					}
					else
					{
						// Without a table name the report is printed from the field data.
						m_pReport.print(strReportPath, jArrayColumns);
						
						// Use the report's encoding, if one is requested.
						String strEncodePath = "";
						if (m_pReport.getDoEncode())
						{
							strEncodePath = m_pReport.getEncodingToUse();
						}
						
						if (m_nDeviceType == INT_REPORT_SENDER_PRINT)
						{
							// Send the data
							if (m_nPrinterConnType == INT_CONNTYPE_TCPIP)
							{
								// TCP conn
								PTS_SocketClient SocketClient = new PTS_SocketClient();											
								SocketClient.setHostAddress(strIP);
								SocketClient.setHostPort(nPort);
								
								if (strEncodePath.equals("") == false)
								{
									SocketClient.setEncodingToUse(strEncodePath);
								}
								
								SocketClient.sendData(m_pReport.getReportOutput().toString());
								SocketClient.disconnect();
							}
							else if (m_nPrinterConnType == INT_CONNTYPE_BT)
							{
								boolean bPrintDataViaSocket = true;
								PTS_DevicePeripheral_BTPrinter pBTPrinterPeripheral = getConnectedBTPeripheral();
								
								if (pBTPrinterPeripheral != null)
								{
									if (pBTPrinterPeripheral.getPairOnly() == false)
									{
										pBTPrinterPeripheral.sendData(m_pReport.getReportOutput().toString());
										bPrintDataViaSocket = false;
									}
								}

								if (bPrintDataViaSocket)
								{
									// Bluetooth conn
									PTS_BTClient BTSocket = new PTS_BTClient();
									Boolean bSuc = false;
	
									bSuc = BTSocket.initialize(strBTPairName);
									
									if (bSuc)
									{
										bSuc = BTSocket.connect(false);
									}
									
									if (bSuc)
									{
										if (strEncodePath.equals("") == false)
										{
											BTSocket.setEncodingToUse(strEncodePath);
										}
										
										BTSocket.sendData(m_pReport.getReportOutput().toString());
									}
									
									BTSocket.disconnect();
								}
							}
						}
						else if (m_nDeviceType == INT_REPORT_SENDER_MESSAGE)
						{
							if (m_nMessageType == INT_MSGTYPE_EMAIL)
							{	
								String strRecipients = ("".equals(((PTS_ReportFormat_Message)m_pReport).getRecipients()) == false) ? ((PTS_ReportFormat_Message)m_pReport).getRecipients() : strIP;
								String strMsgSubject = ((PTS_ReportFormat_Message)m_pReport).getSubject() != "" ? ((PTS_ReportFormat_Message)m_pReport).getSubject() : strSubject;
								String strContent = m_pReport.getReportOutput().toString();
								
								if (bAsAttachment)
								{
									// Write out the report output to a temporary folder and add the file path to the vector ...
									String strAttachmentFile = m_pReport.getAttachmentTempFolder() + strAttachmentFileName;
									BufferedWriter bw = new BufferedWriter(new FileWriter(_getAttachmentFile(m_pReport.getAttachmentTempFolder(), strAttachmentFile)));
									bw.write(m_pReport.getReportOutput().toString());
									bw.flush();
									bw.close();
									
									m_pReport.addAttachmentToList(strAttachmentFile);
									strContent = "";
								}
								
								PTS_GenLib.sendEmail(cordova, strRecipients, strMsgSubject, strContent, m_pReport.getAttachmentList(), this);
							}
							else 	// SMS 
							{
								Log.d(STR_LOG_TAG, "Sending SMS");
								PTS_GenLib.sendSms(cordova, strIP, m_pReport.getReportOutput().toString(), this);
							}
						}
						
						Log.d(STR_LOG_TAG, "Generated Report: " + m_pReport.getReportOutput().toString());
						bRet = true;
					}
				}
			}		
		}
		catch(Exception ex)
		{
			Log.d(STR_LOG_TAG, "TPReporterPlugin._doSendReport Exception: " + ex.getMessage());
		}
		finally
		{
			// Runs on every path, including exceptions, so the session or table cursor never stays
			// open.
			if (cursorTable != null)
			{
				cursorTable.close();
			}
		}
		
		return bRet;
	}
	
	/**
	 * Resolves both paths to canonical form and accepts the file only if it lies under the folder;
	 * for example folder "/tmp/att" with path "/tmp/att/../x.txt" resolves to "/tmp/x.txt" and
	 * throws IOException.
	 */
	private static File _getAttachmentFile(String strFolder, String strPath) throws IOException
	{
		String strBase = new File(strFolder).getCanonicalPath();
		// Adding the trailing separator stops a sibling such as "/tmp/attic/x.txt" from matching
		// the prefix "/tmp/att".
		if (!strBase.endsWith(File.separator))
		{
			strBase = strBase + File.separator;
		}
		
		File fAttachment = new File(strPath).getCanonicalFile();
		if (!fAttachment.getPath().startsWith(strBase))
		{
			throw new IOException("Invalid attachment file name: " + strPath);
		}
		
		return fAttachment;
	}
	
	/**
	 * Deletes the files on the current report's attachment list. Since it only runs from init,
	 * only the most recent report's files are seen; missing files are skipped, delete results are
	 * ignored, and exceptions are logged.
	 */
	private void _cleanup()
	{
		int i = 0;
		Vector<String> vAttachments = null;
		File fAttachment = null;
		
		if (m_pReport == null)
		{
			return;
		}
		
		try
		{
			vAttachments = m_pReport.getAttachmentList();
			
			if (vAttachments != null)
			{
				int nCount = vAttachments.size();
				
				for (i = 0; i < nCount; i++)
				{
					String strFileName = vAttachments.get(i);
					fAttachment = new File(strFileName);
					
					if (fAttachment.exists())
					{
						fAttachment.delete();
					}
				}
			}
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "TPReporter_Plugin._cleanup: Exception: " + ex.getMessage());
		}
	}
	
	/**
	 * Required by the listener interface; report events are ignored.
	 */
	@Override
	public void HandleReportEvent(PTS_ReportFormat.ePTS_ReportEvent ePtsReportEvent) 
	{
		
	}
	
	/**
	 * Returns the plugin itself for use inside the anonymous Runnables, where "this" refers to the
	 * Runnable.
	 */
	protected TPReporter_Plugin getReporterPlugin()
	{
		return this;
	}
}
