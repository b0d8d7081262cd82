package com.midanor.tpconnect;

import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterOperator;

/**
 * One condition on the rows of a TPC Live process: the field (by index, and by name where known),
 * the operator and the value. A field index of -1 with an empty value matches every row. The
 * profile ID and process ID (session index plus one) say which live request the filter belongs to.
 */
public class TPC_SyncFilter
{
	private int m_nProfileId = -1;
	private int m_nProcessId = -1;
	private int m_nFieldIndex = -1;
	private String m_sName = "";
	private String m_sValue = "";
	/**
	 * A filter built without an operator tests for equality.
	 */
	private eFilterOperator m_eOperator = eFilterOperator.efoEqual;

	public TPC_SyncFilter()
	{
	}

	/**
	 * Builds a filter from a database where entry. IN and NOT IN send their value list joined by
	 * commas. A field without an index whose name is a session column ("Field" plus a one-based
	 * number) gets that column's index.
	 */
	public TPC_SyncFilter(int nProfileId, int nProcessId, PTS_DBFilterField pDBFilter)
	{
		setProfileId(nProfileId);
		setProcessId(nProcessId);
		setName(pDBFilter.getName());
		setOperator(pDBFilter.getFilterOperator());
		// A name-only field such as "Field3" gets index 2.
		setFieldIndex(TPC_SyncMgr.getFieldIndexForName(pDBFilter.getFieldIndex(), pDBFilter.getName()));

		String sValue = pDBFilter.getValue();
		// With an empty value list, IN and NOT IN keep the single value. For example, the values A
		// and B are sent as "A,B".
		if ((getOperator() == eFilterOperator.efoIn || getOperator() == eFilterOperator.efoNotIn) &&
			pDBFilter.getValues() != null && pDBFilter.getValues().size() > 0)
			sValue = String.join(",", pDBFilter.getValues());
		setValue(sValue);
	}

	public void setProfileId(int nProfileId) { m_nProfileId = nProfileId; }
	public int getProfileId() { return m_nProfileId; }

	public void setProcessId(int nProcessId) { m_nProcessId = nProcessId; }
	public int getProcessId() { return m_nProcessId; }

	public void setFieldIndex(int nFieldIndex) { m_nFieldIndex = nFieldIndex; }
	public int getFieldIndex() { return m_nFieldIndex; }

	/**
	 * Name and value are never null, so isSameAs can call equals on them directly.
	 */
	public void setName(String sName) { m_sName = (sName != null) ? sName : ""; }
	public String getName() { return m_sName; }

	public void setValue(String sValue) { m_sValue = (sValue != null) ? sValue : ""; }
	public String getValue() { return m_sValue; }

	public void setOperator(eFilterOperator eOperator) { m_eOperator = (eOperator != null) ? eOperator : eFilterOperator.efoEqual; }
	public eFilterOperator getOperator() { return m_eOperator; }

	/**
	 * True when both filters belong to the same request and test the same field the same way.
	 */
	public boolean isSameAs(TPC_SyncFilter pOther)
	{
		// Every property takes part. Two filters on the same field with different values are both
		// kept and sent.
		return (pOther != null) &&
			   (pOther.getProfileId() == getProfileId()) &&
			   (pOther.getProcessId() == getProcessId()) &&
			   (pOther.getFieldIndex() == getFieldIndex()) &&
			   pOther.getName().equals(getName()) &&
			   (pOther.getOperator() == getOperator()) &&
			   pOther.getValue().equals(getValue());
	}
}
