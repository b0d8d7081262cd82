/*
 * Pairs a variable name with an attachment file extension. Both values are set once in the
 * constructor, have no setters, and are returned by the two getters as stored.
 */
package com.renvovia.pts.tracerplus.reporting;

public class PTS_ReportAttachment
{
    //Constants
    static final String STR_LOG_TAG = "PTS_ReportAttachment";
    //Members
    private String m_sVariableName;
    private String m_sAttachmentExtension;

    //Public
    //Construction
    public PTS_ReportAttachment(String pVariableName, String pAttachmentExtension)
    {
        m_sVariableName = pVariableName;
        m_sAttachmentExtension = pAttachmentExtension;
    }

    //Methods
    public String getVariableName() { return m_sVariableName; }
    public String getExtension() { return m_sAttachmentExtension; }

}
