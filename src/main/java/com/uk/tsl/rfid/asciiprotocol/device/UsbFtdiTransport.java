/*
 * Drives a USB serial reader through the D2xx library. connect moves the status from DISCONNECTED
 * to CONNECTING and starts a ConnectThread, which opens the device by serial number, configures it
 * and calls onConnected; that starts a ReadThread and sets CONNECTED. The ReadThread polls the
 * device queue, reassembles bytes into lines and publishes each batch through linesReceived.
 * ftDevice is shared by all threads and is the lock for device I/O, while the transport's own
 * monitor guards the two thread fields. Cancelling, a failed attempt or a lost device ends in
 * DISCONNECTED; a failed write sets LOST first.
 */
package com.uk.tsl.rfid.asciiprotocol.device;

import static java.util.Arrays.asList;

import android.content.Context;
import android.util.Log;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import java.util.ArrayList;

class UsbFtdiTransport extends UsbTransport implements IConfigurableAsciiTransport {

	private static final String TAG = "UsbFtdiAscTransport"; // logcat filter

	/**
	 * Fetched from the manager on each connect; ConnectThread uses it to list and open devices.
	 */
	private D2xxManager ftdiManager = null;

	/**
	 * Open device handle, or null while there is no connection; cancel methods on other threads
	 * clear it, so code must re-check it after taking its lock.
	 */
	private FT_Device ftDevice = null;
	
	private ConnectThread connectThread = null;
	private ReadThread readThread = null;

	public UsbFtdiTransport(String serialNumber, UsbTransportManager manager, Context context) {
		super(serialNumber, manager, context);
	}
	
	@Override
	public synchronized boolean connect() {
		// Only a fully disconnected transport may start an attempt; CONNECTING, CONNECTED or LOST
		// return false with no side effects.
		if(connectionStatus().value() != ConnectionState.DISCONNECTED) {
			return false;
		}
		connectionStatus().setValue(ConnectionState.CONNECTING);
		
		try {
			// On failure the status is reverted so a later connect can try again.
			ftdiManager = manager.getFtdiManager(context);
		} catch (D2xxManager.D2xxException e1) {
			Log.e(TAG, String.format("Unable to create FTDI manager!!: "+ e1.getMessage()));
			connectionStatus().setValue(ConnectionState.DISCONNECTED);
			return false;
		}
		
		// A leftover thread or device handle means an earlier attempt was not cleaned up, so this
		// one is refused and the status reverted; true only means the attempt was started, not
		// that the device opened.
		if(connectThread == null && ftDevice == null) {
			connectThread = new ConnectThread();
			connectThread.start();
		}
		else {
			Log.e(TAG,String.format("Non-null: Thread = %s ftDev = %s",connectThread,ftDevice));
			connectionStatus().setValue(ConnectionState.DISCONNECTED);
			return false;
		}
		return true;
	}

	@Override
	public void disconnect() {
		stopThreads();
	}
	
	@Override
	public boolean setBaudRate(int rate) {
		// Works on a local copy because cancel methods can set ftDevice to null from another
		// thread; false when there is no device or it is closed.
		FT_Device device = ftDevice;
		if (device == null) {
			return false;
		}
		synchronized (device) {
			return device.isOpen() ? device.setBaudRate(rate) : false;
		}
	}
	
	@Override
	public void writeLine(String line) {
		// Lines written before the connect thread finishes, or after a loss, are dropped silently.
		if(connectionStatus().value() != ConnectionState.CONNECTED) {
			return;
		}
		
		try {
			synchronized (ftDevice) {
				// Bytes use the platform default charset and no terminator is appended here, so
				// callers must include it.
				final byte[] writeBuffer = line.getBytes();
				ftDevice.write(writeBuffer, writeBuffer.length);
			}
		}
		catch(Exception e) {
			Log.e(TAG,"Exception during writeLine",e);
			// Cancelling the read thread also closes the device; when that thread's loop ends it
			// sets the status to DISCONNECTED.
			connectionStatus().setValue(ConnectionState.LOST);
			// Kill read thread
			ReadThread current = readThread;
			if (current != null) {
				current.cancel();
			}
			readThread = null;
		}
	}
	
	/**
	 * Used by disconnect; the status becomes DISCONNECTED even when no thread was running.
	 */
	synchronized void stopThreads() {
		if(connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		if(readThread != null) {
			readThread.cancel();
			readThread = null;
		}
		connectionStatus().setValue(ConnectionState.DISCONNECTED);
	}

	/**
	 * Called by the connect thread while it holds the transport's lock; any earlier read thread is
	 * replaced before CONNECTED is signalled.
	 */
	synchronized public void onConnected() {
            // Stop the connect thread - done with it
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }
            // Cancel any thread currently running a connection
            if (readThread != null) {
                readThread.cancel();
                readThread = null;
            }
 
            // Start the thread to manage the connection and perform transmissions
            readThread = new ReadThread();
            readThread.start();
            
            // Signal the connection was made
            connectionStatus().setValue(ConnectionState.CONNECTED);
	}
	
