package com.renvovia.pts.tracerplus.data;

/**
 * The last record count seen for one live session grid: PTS_TPDB keeps one per session index and
 * grid ID.
 */
public class PTS_DBRecordCountsStore
{
	/**
	 * -1 and "" mark a store not yet tied to a session and grid; the count starts at zero.
	 */
	private int m_nSessionIndex = -1;
	private String m_sGridID = "";
	private int m_nLastRecordCount = 0;

	public int getSessionIndex()
	{
		return m_nSessionIndex;
	}

	public void setSessionIndex(int nSessionIndex)
	{
		m_nSessionIndex = nSessionIndex;
	}

	public String getGridID()
	{
		return m_sGridID;
	}

	public void setGridID(String sGridID)
	{
		m_sGridID = sGridID;
	}

	public int getLastRecordCount()
	{
		return m_nLastRecordCount;
	}

	public void setLastRecordCount(int nLastRecordCount)
	{
		m_nLastRecordCount = nLastRecordCount;
	}
}
