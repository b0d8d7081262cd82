package com.midanor.tpconnect;

/**
 * The outcome of a live select: whether the rows were fetched, whether they came with key fields
 * (the values that identify each row on the host), the host's total row count for the request (-1
 * when the host gave none) and, when the host reported an error, its message.
 */
public class TPC_LiveResult
{
	private boolean m_bSuccess = false;
	private boolean m_bContainsKeyFields = false;
	/**
	 * -1 means the host sent no count, which differs from 0 rows.
	 */
	private int m_nRowCount = -1;
	/**
	 * Kept apart from the success flag; the host's error text goes in the message.
	 */
	private boolean m_bServerErrorOccurred = false;
	private String m_sMessage = "";

	public TPC_LiveResult()
	{
	}

	public void setSuccess(boolean bSuccess) { m_bSuccess = bSuccess; }
	public boolean getSuccess() { return m_bSuccess; }

	public void setContainsKeyFields(boolean bContains) { m_bContainsKeyFields = bContains; }
	public boolean getContainsKeyFields() { return m_bContainsKeyFields; }

	public void setRowCount(int nRowCount) { m_nRowCount = nRowCount; }
	public int getRowCount() { return m_nRowCount; }

	public void setServerErrorOccurred(boolean bError) { m_bServerErrorOccurred = bError; }
	public boolean getServerErrorOccurred() { return m_bServerErrorOccurred; }

	/**
	 * Null is stored as "", so getMessage() never returns null.
	 */
	public void setMessage(String sMessage) { m_sMessage = (sMessage != null) ? sMessage : ""; }
	public String getMessage() { return m_sMessage; }
}
