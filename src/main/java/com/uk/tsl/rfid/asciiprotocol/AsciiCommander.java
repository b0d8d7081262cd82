package com.uk.tsl.rfid.asciiprotocol;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.uk.tsl.rfid.asciiprotocol.commands.AbortCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.IAsciiCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.IAsciiCommandExecuting;
import com.uk.tsl.rfid.asciiprotocol.commands.LinkProfileCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.ShowRegionCommand;
import com.uk.tsl.rfid.asciiprotocol.commands.VersionInformationCommand;
import com.uk.tsl.rfid.asciiprotocol.device.ConnectionState;
import com.uk.tsl.rfid.asciiprotocol.device.IAsciiTransport;
import com.uk.tsl.rfid.asciiprotocol.device.Reader;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.responders.IAsciiCommandResponder;
import com.uk.tsl.rfid.asciiprotocol.responders.IResponderChainErrorDelegate;
import com.uk.tsl.rfid.asciiprotocol.responders.SynchronousDispatchResponder;
import com.uk.tsl.utils.Observable;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * AsciiCommander implements the IAsciiCommandExecuting interface to communicate with and receive
 * responses from a Reader running the ASCII protocol.
 * <p>Since this class is concerned with communication between separate, asynchronous processes
 * it is important to be aware of and handle the possibility of concurrent access. In order
 * to reduce the need for locks while providing thread safety this class provides a number of
 * guarantees and restrictions (although not all are enforced)</p>
 * <ul>
 * 	<li>Synchronous commands cannot be executed concurrently</li>
 * </ul>
 * <p>A shared commander instance can be created with createSharedInstance and
 * accessed with sharedInstance.</p>
 */
public class AsciiCommander implements IAsciiCommandExecuting
{
	private Context context;

	/**
	 * The Android LocalBroadcast intent key for the state changed reason
	 */
	public static final String REASON_KEY = "reason_key";

	/**
	 * The name for the commander state changed Android LocalBroadcast Intent
	 */
	public static final String STATE_CHANGED_NOTIFICATION = "TSLAsciiCommanderStateChangedNotification";
	
	//
	// Member fields
	//
	/** The currently assigned reader */
	private Reader reader;
	final private Handler handler;

	/** The responder chain */
	private ArrayList<IAsciiCommandResponder> responders;
	
	/** A reference to the current SynchronousDispatchResponder. 
	 * 	There can only ever be one synchronous command executing at a time 
	 * 	so only one SynchronousDispatchResponder should ever be in the responder chain.
	 *	(Null if there is none in the responder chain) 
	 */	
	private SynchronousDispatchResponder synchronousResponder;

	/**
	 * Whether an abort command is sent before querying the device properties.
	 */
	private boolean abortBeforeQuery = true;
	/**
	 * True if a command is currently being executed synchronously, otherwise false.
	 * <p>Once a synchronous command has finished, or the timeout has elapsed this will be reset to false.</p>
	 */
	private boolean synchronousExecuting;
	
	/**
	 * True if a command executing synchronously has received and processed a response,
	 * otherwise false.
	 * This is reset to false as soon as a synchronous command starts.
	 */
	private boolean synchronousResponseReceived;
	
	/**
	 * True if the last synchronous command did not time out
	 * <p>This is reset to true as soon as a command is sent, and is set
	 * to false only if a command times out.</p>
	 */
	private boolean responsive;	

	/**
	 * The command line to be used for the last command execution
	 */
	private String lastCommandLine;

	/**
	 * The IResponderChainErrorDelegate to handle any exceptions encountered and give a chance for suppression
	 */
	private IResponderChainErrorDelegate chainErrorDelegate = null;
	
	/**
	 * Notifies observers when the state of the commander object changes
	 */
	private final Observable<String> stateChangedObservable = new Observable<String>();

