package com.renvovia.pts.tracerplus.reporting;

import com.renvovia.pts.tracerplus.reporting.PTS_ReportFormat.eTP_FormatState;

import java.util.Vector;

import org.apache.cordova.CordovaInterface;

/**
 * Holds the variables a report defines, finds them by name (ignoring case) and resets those that
 * are reset when a section starts.
 */
public class PTS_VariableMgr
{
	static final String STR_LOG_TAG = "PTS_VariableMgr";
	
	// The calling context
	protected CordovaInterface m_pContext = null;
	
	// The report's variables, in the order they are defined
	private Vector<PTS_Variable> m_aVariables = new Vector<PTS_Variable>();
	
	public PTS_VariableMgr(CordovaInterface context)
	{
		m_pContext = context;
	}
	
	/**
	 * A later variable with the name of an earlier one replaces it.
	 */
	public void addVariableToList(PTS_Variable newVar)
	{
		if (newVar == null)
			return;
		
		// Names match ignoring case. The replacement goes to the end, so definition order changes.
		PTS_Variable pOld = getVariableByName(newVar.getName());
		if (pOld != null)
			m_aVariables.remove(pOld);
		
		m_aVariables.add(newVar);
	}
	
	public PTS_Variable getVariableByName(String sName)
	{
		if (sName == null)
			return null;
		
		for (PTS_Variable pVar : m_aVariables) {
			if (sName.equalsIgnoreCase(pVar.getName()))
				return pVar;
		}
		return null;
	}
	
	/**
	 * Called as each section of the report starts: every variable whose reset section is that one
	 * goes back to its initial value.
	 */
	public void resetVarsForSection(eTP_FormatState eSection)
	{
		for (PTS_Variable pVar : m_aVariables) {
			// A null section resets nothing, and variables without reseton are never reset here.
			if (eSection != null && eSection.equals(pVar.getResetOn()))
				pVar.reset();
		}
	}
}
