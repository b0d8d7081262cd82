package com.midanor.io;

/**
 * A TCP host the app can reach: its ID in the host list, address, port and whether it is a TPC Live
 * host (one the live sync talks to).
 */
public class PTS_TCPHost
{
	/**
	 * -1 for a host made with the empty constructor and given no ID.
	 */
	private int m_nHostId = -1;
	private String m_sHostAddress = "";
	private int m_nHostPort = 0;
	private boolean m_bIsLive = false;

	public PTS_TCPHost()
	{
	}

	/**
	 * Goes through the setters, so a null address is stored as "".
	 */
	public PTS_TCPHost(int nHostId, String sHostAddress, int nHostPort, boolean bIsLive)
	{
		setHostId(nHostId);
		setHostAddress(sHostAddress);
		setHostPort(nHostPort);
		setIsLive(bIsLive);
	}

	public void setHostId(int nHostId) { m_nHostId = nHostId; }
	public int getHostId() { return m_nHostId; }

	/**
	 * Never null, so callers can use the address without a check.
	 */
	public void setHostAddress(String sHostAddress) { m_sHostAddress = (sHostAddress != null) ? sHostAddress : ""; }
	public String getHostAddress() { return m_sHostAddress; }

	public void setHostPort(int nHostPort) { m_nHostPort = nHostPort; }
	public int getHostPort() { return m_nHostPort; }

	public void setIsLive(boolean bIsLive) { m_bIsLive = bIsLive; }
	public boolean getIsLive() { return m_bIsLive; }
}