	/**
	 *  Handler to respond to a transport object change
	 */
	private final Observable.Observer<IAsciiTransport > transportObserver = new Observable.Observer<IAsciiTransport>()
	{
		@Override
		public void update(Observable<? extends IAsciiTransport> observable, IAsciiTransport previousTransport)
		{
			Log.d(TAG, "Transport modified");
			
			// If there was a previous transport then notify commander the device has left
			if(previousTransport != null)
			{
				Log.d(TAG, String.format("Previous transport: %s", previousTransport));

				// Send a fake message to any responders waiting on synchronous responses so they wake up and terminate
				// Corresponding proper ASCII error response
				ArrayList<String> messages = new ArrayList<String>();
				// This line is injected so that a waiting synchronous command completes with an
				// error response instead of waiting out its timeout. The following empty line
				// terminates that response.
				messages.add("ER: 015\n");
				// The newline ends the response being processed
				messages.add("\n");
				// Use the linesObserver as it is set to handle the new data
				linesObserver.update(null, messages);
				
				// End any synchronous command already in progress
				abortSynchronousCommand();
				
				//remove observers
				previousTransport.connectionStatus().removeObserver(connectionStateObserver);
				previousTransport.linesReceivedEvent().removeObserver(linesObserver);
			}
			
			// Observe new connection state
			IAsciiTransport newTransport = reader == null ? null : reader.getActiveTransport();
			if(newTransport != null)
			{
				newTransport.linesReceivedEvent().addObserver(linesObserver);
				newTransport.connectionStatus().addObserver(connectionStateObserver);

				// Update properties if new device
				if(previousTransport == null)
				{
					// Send updated properties if device is defaults and has connected
					if(getDeviceProperties() == DeviceProperties.DEVICE_DEFAULTS
							&& newTransport.connectionStatus().value() == ConnectionState.CONNECTED)
					{
						// Update the properties
						updateDeviceProperties();
					}
					
					// Notify the device has arrived
					fireStateChanged("Device arrived");
				}
			}
			else
			{
				if(previousTransport != null)
				{
					// Notify the device has gone
					fireStateChanged("Device disconnected");
				}
			}
		}
	};

