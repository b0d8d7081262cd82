package com.renvovia.pts.tracerplus.reporting;

import android.util.Log;

import org.apache.cordova.CordovaInterface;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**********************************************************
 * 
 * A report sent as a message (e-mail or SMS) instead of printed. Besides the sections of any
 * report, its definition may name the message's recipients and subject:
 * 
 *   <format>
 *       <recipients>a@example.com;b@example.com</recipients>
 *       <subject>Stock count</subject>
 *       <definevars>...</definevars>
 *       <printerdata>...</printerdata>
 *   </format>
 * 
 * Without them getRecipients() and getSubject() give "" and the caller's values are used.
 * 
 **********************************************************/

public class PTS_ReportFormat_Message extends PTS_ReportFormat {
	// Log tag
	static final String STR_LOG_TAG = "PTS_ReportFormat_Message";
	
	static final String XML_ELE_RECIPIENTS = "recipients";
	static final String XML_ELE_SUBJECT = "subject";
	
	private String m_sRecipients = "";
	private String m_sSubject = "";
	
	// Constructor
	public PTS_ReportFormat_Message(CordovaInterface context) {
		super(context);
	}
	
	public String getRecipients() {
		return m_sRecipients;
	}
	
	public String getSubject() {
		return m_sSubject;
	}
	
	@Override
	protected Document _initXmlReportDocument() {
		Document pDocument = super._initXmlReportDocument();
		if (pDocument != null) {
			// Runs only once the base class has built the document. The held value is passed as
			// the default, so a missing or empty element keeps it.
			m_sRecipients = _getElementText(pDocument, XML_ELE_RECIPIENTS, m_sRecipients);
			m_sSubject = _getElementText(pDocument, XML_ELE_SUBJECT, m_sSubject);
		}
		return pDocument;
	}
	
	// The text of the first element of that name, or sDefault when there is none or it is empty
	private static String _getElementText(Document pDocument, String sElement, String sDefault) {
		// Any DOM failure is logged and gives the default, so a bad element never stops the
		// report.
		try {
			NodeList l = pDocument.getElementsByTagName(sElement);
			if (l != null && l.getLength() > 0) {
				// Only the first element of that name counts. getTextContent joins the text of
				// nested elements too, and whitespace-only text falls back to the default.
				String sText = l.item(0).getTextContent().trim();
				if (sText.length() > 0)
					return sText;
			}
		}
		catch (Exception ex) {
			Log.d(STR_LOG_TAG, "_getElementText: Exception: " + ex.getMessage());
		}
		return sDefault;
	}
}