    /**
     * This thread runs during a connection when a remote device has been
     * connected. It handles receiving conversations via a FTDI transport
     */
    private class ReadThread extends Thread {
    	private volatile boolean cancelled = false;
    	private byte[] buffer;
        /**
         * Text after the last line terminator, kept until a later read completes the line.
         */
        private String pending;
	    
		public ReadThread() {
			setPriority(MIN_PRIORITY);
			// Holds a single read; reads below are capped at this size.
			buffer = new byte[16384];
			pending = "";
		}
		
		/**
		 * Sets the flag, pauses 50 ms, then closes and drops the shared device under its lock; run
		 * sees the null device on its next pass and stops.
		 */
		public synchronized void cancel() {
            Log.d(TAG, "Read thread cancel() BEGAN");
            cancelled = true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (ftDevice != null) {
            	synchronized (ftDevice) {
            		if(ftDevice.isOpen()) {
                		ftDevice.close();
            		}
                    Log.d(TAG, "ftDev going away");
					ftDevice = null;
				}
			}
        }
        
        public void run() {
            long lastCheck = System.currentTimeMillis();
            int numBytes = -1;
            
            while (!cancelled) {
        		try {
    			    // Polls roughly every 63 ms instead of blocking inside read.
    			    Thread.sleep(63);
    			} catch (InterruptedException e) {
    				// Ignored - the loop condition handles cancellation
    			}
                try {
                    if (ftDevice != null) {
                    	synchronized (ftDevice) {
                        	// Re-checked inside the lock because a cancel on another thread may
                        	// have closed or nulled the device after the outer test.
                        	if(ftDevice != null && ftDevice.isOpen()) {
	                            int avail = ftDevice.getQueueStatus();
	                            if( numBytes == avail) {
	                            	++degenCount;
	                            }
	                            else {
	                            	degenCount = 0;
	                            }
	
	                            // Any queued byte triggers a read, capped at the 16384-byte
	                            // buffer.
	                            if ( (avail >= 1) || ((degenCount > DEGEN_MIN) && (avail > 0))) {
			                        if(avail > 16384) {
			                        	avail = 16384;
			                        }
			                        long pre = System.currentTimeMillis();
	                                int bytesRead = ftDevice.read(buffer, avail);
	                                long post = System.currentTimeMillis();
	                                if (bytesRead > 0) {
	                                	try {
	                                		// Decoded text is appended to the unfinished tail of
	                                		// the previous read before terminators are searched.
	                                		String latest = new String(buffer,0,bytesRead,"UTF-8");
	                                		String s = pending.concat(latest);
											// The cut point is the last line feed, widened to
											// include a carriage return just before it; a lone
											// carriage return counts only when no line feed
											// exists. For pending "" and "OK\r\nAB", the line feed
											// is at 3 and the carriage return at 2, so endIdx is
											// 2, eolSize 2, the batch is [OK] and pending becomes
											// "AB".
											int endIdx = s.lastIndexOf("\r");
											int endOf = s.lastIndexOf("\n");
											int eolSize = 0;
											boolean consumeRn = false; //Consume an \n or an \r\n
											if(endOf < 0) {
												// No \n
												if(endIdx >= 0) {
													// \r present
													consumeRn = true;
													eolSize = 1;
												}
											}
											else {
												consumeRn = true;
												endIdx = endOf;
												eolSize = 1; // only consume the \n
												if(endOf > 0) {
													// Allow for \r\n
													char prevChar = s.charAt(endIdx - 1);
													if(prevChar == (char)0x0D) {
														eolSize = 2; // consume the \r\n
														endIdx = endOf - 1;
													}
												}
											}
	                                		if( consumeRn ) {
	                                			String log = s.substring(0, endIdx);

	                                			// Interior blank lines survive the split, so
	                                			// "A\r\n\r\nB" gives [A, , B]; a lone terminator
	                                			// gives a list holding one empty string.
	                                			ArrayList<String> lines = new ArrayList<String>(asList(log.split("(\\r\\n|\\r|\\n)")));
												pending = s.substring(endIdx + eolSize);

												try {
													// Observer exceptions are caught and logged here so
													// they cannot end the read loop.
													linesReceived.setChanged();
													linesReceived.notifyObservers(lines);
												}
												catch(Exception e) {
													Log.e(TAG,"Unhandled Exception:\n"+e.getMessage());
												}
	                                		}
	                                		else {
	                                			// No terminator yet, so everything is kept for the
	                                			// next read.
	                                			pending = new String(s);;
	                                		}
	                                	} catch( Exception ex) {
	                                		Log.e(TAG,ex.toString());
	                                	}
	                                    numBytes = 0;
	                                    degenCount = 0;
	                                }
	                            }
	                            else {
	                            	numBytes = avail;
	                            }
	                            // An open device keeps the loop going; a null or closed device, or
	                            // any exception, falls through to the break.
	                            continue;
                        	}
						}
                    }
                }
                catch( Exception ex ) {
            		Log.e(TAG,ex.toString());
                }
                // Device is no longer available
                break;
            }
            // Not cancelled means the device went away on its own, so this thread closes it and
            // clears its own reference.
            if(!cancelled) {
                Log.e(TAG, "Connection lost");
                cancel();
                connectionStatus().setValue(ConnectionState.DISCONNECTED);
    			readThread = null;
    		}
            else {
                connectionStatus().setValue(ConnectionState.DISCONNECTED);
            }
        }
        