	/**
	 *  Handler to respond to changing of the connection status of the transport
	 */
	private final Observable.Observer<ConnectionState> connectionStateObserver = new Observable.Observer<ConnectionState>()
	{
		@Override
		public void update(Observable<? extends ConnectionState> observable, ConnectionState data)
		{
			switch(data)
			{
				case CONNECTING:
					fireStateChanged("Device connecting...");
					break;
				case CONNECTED:
					// The query runs synchronously on the thread delivering the state change. That
					// thread is then blocked for up to the command timeouts, with up to three
					// retries.
					if(getDeviceProperties() == DeviceProperties.DEVICE_DEFAULTS)
					{
						// Update the properties
						updateDeviceProperties();
					}
					fireStateChanged("Device connected");
					break;
				case LOST:
					fireStateChanged("Device lost!");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Receives line events from the transport
	 */
	private final Observable.Observer<ArrayList> linesObserver = new Observable.Observer<ArrayList>()
	{
		@Override
		public void update(Observable<? extends ArrayList> observable, ArrayList data)
		{
			try
			{
				processReceivedLines(data);
			}
			catch(Exception e)
			{
				Log.e(TAG, "Unhandled exception: " + e.getMessage());
			}

			// This is stamped after every batch, even when processing threw. It feeds the timeout
			// extension in executeSynchronously.
			setLastActivityTime(new Date());
		}
	};

	
	/** Synchronisation object used to lock responder chain during
	 * 	modification and when dispatching responses to it */
	final private Object responderLock = new Object();
	/** Synchronisation object to ensure that only one command is
	 *  ever being executed at a time */
	final private Object commandLock = new Object();
	/** Synchronisation object used while waiting for a synchronous command to complete*/
	final private Object waitLock = new Object();
	/** Used to signal if the responder chain has changed, thus needing to be refreshed.  Minimizes
	 *  overhead in the otherwise most critical loop, refreshing the responder chain only as needed instead of
	 *  locking it as per normal, every step of the way.*/
	private boolean respondersChanged = false;
	/**
	 * Static responder chain snapshot, which is brought up to date when respondersChanged gets set.
	 */
	private ArrayList<IAsciiCommandResponder> responderSnapshot;
	/**
	 * Set to true if a command was aborted, false otherwise.
	 */
	private boolean synchronousAborted = false;
	
	/** The time of the last response line from the transport */
	private Date lastActivityTime = new Date(0);
	

	private static AsciiCommander sharedCommander;

	/**
	 * AsciiCommander constructor.
	 *
	 * <p>There can be multiple instances of AsciiCommander each one requires the Handler
	 * for the thread processing the events.
	 *
	 * @param context Context used to send the state changed LocalBroadcast
	 * @param handler Android Handler used to deliver state changed notifications
	 */
	public AsciiCommander(final Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
		
		synchronousExecuting = false;
		synchronousResponseReceived = false;

		// Initialize the chain
		responders = new ArrayList<IAsciiCommandResponder>();
		responderSnapshot = new ArrayList<IAsciiCommandResponder>();
		respondersChanged = false;
	}

	/**
	 * Creates the shared instance of an AsciiCommander if it does not already exist
	 */
	public static void createSharedInstance(final Context context)
	{
		if(sharedCommander == null)
			{
			// Note this requires a Looper prepared thread to be running
			// e.g. main thread
			sharedCommander = new AsciiCommander(context, new Handler());
		}
	}
	
	/**
	 * Access to the shared AsciiCommander instance 
	 */
	static public AsciiCommander sharedInstance()
	{
		return sharedCommander;
	}
	
	
	public String getCommanderId()
	{
		return toString();
	}
	
	/**
	 * Abort a command by forcing synchronousExecuting to false 
	 */
	public void abortSynchronousCommand()
	{
		// This is set before taking the lock, so a clearSynchronousResponder that runs
		// concurrently will skip its own detach.
		synchronousAborted = true;
		synchronized(waitLock)
		{
			if(synchronousExecuting)
			{
				// Set the response received flag to terminate the wait for a response
				synchronousResponseReceived = true;
				// Signal completion to waiting threads (only waiting thread is in executeSynchronously)
				waitLock.notify();
				// Safety measure to make sure nothing else messes with this
				synchronousExecuting = false;
			}
			if(this.synchronousResponder != null)
			{
				// Set command responder to null to prevent lock up
				// If no responses are received the item is in a bad state
				this.synchronousResponder.setSynchronousCommandResponder(null);
			}
		}
	}

	
	/**
	 * Clears the synchronous command responder to prevent lockups
	 */
	private void clearSynchronousResponder()
	{
		if(!synchronousAborted)
		{
			synchronized(responderLock)
			{
				// Set command responder to null to prevent lock up
				if(this.synchronousResponder != null)
				{
					this.synchronousResponder.setSynchronousCommandResponder(null);
				}
			}
		}
	}
	
	/**
	 * Returns the name of the connected device
	 */
	public String getConnectedDeviceName()
	{
		if(reader == null)
		{
			return "Not connected";
		}
		return reader.getDisplayName();
	}

	/**
	 * Returns the connection state of the connected device
	 */
	public ConnectionState getConnectionState()
	{
		if(reader == null || reader.getActiveTransport() == null)
		{
			return ConnectionState.DISCONNECTED;
		}
		return reader.getActiveTransport().connectionStatus().value();
	}

	
	/**
	 * Returns the active device properties. 
	 * 
	 * <p>DEVICE_DEFAULTS will be returned if there is no reader or its properties have not been initialized</p>
	 * 
	 * @return current DeviceProperties set. Never null.
	 */
	public final DeviceProperties getDeviceProperties()
	{
		// This never returns null, and callers compare the result against DEVICE_DEFAULTS by
		// identity.
		return (reader == null || reader.getDeviceProperties() == null) ? DeviceProperties.DEVICE_DEFAULTS : reader.getDeviceProperties();
	}
	
    /**
     * Returns true if there is a synchronous responder in the relay chain
     */
    public final boolean getHasSynchronousResponder()
    {
    	return synchronousResponder != null;
    }
    
	/**
	 * Provides the time of the most recent data received
	 */
	public final Date getLastActivityTime()
	{
		return this.lastActivityTime;
	}

	public final String getLastCommandLine()
	{
		return lastCommandLine;
	}
	
	/**
	 * The Reader currently assigned to this AsciiCommander
	 */
	public Reader getReader()
	{
		return reader;
	}
	
	/**
	 * Provides access to the responder chain
	 */
	@Override
	public final Iterable<IAsciiCommandResponder> getResponderChain()
    {
	    return responders;
    }

	
	/**
	 * Returns whether the commander is actively connected to a Reader with 
	 * a transport in a connected ConnectionState
	 * @return Whether this is connected to a device 
	 */
	public final boolean isConnected()
	{
		// A reader can be connected but not yet queried. This stays false until properties are
		// set, and the defaults object counts as set.
		return hasConnectedReader() && reader.getDeviceProperties() != null;
	}

    public final boolean isResponsive()
    {
    	return responsive;
    }

	private static final String TAG = "AsciiCommander";
	
	/**
	 * Processes a single line returned from the reader
	 * @param currentLine Current line received from the transport.
	 * @param currentIndex The index of currentLine
	 * @param moreLinesFollow True while at least two more lines of the batch follow this one.
	 */
	protected void processReceivedLine(String currentLine, int currentIndex, boolean moreLinesFollow) throws Exception
	{
		try
		{
			// Ensure up to date snapshot exists
			if(respondersChanged)
			{
				synchronized(responderLock)
				{
					responderSnapshot.clear();
					responderSnapshot.addAll(responders);
					respondersChanged = false;
				}
			}
			// Now that there is an up to date responder chain, parse it
			// and check for abort requests
			for(IAsciiCommandResponder responder : responderSnapshot)
			{
				// Offer the conversation line to the responder for response parsing
				boolean lineParsed = false;
				try
				{
					lineParsed = responder.processReceivedLine(currentLine, moreLinesFollow);
				}
				catch(Exception e)
				{
					Log.e(TAG, "Exception while processing response line", e);
					// check to see if anyone is interested in the error
					if(chainErrorDelegate != null)
					{
						chainErrorDelegate.onError(responder, currentLine, e);
					}
					// Offer the line to no further responders
					lineParsed = true;
				}

				// Check in case the synchronous response ended early
				if(!synchronousResponseReceived)
				{
					// By having the main Dispatcher object be a SynchronousDispatchResponder,
					// methods called on its descendents  are able to use the Synchronous mechanism
					// to return responses.
					if(responder.isResponseFinished()
							&& responder instanceof SynchronousDispatchResponder)
					{
						synchronized(waitLock)
						{
							synchronousResponseReceived = true;
							// Signal completion to waiting threads (only waiting thread is in executeSynchronously)
							waitLock.notify();
						}
					}
				}
				
				// Check if the responder is finished with the response and needs to exit the chain
				if(lineParsed)
				{
					// The first responder that claims a line stops dispatch. The order of
					// addResponder calls therefore decides precedence.
					break;
				}
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "Exception while processing response line", e);
			// check to see if anyone is interested in the error
			if(chainErrorDelegate != null)
			{
				chainErrorDelegate.onError(null, currentLine, e);
			}
		}
	}
	
	
	/**
	 * This is a central point for handling incoming transport from the transport
	 * and establishing what conversation the lines are relevant to then informing the object
	 * listening for that conversation.
	 * <p>The method determines the conversation by going through each of the
	 * registered listeners.
	 * @param lines Lines from the device to process
	 */
	synchronized protected void processReceivedLines(Collection<String> lines) throws Exception
	{
		// process the line data
		int index = 0;
		
		for(String currentLine : lines)
		{
			// Items are visited in order, and the post-incremented index is compared with size -
			// 1. For 3 lines the flags are true, false, false, so only the last two lines of a
			// batch report no more lines following.
			processReceivedLine(currentLine, index++, index >= lines.size() - 1 ? false : true);
		}		
	}

	@Override
	public final void removeResponder(IAsciiCommandResponder responder)
    {
		synchronized(responderLock)
		{
			responders.remove(responder);
			// Flag the dispatch method to rebuild the snapshot
			respondersChanged = true;
		}
    }

	@Override
	public final void removeSynchronousResponder()
    {
		synchronized(responderLock)
		{
			if(this.synchronousResponder != null)
			{
				// removeResponder takes responderLock again, which is allowed because Java
				// monitors are reentrant.
				removeResponder(this.synchronousResponder);
				this.synchronousResponder = null;				
			}
		}
    }


	/**
	 * Returns the IResponderChainErrorDelegate informed of any errors
	 */
	public IResponderChainErrorDelegate responderChainErrorDelegate()
	{
		return chainErrorDelegate;
	}
	

	/**
	 * Send a string to the reader using the current transport
	 * @param lineOut - The string to send
	 */
	public void send(String lineOut)
	{
		if(!hasConnectedReader())
		{
			// This is thrown whenever no reader is connected. updateDeviceProperties treats that
			// as a lost connection.
			throw new UnsupportedOperationException("Reader transport not connected");
		}

		// codePointBefore throws on an empty string, so lineOut must be non-empty. A line that
		// already ends in CR or LF is sent unchanged.
		if((lineOut.codePointBefore(lineOut.length()) != '\r')
			&& (lineOut.codePointBefore(lineOut.length()) != '\n'))
		{
			// Add the line end character
			lineOut += '\n';
		}
		// Send the command string
		this.reader.getActiveTransport().writeLine(lineOut);
	}


	
	/**
	 * Sets the time at which transport was successfully received
	 */
	protected final void setLastActivityTime(Date lastActivityTime)
	{
		this.lastActivityTime = lastActivityTime;
	}

	
	/**
	 * Sets the reader for the commander.
	 * 
	 * <p>The commander will adopt the connection status of the active transport from the 
	 * device, and will inherit the device properties.</p>
	 * 
	 * @param reader Device to take notifications from
	 */
	public void setReader(Reader reader)
	{
		Reader previousReader = this.reader;
		this.reader = reader;
		
		if(previousReader != null)
		{
			previousReader.transportDidChangeEvent().removeObserver(transportObserver);
		}
		if(this.reader != null)
		{
			this.reader.transportDidChangeEvent().addObserver(transportObserver);
		}
		
		// Ensure everything updates
		IAsciiTransport previousTransport = previousReader == null ? null : previousReader.getActiveTransport();
		// Calling the observer directly detaches from the old reader's transport and attaches to
		// the new one. It also fires arrival, disconnect and property updates exactly as a real
		// transport change would.
		transportObserver.update(reader == null ? null : reader.transportDidChangeEvent(), previousTransport);
	}

	/**
	 * Assigns the IResponderChainErrorDelegate to be informed of any errors
	 * @param callback The delegate to inform, or null for none
	 */
	public void
	setResponderChainErrorDelegate( IResponderChainErrorDelegate callback )
    {
		this.chainErrorDelegate = callback;
    }

	/** 
	 * Provides an Observable to notify when the state of the commander changes
	 * <p>The notification data is a string describing the cause</p> 
	 */
	public Observable<String> stateChangedEvent()
	{
		return stateChangedObservable;
	}
	
	/**
	 * Query the reader for its current settings within the context 
	 * of the reading thread
	 */
	public void updateDeviceProperties()
	{
		// Create the commands
		VersionInformationCommand vic = VersionInformationCommand.synchronousCommand();
		ShowRegionCommand src = ShowRegionCommand.synchronousCommand();
		src.setReadParameters(TriState.YES);
		LinkProfileCommand llc = LinkProfileCommand.synchronousCommand();
		
		// Attach the synchronous responders
		boolean responderExists = getHasSynchronousResponder();
		if(!responderExists)
		{
			addSynchronousResponder();
		}
		AbortCommand abort = AbortCommand.synchronousCommand();
        // Up to three attempts are made with 20 ms between them. Success is judged only by the
        // version command, so region and link profile results may be unsuccessful inside the
        // stored properties.
        int retries = 3;
        do
        {
            try
            {
            	// Execute requests
            	if(abortBeforeQuery)
            	{
            		Log.d(TAG, "Sending Abort (updateDeviceProperties).");
            		executeCommand(abort);
            	}
            	
            	executeCommand(vic);
            	executeCommand(src);
            	executeCommand(llc);
            }
            catch(Exception ex)
            {
                // Check if disconnected
                if(!hasConnectedReader())
                {
                    // Reset to defaults
                    reader.setDeviceProperties(DeviceProperties.DEVICE_DEFAULTS);
                    
                    // -- Abort querying
                    Log.d(TAG, "Connection lost while getting device properties.");
                    // This break skips the finally's retry decrement loop. The finally still runs
                    // once and may overwrite the defaults if vic had succeeded.
                    break;
                }
            }
            finally
            {
                if(vic.isSuccessful())
                {
             		reader.setDeviceProperties(new DeviceProperties(vic, src, llc));
                   retries = 0;
                }
                else if(--retries <= 0)
                {
                    // Reset the device properties to force querying if connected to a device
                    reader.setDeviceProperties(DeviceProperties.DEVICE_DEFAULTS);
                    Log.d(TAG, "No response when querying device properties.");
                }
                else
                {
                	try{Thread.sleep(20);}catch(Exception e){}    	
                }
            }
        }
        while(retries > 0);

		// Detach the synchronous responder if it was attached
		if(!responderExists)
		{
			removeSynchronousResponder();
		}
    }

		
	/**
	 * Convenience method for checking the connection state of the reader
	 * @return Returns true if there is a reader and it is connected
	 */
	private boolean hasConnectedReader()
	{
		return this.reader != null && this.reader.isConnected();
	}
	

	/**
	 * Private setter for last responsive flag
	 * @param set - The new state of responsive
	 */
	private void setResponsive(boolean set)
	{
		responsive = set;
	}
	

	/**
	 * Sets the last command line
	 * @param commandLine The command line to store
	 */
	private void setLastCommandLine(String commandLine)
	{
		this.lastCommandLine = commandLine;
	}








/***************************************************************** 
 * Methods required for IAsciiCommandExecuting interface
 */
	/**
	 * Executes an IAsciiCommand object against the reader
	 * <p><bf>Caveat:</bf> this method monopolises a system wide lock so only 
	 * one command can be executing at anytime. If there are two blocking executions
	 * then this method will throw an UnsupportedOperationException.
	 */
	@Override
	public void executeCommand(IAsciiCommand command)
	{
		if(command == null)
		{
			throw new IllegalArgumentException("command is null");
		}

		// Check condition where the command wants to execute synchronously
		if(command.getSynchronousCommandResponder()
				!= null)
		{
			// Setup the response delegate
			synchronized(responderLock)
			{
				if(this.synchronousResponder == null)
				{
					throw new UnsupportedOperationException("No synchronous command relay in chain");
				}
				if(this.synchronousResponder.getSynchronousCommandResponder() != null)
				{
					throw new UnsupportedOperationException("There is already a synchronous command executing");
				}				this.synchronousResponder.setSynchronousCommandResponder(command.getSynchronousCommandResponder());
				
				
				// Clear responder
				command.getSynchronousCommandResponder().clearLastResponse();
			}
		}

		// The command can now be executed
		executeSynchronously(command,command.getMaxSynchronousWaitTime());
	}

	

    /**
     * Executes a command synchronously.
     * 
     * @param command - The command to execute
     * @param maxWaitSeconds - The timeout for the command execution
     * @throws InvalidParameterException When timeout is short than absolute resolution
     * @throws UnsupportedOperationException When no synchronous responder is in the chain, or a synchronous command is already underway
     */
    private void executeSynchronously(IAsciiCommand command, double maxWaitSeconds)
    {
    	// The class member command lock is used to wrap the entire execution phase
    	// to ensure that only one command is ever executing at once
    	synchronized(commandLock)
    	{
    		// Assume responsive until the command times out
    		setResponsive(true);    		
	    	try
	    	{
		    	// Test for timeout condition that will never be met due to system resolution
				if(maxWaitSeconds <= 0.0001)
				{
					throw new InvalidParameterException("Timeout must be greater than 0.0001s");
				}
		
				if(this.synchronousExecuting)
				{
					throw new UnsupportedOperationException("Already executing a command");
				}
				
				// Set flag to cause the responders to retool for synchronous response watching
				// Only one responder can be set when used in this mode
				this.synchronousExecuting = command.getSynchronousCommandResponder() != null;
				
				// Check that if the responder was set there is actually one in the chain
				if(this.synchronousExecuting && !getHasSynchronousResponder())
				{
					Log.e(TAG, "!!! No synchronous responder in the responder chain !!!");
					throw new UnsupportedOperationException("No synchronous responder in the responder chain");
				}
				
				// The flag is cleared only after the precondition checks pass. An abort arriving
				// during the send/wait phase sets it again, and clearSynchronousResponder then
				// skips detaching, because the abort has already done that.
				synchronousAborted = false;
				
				// Only wait for the response if the command has a responder which can notify of the response being received
				this.synchronousResponseReceived = command.getSynchronousCommandResponder() == null;
				
				try
				{
					try
					{
						// The waitLock is used to wrap the send/wait phase and ensure
						// there is never a race condition
						// The use of a dedicated waitLock object means that the responder chain can be locked
						// by this system even if it is locked by something else.  This way a deadlock
						// is prevented
						// It does mean that a write and read can execute in parallel, but because commands
						// are locked, the responses can only be for the write currently executing
						synchronized(this.waitLock)
						{
							// Set the command line for use by the SynchronousResponders
							setLastCommandLine(command.getCommandLine());							
							
							// Send the transport to the device
							send(getLastCommandLine());
							
							// Wait for response to complete
							Date timeoutWatchFrom = new Date();

							boolean timedOut = false;
							do
							{
								// Wait for response
								if(!synchronousResponseReceived && !timedOut)
								{
									// Record when the wait started
									long waitStarted = System.currentTimeMillis();
									try
									{
										// The wait is bounded by the full timeout each time. A
										// notify from processReceivedLine or
										// abortSynchronousCommand, a spurious wakeup or an
										// interrupt all end it early, and the flag and
										// elapsed-time checks below decide whether to keep
										// waiting.
										this.waitLock.wait((long)(maxWaitSeconds * 1000.0));
									}
									catch(InterruptedException e)
									{
										// do nothing, deliberately empty
									}
									// Elapsed time is measured from the start of this wait only,
									// not from when the command was sent. A wakeup short of
									// maxWaitSeconds therefore leaves timedOut false and loops for
									// another full wait.
									timedOut = ((System.currentTimeMillis()  - waitStarted) / 1000.0) >= maxWaitSeconds;												
									double timeTaken = ((new Date()).getTime() - timeoutWatchFrom.getTime()) / 1000.0;
									
									if(!synchronousResponseReceived && timedOut)
									{
										Date commLast = getLastActivityTime();
										// Any line received within the last maxWaitSeconds extends
										// the wait. With a 5 s timeout and a line 2 s ago, waiting
										// resumes, so a command that keeps streaming data never
										// times out.
										if(((new Date()).getTime() - commLast.getTime()) / 1000.0 >= maxWaitSeconds)
										{
											Log.e(TAG, "Command timed out!" + String.format(" (%.2fs)", timeTaken));
										}
										else
										{
											// There has been some transport received in the timeout period, so start a new timeout
											// and keep waiting for a just little bit longer

											// Note if no more data is received then the timeout that fires will do so about maxWaitSeconds later
											timedOut = false;						
										}
									}
								}
							}
							while(!synchronousResponseReceived && !timedOut);
							if(timedOut)
							{
								setResponsive(false);
							}
						}
					}
		
			    	catch(RuntimeException e)
			    	{
						Log.e(TAG, "Command failed", e);
						throw e;
			    	}
				}
				finally
				{
					this.synchronousExecuting = false;
				}
	    	}
	    	catch(RuntimeException e)
	    	{
				Log.e(TAG, "executeCommand failed", e);
	    		throw e;
	    	}
	    	finally
	    	{
	    		// This runs on every exit, including the InvalidParameterException thrown before
	    		// synchronousAborted is reset. The command's responder is detached unless an abort
	    		// already detached it.
	    		clearSynchronousResponder();
	    	}
    	}
	}

	/**
	 * Notifies the state changed observers on the handler's thread and sends the state changed LocalBroadcast
	 */
	private void fireStateChanged(final String reason)
	{
		Log.d(TAG, "Firing StateChangedEvent: " + reason);
		if(handler != null)
		{
			// Observers are notified on the handler's thread, while the LocalBroadcast below is
			// sent from the calling thread.
			handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						stateChangedObservable.setChanged();
						stateChangedObservable.notifyObservers(reason);
					}
				});
		}
		else
		{
			Log.d(TAG, "No handler set when firing StateChangedEvent");			
		}

		Intent intent = new Intent(STATE_CHANGED_NOTIFICATION);
		intent.putExtra(REASON_KEY, reason);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}


