package com.renvovia.pts.tracerplus.reporting;

/**
 * Listener for the events a report raises while it is generated: one eRecordComplete per page of
 * records, then eFormatComplete when the whole report is done.
 */
public interface PTS_iReportSendEvent
{
	/**
	 * Events arrive in generation order, so eFormatComplete comes last.
	 */
	public void HandleReportEvent(PTS_ReportFormat.ePTS_ReportEvent event);
}