        /**
         * Number of consecutive polls whose queue size equalled numBytes; reset after each
         * successful read.
         */
        private int degenCount = 0;
        
        private final static int DEGEN_MIN = 5;
    }

	private class ConnectThread extends Thread {
	    private volatile boolean cancelled = false;

	    public ConnectThread() {
	        Log.w(TAG, "Clearing ftDev: "+ftDevice);
	        // Runs on the caller's thread, so each attempt starts with no device handle.
	        ftDevice = null;
	    }
	    
	    /**
	     * Only drops the reference without closing the device; run checks the flag again before
	     * handing over to onConnected.
	     */
	    public synchronized void cancel() {
	        Log.d(TAG, "connect thread cancel() BEGAN");
	        cancelled = true;
	        ftDevice = null;
	    }

	    /**
	     * Cleans up only while this thread is still the registered attempt, so a stale thread
	     * cannot close a handle owned by a newer attempt.
	     */
	    private void releaseAttempt() {
	        synchronized (UsbFtdiTransport.this) {
	            if (connectThread == this) {
	                connectThread = null;
	                if (ftDevice != null && ftDevice.isOpen()) {
	                    ftDevice.close();
	                }
	                ftDevice = null;
	            }
	        }
	    }

	    public void run() {
	        // Zero listed devices ends the attempt before any open is tried.
	        if( ftdiManager.createDeviceInfoList(context) == 0)
	        {
	        	releaseAttempt();
	        	connectionStatus().setValue(ConnectionState.DISCONNECTED);
	        	Log.e(TAG,"No devices found when connecting transport: "+ id());
	            return;
	        }

	        // Up to three open attempts; a null result waits 100 ms first, while an exception
	        // retries at once.
	        int count = 3;
			while (count > 0 && ftDevice == null && !cancelled) {
				try {
					ftDevice = ftdiManager.openBySerialNumber(context, id());
					if (null == ftDevice) {
						Log.d(TAG, "waiting for FTDI device: " + count);
						Thread.sleep(100);
						count--;
					}
				} catch (Exception e) {
					e.printStackTrace();
					count--;
				}
			}
			
			if(ftDevice == null) {
	        	releaseAttempt();
	        	Log.e(TAG,"Unable to get device for transport: "+ id()+" (ftDev == null)");
	        	connectionStatus().setValue(ConnectionState.DISCONNECTED);
	        	return;
	        }

			try {
		        if(ftDevice.isOpen()) {
                    // Latency, bit mode, 115200 baud, framing and RTS/CTS flow control are all set
                    // before the read thread starts.
                    ftDevice.setLatencyTimer((byte)2);
                    ftDevice.setBitMode((byte)0, (byte)D2xxManager.FT_BITMODE_RESET);
                    ftDevice.setBaudRate(115200);
                    ftDevice.setDataCharacteristics((byte)8, (byte)0, (byte)0);
                    ftDevice.setFlowControl( (short)D2xxManager.FT_FLOW_RTS_CTS, (byte)0xB, (byte)0xD);
                    // Cancellation is checked under the transport lock so stopThreads cannot
                    // interleave with the handover.
                    synchronized(UsbFtdiTransport.this) {
                    	if (cancelled) {
                    		if (ftDevice != null) ftDevice.close();
                    		return;
                    	}
                    	// Cleared before onConnected because its cancel of connectThread would set
                    	// ftDevice to null, losing the device just opened.
                    	connectThread = null;
                    	onConnected();
                    }
		        }
		        else {
	            	releaseAttempt();
	            	connectionStatus().setValue(ConnectionState.DISCONNECTED);
	            	Log.e(TAG,"Unable to open device transport: "+ id());
		        }
			}
			catch(Exception e) {
	        	releaseAttempt();
	        	connectionStatus().setValue(ConnectionState.DISCONNECTED);
	        	Log.e(TAG,"Exception during configuration of device transport: "+ id() + "\n");
				e.printStackTrace();
			}
	    }
	}
}