	/**
	 * Adds a new responder to the responder chain
	 * @param responder - The new responder
	 */
	@Override
	public final void addResponder(IAsciiCommandResponder responder)
    {
		synchronized (responderLock)
        {
			responders.add(responder);
			// Flag the dispatch method to rebuild the snapshot
			respondersChanged = true;
        }
    }

	@Override
	public final void clearResponders()
    {
		synchronized(responderLock)
		{
			responders.clear();
			// Clearing the chain also forgets the synchronous responder, so executeCommand will
			// reject synchronous commands until addSynchronousResponder is called again.
			this.synchronousResponder = null;
			// Flag the dispatch method to rebuild the snapshot
			respondersChanged = true;
		}
    }

	/**
	 * Ensures that the responder chain from this instance contains a 
	 * SynchronousDispatchResponder to enable support for executeCommand. 
	 *  
	 * <p>If there is no synchronous responder in the chain, one is created and 
	 * assigned to this property.</p>
	 * 
	 * The new responder is appended to the chain.
	 */
	@Override
	public final void addSynchronousResponder()
	{
		synchronized(this.responderLock)
		{
			// At most one SynchronousDispatchResponder is ever added. Repeated calls leave the
			// chain unchanged.
			if(this.synchronousResponder == null)
			{
				this.synchronousResponder = new SynchronousDispatchResponder();
				this.addResponder(this.synchronousResponder);
			}
		}
	}
		
}
