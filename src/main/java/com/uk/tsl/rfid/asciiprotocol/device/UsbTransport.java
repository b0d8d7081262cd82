/*
 * Base for USB transports: holds the serial number used as the transport id, a connection status
 * that starts as DISCONNECTED, and the observable through which subclasses publish received lines,
 * leaving connection handling and I/O to subclasses.
 */
package com.uk.tsl.rfid.asciiprotocol.device;

import android.content.Context;

import com.uk.tsl.utils.Observable;

import java.util.ArrayList;

abstract class UsbTransport implements IAsciiTransport {

	private String serialNumber = null;
	
	protected ConnectionStatus status = new ConnectionStatus();
	
	/**
	 * Subclasses notify it with each batch of complete lines read from the device.
	 */
	protected Observable<ArrayList<String>> linesReceived = new Observable<>();
	
	protected UsbTransportManager manager = null;
	protected Context context = null;

	public UsbTransport(String serialNumber, UsbTransportManager manager, Context context) {
		this.connectionStatus().setValue (ConnectionState.DISCONNECTED);
		this.serialNumber  = serialNumber;
		this.manager = manager;
		this.context = context;
	}
	
	@Override
	public ConnectionStatus connectionStatus() {
		return status;
	}

	@Override
	public String id() {
		return serialNumber;
	}

	@Override
	public String getDisplayName() {
		return "TSL USB Reader";
	}

	@Override
	public String getDisplayInfoLine() {
		return "USB: "+id();
	}
	@Override
	public TransportType type() {
		return TransportType.USB;
	}
	
	@Override
	public Observable<ArrayList<String>> linesReceivedEvent() {
		return linesReceived;
	}

}
