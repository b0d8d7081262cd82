/*
 * Holds one reader's connection settings and the Config, Actions, Events, VersionInfo and
 * ReaderCapabilities objects that initRFID creates. connect, cspConnect and AcceptConnection call
 * API3Wrapper. On an accepted result, the native handle is copied into every sub-object,
 * capabilities are fetched and the sub-objects are initialized; otherwise the reader is disposed,
 * marked idle and the error is raised through ProcessErrorCode. The connection state lives in
 * Events, and isConnected derives from it. disconnect releases the sub-objects before the native
 * disconnect, and the next connect recreates them through initRFID. Logging handlers and LogBuffer
 * are static, so all instances share them.
 */
package com.zebra.rfid.api3;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.MemoryHandler;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

	public class RFIDReader {
	
		//Configuration class instances
		public Config Config;
		final int NUM_LOCK_DATA_FIELDS = 5;
		public Actions Actions;
		public Events Events;
		private VersionInfo m_VersionInfo;
		public ReaderCapabilities ReaderCapabilities;
		/**
		 * Native handle of the open connection. initRFID resets it to 0, connect and
		 * AcceptConnection fill it from the wrapper's out-parameter, and postConnectInitialize
		 * copies it into each sub-object.
		 */
		int m_hReaderHandle;	
		private String m_sHostName;
		private String m_sPassword;
		private int m_nPort;
		private int m_nTimeout;
		/**
		 * Cached result only; isConnected recomputes it from m_bDisposed and the Events connection
		 * state on every call.
		 */
		private boolean m_bIsConnected;
		public SecureConnectionInfo SecureConnectionInfo = null;
		/**
		 * Set true by initRFID and cleared only after ReaderCapabilities.getReaderCaps succeeds;
		 * while it is true, postConnectInitialize skips Config, Actions and TagAccess
		 * initialization.
		 */
		private boolean m_bCapabilitiesNotUpdated;
		/**
		 * Cleared by initRFID and set by both Dispose paths. reconnect, disconnect, versionInfo
		 * and Dispose() refuse to run while it is set, whereas the connect methods call initRFID
		 * first, which clears it.
		 */
		private boolean m_bDisposed;
		/**
		 * Static, so shared by all readers; among the constructors only the three-argument one
		 * assigns it, setting 5000 when given a zero timeout.
		 */
		public static int m_defaultLLRPTransactReceiveRespTime;
		public static final int DEFAULT_LLRP_TXN_RSP_TIMEOUT = 5000;
		private static final int LLRP_PORT = 5084;
		NativeLibParams m_nativeLibParams =  null;
		private String m_sProtocol;
		private String m_sTransport;
		/**
		 * Suffix that getHostName cuts off; String.split reads it as a regular expression, and
		 * none of its characters is special there.
		 */
		private static final String devicestr = "::EA";
		/**
		 * Static sink for streamHandler, so log text from every reader instance accumulates in one
		 * buffer.
		 */
		static ByteArrayOutputStream LogBuffer = new ByteArrayOutputStream();    
		//Logger Initialization
		static Level logLevel = Level.OFF;
		static MemoryHandler memoryHandler;
		static public final IRFIDLogger LOGGER = IRFIDLogger.getLogger("RFIDAPI3");
		static StreamHandler streamHandler;
		/**
		 * Per-instance logger, fetched in initRFID under the same name as LOGGER and then given
		 * setRFIDReader.
		 */
		public IRFIDLogger Logger;
		
		 /**
	     * <p>Description: Constructor</p>
	     * <p>Takes no connection parameters; host name, port and timeout</p>
	     * <p>are set through the respective properties.</p>
	     */
		public RFIDReader() {
			// Host, port, timeout, protocol and transport stay at their field defaults (null or
			// 0), and initRFID passes the null protocol and transport to
			// API3Wrapper.AssignMethods.
			initRFID();
		}
		/**
		 * <p>Description: Constructor</p>
		 * <p>hostname - hostname to connect to</p>
		 * <p>port - port to connect to (default value 5084)</p>
		 * <p>timeout - (default value 5000[5 sec])</p>
		 */
		public RFIDReader(String host_name, int port, int timeout) {
			m_sHostName=host_name;
			m_nPort=port;
			m_nTimeout=timeout;

			// A zero port selects the LLRP port 5084.
			if(port == 0)
			{
				m_nPort = LLRP_PORT;
			}

			// A zero timeout becomes 5000 ms for this reader and also for the static default
			// shared by all readers.
			if(timeout == 0)
			{
				m_defaultLLRPTransactReceiveRespTime = DEFAULT_LLRP_TXN_RSP_TIMEOUT;
				m_nTimeout = m_defaultLLRPTransactReceiveRespTime = DEFAULT_LLRP_TXN_RSP_TIMEOUT;
			}
			if(m_nTimeout < 2000)
			{
				try {
					throw new InvalidUsageException("Connect : ", "RFID_API_PARAM_OUT_OF_RANGE");
				} catch (InvalidUsageException e) {
				}
			}
			m_bDisposed=true;
			// This constructor fixes both protocol and transport to "FX".
			m_sProtocol="FX";
			m_sTransport="FX";
			initRFID();
		}
		
		/**
		 * Stores every argument as given; unlike the three-argument constructor, a zero port or
		 * timeout is not replaced by a default.
		 */
		public RFIDReader(String host_name, int port, int timeout, String protocol, String transport) {
			m_sHostName=host_name;
			m_nPort=port;
			m_nTimeout=timeout;
			m_bDisposed=true;
			m_sProtocol=protocol;
			m_sTransport=transport;
			
			initRFID();
		}
		/**
		 * <p>Description: Constructor</p>
		 * <p>hostname - hostname to connect to</p>
		 * <p>port - port to connect to</p>
		 * <p>transport - transport stack type</p>
		 */
		public RFIDReader(String host_name, int port, String transport) {
			LOGGER.log(Level.INFO,"rfid reader constructor");
			m_sHostName=host_name;
			m_nPort=port;
			m_bDisposed=true;
			// Protocol is fixed to "NGE"; the timeout is not set here, so it stays 0 unless
			// setTimeout is called.
			m_sProtocol="NGE";
			m_sTransport=transport;
			initRFID();
		}

		/**
		 * Loads a transport wrapper class by name and, through reflection, calls its
		 * AssignMethods(String) on a new instance; the USB, serial and Bluetooth branches load the
		 * same class and ZIOTC loads another. A missing class returns quietly, a missing method is
		 * only printed, and failures inside the call or during instantiation are rethrown as
		 * RuntimeException.
		 */
		private void initStack(String protocol, String transport) {
			if(transport=="SERVICE_USB")
			{
				Class<?> cls = null;
				try {
					cls = Class.forName("com.zebra.rfid.api3.API3TransportWrapper");
				} catch (ClassNotFoundException e) {
				}
				// A Class.forName failure leaves cls null, so the method returns with the
				// transport left unbound and no error raised.
				if(cls==null)
					return;
				try {
					Method setterMethod = cls.getMethod("AssignMethods", String.class);
					if(setterMethod!=null)
					{
						Object obj = cls.newInstance();
						setterMethod.invoke(obj, transport);
					}
				} catch (NoSuchMethodException | SecurityException e1) {
					
					e1.printStackTrace();
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					
					throw new RuntimeException(e);
				} catch (InstantiationException e) {
					
					throw new RuntimeException(e);
				}
			}
			else if(transport=="SERVICE_SERIAL")
			{
				Class<?> cls = null;
				try {
					cls = Class.forName("com.zebra.rfid.api3.API3TransportWrapper");
				} catch (ClassNotFoundException e) {
				}
				if(cls==null)
					return;
				try {
					Method setterMethod = cls.getMethod("AssignMethods",String.class);
					if(setterMethod!=null)
					{
						Object obj = cls.newInstance();
						setterMethod.invoke(obj,transport);
					}
				} catch (NoSuchMethodException | SecurityException e1) {
					
					e1.printStackTrace();
				} catch (InvocationTargetException e) {
					
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InstantiationException e) {
					throw new RuntimeException(e);
				}
			}
			else if(transport=="BLUETOOTH")
			{
				Class<?> cls = null;
			
				try {
					cls = Class.forName("com.zebra.rfid.api3.API3TransportWrapper");
				} catch (ClassNotFoundException e) {
					}
				if(cls==null)
					return;
				try {
					Method setterMethod = cls.getMethod("AssignMethods", String.class);
					
					if(setterMethod!=null)
					{
						Object obj = cls.newInstance();
						setterMethod.invoke(obj,transport);
					}
				} catch (NoSuchMethodException | SecurityException e1) {
					e1.printStackTrace();
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InstantiationException e) {
					throw new RuntimeException(e);
				}
			}
			else if(transport=="ZIOTC")
			{
				Class<?> cls = null;
				try {
					cls = Class.forName("com.zebra.rfid.api3.ZIOTCTransportWrapper");
				} catch (ClassNotFoundException e) {
				}
				if(cls==null)
					return;
				try {
					Method setterMethod = cls.getMethod("AssignMethods",String.class);
					if(setterMethod!=null)
					{
						Object obj = cls.newInstance();
						setterMethod.invoke(obj,transport);
					}
				} catch (NoSuchMethodException | SecurityException e1) {
					e1.printStackTrace();
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InstantiationException e) {
					throw new RuntimeException(e);
				}
			}

		}
		/**
		 * <p>Description: method to initialize the RFID across all supporting classes.</p>
		 */
		private void initRFID() {
			// Resets the handle and flags on every call but builds each sub-object only when it is
			// null, so a reader released by Dispose(false) gets fresh objects while one still
			// holding them keeps its existing ones.
			m_hReaderHandle=0;
			m_bDisposed=false;
			m_bIsConnected=false;
			if(Logger == null){
				Logger = IRFIDLogger.getLogger("RFIDAPI3");
				Logger.setRFIDReader();
			}
			if(Config == null)
				Config = new Config();
			if(Actions == null)
				Actions = new Actions();
			// Events is built around Actions, so Actions must exist first; after Dispose(false)
			// both are null and are recreated in this order.
			if(Events == null)
				Events = new Events(Actions);
			if(m_VersionInfo == null)
				m_VersionInfo = new VersionInfo();
			if(ReaderCapabilities == null)
				ReaderCapabilities = new ReaderCapabilities();
			if(m_nativeLibParams == null){
				m_nativeLibParams=new NativeLibParams();
			}
	
			m_bCapabilitiesNotUpdated = true;
			// Assign methods from native library
			API3Wrapper.AssignMethods(m_sProtocol, m_sTransport);
			// The handlers are static, so only the first initRFID in the process creates them and
			// attaches memoryHandler to LOGGER. A push level of ALL makes each record the handler
			// accepts flush straight to streamHandler, and both the handler and the logger start
			// at OFF.
			if(streamHandler ==null || memoryHandler == null){
				streamHandler = new StreamHandler(LogBuffer, new SimpleFormatter()); 
				memoryHandler = new MemoryHandler(streamHandler, 10000, logLevel); 
				memoryHandler.setPushLevel(Level.ALL); 
				LOGGER.addHandler(memoryHandler);
				LOGGER.setLevel(Level.OFF);
			}
		}
	
		/**
		 * Runs after a native connect whose result the caller accepted. It marks the reader
		 * CONNECTED before any step that can fail, so an error raised later still leaves the state
		 * connected.
		 */
		private void postConnectInitialize(RFIDResults connectResults) throws InvalidUsageException, OperationFailureException
		{
			m_bIsConnected=true;
			Events.setRfidConnectionState(RfidConnectionState.CONNECTED);
			
			//Assign reader handle
			ReaderCapabilities.m_hReaderHandle = m_hReaderHandle;
			// Each sub-object keeps its own handle field, and all copies are made here, before the
			// capability fetch and the init calls below.
			Config.m_hReaderHandle = m_hReaderHandle;
			Actions.m_hReaderHandle = m_hReaderHandle;
			Actions.Inventory.m_hReaderHandle = m_hReaderHandle;
			Actions.TagAccess.m_hReaderHandle = m_hReaderHandle;
			Actions.TagLocationing.m_hReaderHandle = m_hReaderHandle;
			Actions.PreFilters.m_hReaderHandle = m_hReaderHandle;
			Events.m_hReaderHandle = m_hReaderHandle;
			Events.m_sHostName = m_sHostName;
			 m_VersionInfo.m_hReaderHandle = m_hReaderHandle;
			Actions.TagAccess.OperationSequence.m_hReaderHandle = m_hReaderHandle;
			Actions.TagAccess.NXP.m_hReaderHandle = m_hReaderHandle;
			Actions.TagAccess.Impinj.m_hReaderHandle = m_hReaderHandle;
			OperationFailureException err = null;
			// Capabilities are fetched only for success or region-not-configured. For batch-mode
			// or password-error results the flag stays true, so Config, Actions and TagAccess are
			// not initialized and only Events.init runs.
			if((connectResults == RFIDResults.RFID_API_SUCCESS) || (connectResults == RFIDResults.RFID_READER_REGION_NOT_CONFIGURED))
			{
				try {
					ReaderCapabilities.getReaderCaps();
					m_bCapabilitiesNotUpdated = false;	
				}catch(OperationFailureException ofe) {
					// Held rather than thrown, so that Config.m_ReaderCaps, the trace level and
					// Events.init are still set before the error is raised.
					err = ofe;
				}
			}		
			Config.m_ReaderCaps = ReaderCapabilities;
			Config.setTraceLevel(TRACE_LEVEL.TRACE_LEVEL_OFF);
			if(!m_bCapabilitiesNotUpdated)
			{
				Config.init(m_nativeLibParams);
				Actions.init(m_nativeLibParams, Config.m_ReaderCaps.isUTCClockSupported());
			}
			
			Events.init(m_nativeLibParams);
			
			if (!m_bCapabilitiesNotUpdated) {
				try {
					Actions.TagAccess.init(m_nativeLibParams);
					Actions.TagAccess.OperationSequence.init();
				}catch(OperationFailureException ofe) { 
					// Recorded in err, but the throw below also needs the capabilities flag still
					// set. For example, if caps succeed and TagAccess.init then fails, err is set
					// while the flag is false, so nothing is raised for it.
					err = ofe;
				}
				Actions.TagAccess.m_IsUTCClockSupported = Config.m_ReaderCaps.isUTCClockSupported();
				Events.m_IsUTCClockSupported = Config.m_ReaderCaps.isUTCClockSupported();	
			}
			 
			// Only a failed capability fetch reaches here; a no-connection result also marks the
			// state as a reader-initiated disconnection before the error is raised.
			if(m_bCapabilitiesNotUpdated && (err != null)) {
				if(err.getResults() == RFIDResults.RFID_COMM_NO_CONNECTION)
				{
					Events.setRfidConnectionState(RfidConnectionState.READER_INITIATED_DISCONNECTION);
				}
				ProcessErrorCode.ThrowException(m_hReaderHandle, "Connect",err.getResults(), true );
			}
			// Accepted non-success results such as region-not-configured or batch mode are raised
			// only after all setup, with the state already CONNECTED.
			if(connectResults != RFIDResults.RFID_API_SUCCESS)
			{
				ProcessErrorCode.ThrowException(m_hReaderHandle, "Connect", connectResults, false);
			}
		}
		
		/**
		 * <p>Description:  To get the latest reader capabilities and update the config, action and events classes with it.</p>
		 * @exception InvalidUsageException
		 * @exception OperationFailureException
		 */
		public void PostConnectReaderUpdate() throws InvalidUsageException, OperationFailureException
		{
				// Unlike postConnectInitialize, a capability failure propagates at once and leaves
				// the flag unchanged, while TagAccess failures are swallowed.
				ReaderCapabilities.getReaderCaps();
				m_bCapabilitiesNotUpdated = false;
				Config.init(m_nativeLibParams);
				Actions.init(m_nativeLibParams, Config.m_ReaderCaps.isUTCClockSupported());
				try {
					Actions.TagAccess.init(m_nativeLibParams);
					Actions.TagAccess.OperationSequence.init();
				}catch(OperationFailureException ofe) {
				}
				Actions.TagAccess.m_IsUTCClockSupported = Config.m_ReaderCaps.isUTCClockSupported();
				Events.m_IsUTCClockSupported = Config.m_ReaderCaps.isUTCClockSupported();	
		}
		
		
		
		
		/**
		 * <p>Description: Finalize</p>
		 * <p>Calls Dispose(false) to release the </p>
		 * <p>resources occupied by respective module.</p>
		 */
		@Override
		protected void finalize() throws InvalidUsageException, OperationFailureException {
			// Calls the protected Dispose() method with false parameter i.e. user has not called it
			Dispose(false);
		}
		
		
		/**
		 * <p>Description: Dispose</p>
		 * <p>User can utilize the dispose method to</p>
		 * <p>explicitly release the </p>
		 * <p>acquired resources</p>
		 * @exception Exception
		 */
		public void Dispose() throws Exception
		{
			// A second public Dispose is rejected; the connect methods clear the flag again
			// through initRFID.
			if(true == m_bDisposed)
			{
				throw(new Exception("Dispose : ERROR_DISPOSEDOBJECTACCESS"));
			}
			Dispose(true);
		}
		
		/**
		 * <p>Description: Dispose </p>
		 * <p>This is a protected method which is called</p>
		 * <p>internally both from disposer as well as </p>
		 * <p>finalize methods to release the resources.</p>
		 */
		protected void Dispose(boolean bExport) throws InvalidUsageException, OperationFailureException
		{
			// With bExport true, a connected reader is disconnected, and disconnect itself calls
			// Dispose(false) to release the sub-objects; an unconnected reader is only marked
			// disposed and keeps them. For example, Dispose() on a connected reader runs
			// Dispose(true), then disconnect, then Dispose(false), which frees the objects and
			// sets the flag, then the native Disconnect, and finally the flag is set again here.
			if(!m_bDisposed)
			{
				if(bExport)
				{
					if(true == isConnected())
					{
						disconnect();
					}
				}
				else
				{
					// Releases and nulls each sub-object; isConnected checks m_bDisposed first, so
					// it does not read the nulled Events afterwards.
					Events.dispose();
					Events = null;
					Config.dispose();
					Config = null;
					Actions.Dispose();
					Actions = null;
					m_VersionInfo.Dispose();
					m_VersionInfo = null;
					ReaderCapabilities.dispose();
					ReaderCapabilities = null;
					// The tag data buffer is freed through the current reader handle only when its
					// own handle is nonzero.
					if(m_nativeLibParams.getTagDataHandle() != 0){
						API3Wrapper.DeallocateTag(m_hReaderHandle, m_nativeLibParams.getTagDataHandle());
					}
				}
				m_bDisposed = true;
			}
		}
		/**
		 * <p>Description: Getter method for the Port property.</p>
		 * <p>property - Port</p>
		 * <p>return same port no. which has been set previously</p>
		 * <p>returns zero if port not been set</p>
		 */
		public int getPort()
		{
			// Is 5084 when the three-argument constructor was given 0; otherwise it is the stored
			// value.
			return m_nPort;
		}
		/**
		 * <p>Description: Setter method for the Port property.</p>
		 * <p>property - Port</p>
		 */
		public void setPort(int port)
		{
			m_nPort=port;
		}
		/**
		 * <p>Description: Getter method for the Timeout property.</p>
		 * <p>property - Timeout</p>
		 * <p>returns same timeout value which has been set previously</p>
		 * <p>returns zero if timeout not been set</p>
		 */
		public int getTimeout()
		{
			return m_nTimeout;
		}
		/**
		 * <p>Description: Setter method for the Timeout property.</p>
		 * <p>property - Timeout</p>
		 */
		public void setTimeout(int timeout)
		{
			m_nTimeout=timeout;
		}
		/**
		 * <p>Description: Getter method for the HostName property.</p>
		 * <p>property - HostName</p>
		 * <p>return the host name which has been set previously, without any "::EA" suffix</p>
		 */
		public String getHostName()
		{
			// For example, "host::EA" gives "host"; a name without the suffix comes back whole,
			// and a host name never set (null) throws NullPointerException.
			return m_sHostName.split(devicestr)[0];
		}
		/**
		 * <p>Description: Setter method for the HostName property.</p>
		 * <p>property - HostName</p>
		 */
		public void setHostName(String hostname)
		{
			m_sHostName=hostname;
		}
		
		/**
		 * <p>Description: Getter method for the Password property.</p>
		 * 
		 * @return password used for the connection
		 */
		public String getPassword()
		{
			return m_sPassword;
		}
		/**
		 * <p>Description: Setter method for the Password property.</p>
		 * 
		 * Sets password used for the connection
		 */
		public void setPassword(String password)
		{
			// Passed to the native layer by connect, cspConnect and reconnect; it is not checked
			// here.
			m_sPassword = password;
		}

		/**
		 *  get the transport stack type
		 * <p>Description: Getter method for the transport stack property.</p>
		 */
		public String getTransport()
		{
			return m_sTransport;
		}
		
		public boolean isConnected()
		{
			// A disposed reader is reported as disconnected without reading Events, which
			// Dispose(false) may have nulled; otherwise only the CONNECTED state counts.
			if(true == m_bDisposed)
			{
				m_bIsConnected = false;
			}
			else if(this.Events.getRfidConnectionState() == RfidConnectionState.CONNECTED)
				m_bIsConnected = true;
			else
				m_bIsConnected = false;
			
			return m_bIsConnected;
		}
		
		public boolean isCapabilitiesReceived()
		{
			return !m_bCapabilitiesNotUpdated;
		}
		
		public VersionInfo versionInfo() throws InvalidUsageException
		{
			if(true == m_bDisposed)
			{
				throw(new InvalidUsageException("VersionInfo : ", "ERROR_DISPOSEDOBJECTACCESS"));
			}
			if(!isConnected())
			{
				throw(new InvalidUsageException("VersionInfo : ", "ERROR_READER_NOTCONNECTED"));
			}
			return m_VersionInfo;
		}
		
		public void switchMode()
		{
			API3TransportWrapper.switchMode();
		}
		/**
		 * connect host with password through ConnectForCSP,
		 * retrying once after a command timeout.
		 *
		 * @exception InvalidUsageException
		 * @exception OperationFailureException
		 */
		
		public void cspConnect() throws InvalidUsageException, OperationFailureException
		{
		
			// Serialized with connect and disconnect on the shared Readers.syncObject.
			synchronized(Readers.syncObject) {
				// initRFID zeroes the handle, so the old one is saved and restored when the state
				// check below rejects the call.
				int previousHandle = m_hReaderHandle;
				initRFID();
				RFIDResults results = RFIDResults.RFID_API_SUCCESS;
				if(true==m_bDisposed)
				{
					throw(new InvalidUsageException("Connect : ", "ERROR_DISPOSEDOBJECTACCESS"));
				}
				// Connecting is allowed only from idle, reader-initiated disconnection or
				// connection lost.
				if((Events.getRfidConnectionState()!=RfidConnectionState.CONNECTION_IDLE && Events.getRfidConnectionState()!=RfidConnectionState.READER_INITIATED_DISCONNECTION) && Events.getRfidConnectionState() != RfidConnectionState.CONNECTION_LOST)
				{
					m_hReaderHandle = previousHandle;
					System.out.println(Events.getRfidConnectionState());
					throw(new InvalidUsageException("Connect : ", "ERROR_CONNECTION_NOT_IDLE"));
				}
				// ConnectForCSP returns no handle, so m_hReaderHandle stays 0 and
				// postConnectInitialize is not run; only capabilities are fetched.
				results = API3Wrapper.ConnectForCSP(m_sHostName, m_sPassword, m_nPort, m_nTimeout, SecureConnectionInfo, m_sProtocol, m_sTransport);
				// On a command timeout the transport is disconnected, the thread waits 500 ms and
				// the connect is tried once more; the second result is final.
				if(results == RFIDResults.RFID_API_COMMAND_TIMEOUT)
				{
					try {
						API3TransportWrapper.Disconnect();
						Thread.sleep(500);
					} catch (InterruptedException e) {}
					results = API3Wrapper.ConnectForCSP(m_sHostName, m_sPassword, m_nPort, m_nTimeout, SecureConnectionInfo, m_sProtocol, m_sTransport);
				}
				if(results == RFIDResults.RFID_API_SUCCESS)
				{
					m_bIsConnected=true;
					Events.setRfidConnectionState(RfidConnectionState.CONNECTED);
					try {
						ReaderCapabilities.getReaderCaps();

						Log.e("GTM", "Available region in the SKU is -"+ReaderCapabilities.SupportedRegions.m_SupportedRegions.size());
						m_bCapabilitiesNotUpdated = false;
						
					}catch(OperationFailureException ofe) {
						// A capability failure is only printed, so the reader stays CONNECTED with
						// the capabilities flag still set.
						System.out.println("Exception Occured while getting reader capabilities");
					}
			  }
			  else
			  {
				   m_bIsConnected = false;
					  try{
						  	// Dispose errors are printed and ignored, so the state still returns
						  	// to idle before the connect error is raised.
						  	Dispose();
							} catch(Exception e)
							{	System.out.println("Exception Occured while disposing on connect failure - "+e.getMessage());}
					  Events.setRfidConnectionState(RfidConnectionState.CONNECTION_IDLE);
			          ProcessErrorCode.ThrowException(m_hReaderHandle, "Connect", results, false );
			    }
			}	
		}
		
		/**
		 * <p>Description:  To connect to reader with the supplied connection parameters (i.e., host, port and timeout etc..).</p>
		 * @exception InvalidUsageException
		 * @exception OperationFailureException
		 */
		public void connect() throws InvalidUsageException, OperationFailureException
		{
			RFIDResults results = RFIDResults.RFID_API_SUCCESS;
			synchronized(Readers.syncObject) {
				// One-element array used as the out-parameter through which the native Connect
				// returns the new handle.
				int readerHandle[]=new int[1];
				int previousHandle = m_hReaderHandle;
				initRFID();
				if(true == m_bDisposed)
				{
					throw(new InvalidUsageException("Connect : ", "ERROR_DISPOSEDOBJECTACCESS"));
				}
				if(Events.getRfidConnectionState() != RfidConnectionState.CONNECTION_IDLE && Events.getRfidConnectionState()!=RfidConnectionState.READER_INITIATED_DISCONNECTION && Events.getRfidConnectionState() != RfidConnectionState.CONNECTION_LOST)
				{
					m_hReaderHandle = previousHandle;
					System.out.println(Events.getRfidConnectionState());
					throw(new InvalidUsageException("Connect : ", "ERROR_CONNECTION_NOT_IDLE"));
				}
				results = API3Wrapper.Connect(readerHandle, m_sHostName, m_nPort, m_nTimeout, SecureConnectionInfo, m_sProtocol, m_sTransport, m_sPassword);
				// One retry after 500 ms on a command timeout; unlike cspConnect, no transport
				// disconnect comes first.
				if(results == RFIDResults.RFID_API_COMMAND_TIMEOUT)
				{
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}	
					results = API3Wrapper.Connect(readerHandle, m_sHostName, m_nPort, m_nTimeout, SecureConnectionInfo, m_sProtocol, m_sTransport, m_sPassword);
				}
				// All four results keep the connection and run postConnectInitialize, which raises
				// the three non-success ones afterwards.
				if((RFIDResults.RFID_READER_REGION_NOT_CONFIGURED  == results)||(RFIDResults.RFID_API_SUCCESS == results) || (RFIDResults.RFID_BATCHMODE_IN_PROGRESS == results) || (RFIDResults.RFID_CONNECTION_PASSWORD_ERROR == results))
				{
					m_hReaderHandle=readerHandle[0];
					postConnectInitialize(results);
				}
				else
				{
					try{
						// Dispose errors are swallowed, so the state is always reset to idle
						// before the failure is raised.
						Dispose();
					 }catch(Exception e)
					 { } finally{
						
					   }
					Events.setRfidConnectionState(RfidConnectionState.CONNECTION_IDLE);
					ProcessErrorCode.ThrowException(m_hReaderHandle, "Connect", results, true );
				}
			}
		}
		
		
		
		/**
		 * <p>Description: AcceptConnection </p>
		 * <p>This function accepts a passive connection from a Reader.</p>
		 *
		 * @param socketFD : File Descriptor of the socket on which the connection request is received
		 * 
		 * @exception InvalidUsageException
		 * @exception OperationFailureException
		 */
		public void AcceptConnection(long  socketFD) throws InvalidUsageException, OperationFailureException
		{
			int previousHandle = m_hReaderHandle;
			initRFID();
			if(true == m_bDisposed)
			{
				throw(new InvalidUsageException("Accept : ", "ERROR_DISPOSEDOBJECTACCESS"));
			}
			
			// Unlike connect, a connection-lost state is not accepted here.
			if((Events.getRfidConnectionState()!=RfidConnectionState.CONNECTION_IDLE) && (Events.getRfidConnectionState()!=RfidConnectionState.READER_INITIATED_DISCONNECTION))
			{
				m_hReaderHandle = previousHandle;
				throw(new InvalidUsageException("Accept : ", "ERROR_CONNECTION_NOT_IDLE"));
			}
			
			RFIDResults results = RFIDResults.RFID_API_SUCCESS;
			int readerHandle[]=new int[1];
			// A zero socket descriptor becomes RFID_INVALID_SOCKET without calling the native
			// layer and then takes the failure path.
			if(socketFD == 0){
				results = RFIDResults.RFID_INVALID_SOCKET;
			}
			else{
				results = API3Wrapper.AcceptConnection(readerHandle, socketFD, m_nTimeout, SecureConnectionInfo);
			}
			// Only plain success is accepted; region-not-configured or batch-mode results take the
			// failure path.
			if(RFIDResults.RFID_API_SUCCESS == results)
			{				
				m_hReaderHandle=readerHandle[0];
				postConnectInitialize(results);
			}
			else
			{
				try{
					Dispose();
				 }catch(Exception e)
				 { } finally{
				   }
				Events.setRfidConnectionState(RfidConnectionState.CONNECTION_IDLE);
				ProcessErrorCode.ThrowException(m_hReaderHandle, "AcceptConnection", results, true );
			}
		}
		
		/**
		 * re-init transport stack
		 */
		public void reinitTransport() {
			API3TransportWrapper.AssignMethods(m_sTransport);
		}
		/**
		 * <p>Description:  To reconnect to reader.</p>
		 * @exception InvalidUsageException
		 * @exception OperationFailureException
		 */
		public void reconnect() throws InvalidUsageException, OperationFailureException
		{
			// instantiate results
			RFIDResults results = RFIDResults.RFID_API_GENERAL_ERROR;
			// Reuses the existing handle and sub-objects; initRFID is not called.
			if(true == m_bDisposed)
			{
				throw(new InvalidUsageException("Reconnect : ", "ERROR_DISPOSEDOBJECTACCESS"));
			}
			if(Events.getRfidConnectionState() == RfidConnectionState.CONNECTION_IDLE)
			{
				throw(new InvalidUsageException("Reconnect : ", "ERROR_RECONNECTION_STATE_IDLE"));
			}
			results = API3Wrapper.Reconnect(m_hReaderHandle,m_sPassword);
			if((RFIDResults.RFID_API_SUCCESS == results) || (RFIDResults.RFID_BATCHMODE_IN_PROGRESS == results))
			{
				m_bIsConnected=true;
				Events.setRfidConnectionState(RfidConnectionState.CONNECTED);					
				// Batch mode still sets CONNECTED first and is then reported through
				// ProcessErrorCode.
				if(RFIDResults.RFID_BATCHMODE_IN_PROGRESS == results)
				{
					ProcessErrorCode.ThrowException(m_hReaderHandle, "Reconnect", results, true );
				}
				if(RFIDResults.RFID_COMM_NO_CONNECTION == results)
				{
					ProcessErrorCode.ThrowException(m_hReaderHandle, "Reconnect", results, true );
				}
				// Event registrations are restored through Events; a false return is reported as
				// RFID_RECONNECT_FAILED.
				if(!Events.setRfidReConnectionStateEvents())
				{
					ProcessErrorCode.ThrowException(m_hReaderHandle, "Reconnect", RFIDResults.RFID_RECONNECT_FAILED, true );
				}
			}
			else
			{
				ProcessErrorCode.ThrowException(m_hReaderHandle, "Reconnect", results, true );
			}
			
			
		}
		/**
		 * <p>Description:  To disconnect from reader.</p>
		 * @exception InvalidUsageException
		 * @exception OperationFailureException
		 */
		public void disconnect() throws InvalidUsageException, OperationFailureException
		{
			// instantiate results	
			synchronized(Readers.syncObject) {
				RFIDResults results = RFIDResults.RFID_API_GENERAL_ERROR;
				if(true == m_bDisposed)
				{
					throw(new InvalidUsageException("Disconnect : ", "ERROR_DISPOSEDOBJECTACCESS"));
				}	
				// Sub-objects are released and the reader is marked disposed before the native
				// disconnect, so even after a failed Disconnect, reconnect, disconnect and
				// versionInfo refuse to run, while the connect methods recreate the objects
				// through initRFID.
				Dispose(false);
				results = API3Wrapper.Disconnect(m_hReaderHandle);
				// m_bIsConnected is cleared only on success; a failure is raised with the objects
				// already released.
				if(RFIDResults.RFID_API_SUCCESS == results)
				{
					m_bIsConnected=false;
				}
				else
				{	
					ProcessErrorCode.ThrowException(m_hReaderHandle, "Disconnect", results, true );
				}
			}
		}
		
		
		
		/**
		 * Need to set in case of SSL connection
		 * @param enableSecure (true/false)
		 */
		public void secureConnection(boolean enableSecure) {
			// Only forwards the flag to the static transport wrapper; nothing is stored on this
			// reader.
			API3TransportWrapper.SecureConnection(enableSecure);
		}		
	}
