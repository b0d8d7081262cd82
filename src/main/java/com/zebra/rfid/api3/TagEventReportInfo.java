/*
 * Stores how three tag events are reported: a new tag, a tag becoming invisible, and a tag coming
 * back into view. Each event pairs a TAG_EVENT_REPORT_TRIGGER with a short timeout in
 * milliseconds. The constructor sets every trigger to IMMEDIATE and every timeout to zero. Each
 * getter and setter reads or replaces one value with no checks and no link to the other values.
 */
package com.zebra.rfid.api3;

class TagEventReportInfo
{
    /**
     * Package-private, so only code in com.zebra.rfid.api3 can create an instance; an instance
     * read before any setter runs reports the defaults.
     */
    TagEventReportInfo()
    {
        m_newTagEventModeratedTimeoutMilliseconds = 0;
        m_tagInvisibleEventModeratedTimeoutMilliseconds = 0;
        m_tagBackToVisibilityModeratedTimeoutMilliseconds = 0;
        m_reportNewTagEvent = TAG_EVENT_REPORT_TRIGGER.IMMEDIATE;
        m_reportTagInvisibleEvent = TAG_EVENT_REPORT_TRIGGER.IMMEDIATE;
        m_reportTagBackToVisibilityEvent = TAG_EVENT_REPORT_TRIGGER.IMMEDIATE;
    }

    private TAG_EVENT_REPORT_TRIGGER m_reportNewTagEvent;
    /**
     * A short holds at most 32767, so a timeout can be no longer than about 32.7 seconds; an int
     * such as 40000 cast to short by a caller wraps to -25536.
     */
    private short m_newTagEventModeratedTimeoutMilliseconds;
    private TAG_EVENT_REPORT_TRIGGER m_reportTagInvisibleEvent;
    private short m_tagInvisibleEventModeratedTimeoutMilliseconds;
    private TAG_EVENT_REPORT_TRIGGER m_reportTagBackToVisibilityEvent;
    private short m_tagBackToVisibilityModeratedTimeoutMilliseconds;

    public TAG_EVENT_REPORT_TRIGGER getReportNewTagEvent()
    {
        return m_reportNewTagEvent;
    }

    /**
     * Null is stored as given, so the matching getter can later return null instead of a trigger.
     */
    public void setReportNewTagEvent(TAG_EVENT_REPORT_TRIGGER m_reportNewTagEvent)
    {
        this.m_reportNewTagEvent = m_reportNewTagEvent;
    }

    public short getNewTagEventModeratedTimeoutMilliseconds()
    {
        return m_newTagEventModeratedTimeoutMilliseconds;
    }

    /**
     * The value is stored as passed, with no range check, so zero and negative values are kept.
     */
    public void setNewTagEventModeratedTimeoutMilliseconds(short m_newTagEventModeratedTimeoutMilliseconds)
    {
        this.m_newTagEventModeratedTimeoutMilliseconds = m_newTagEventModeratedTimeoutMilliseconds;
    }

    public TAG_EVENT_REPORT_TRIGGER getReportTagInvisibleEvent()
    {
        return m_reportTagInvisibleEvent;
    }

    public void setReportTagInvisibleEvent(TAG_EVENT_REPORT_TRIGGER m_reportTagInvisibleEvent)
    {
        this.m_reportTagInvisibleEvent = m_reportTagInvisibleEvent;
    }

    public short getTagInvisibleEventModeratedTimeoutMilliseconds()
    {
        return m_tagInvisibleEventModeratedTimeoutMilliseconds;
    }

    public void setTagInvisibleEventModeratedTimeoutMilliseconds(short m_tagInvisibleEventModeratedTimeoutMilliseconds)
    {
        this.m_tagInvisibleEventModeratedTimeoutMilliseconds = m_tagInvisibleEventModeratedTimeoutMilliseconds;
    }

    public TAG_EVENT_REPORT_TRIGGER getReportTagBackToVisibilityEvent()
    {
        return m_reportTagBackToVisibilityEvent;
    }

    public void setReportTagBackToVisibilityEvent(TAG_EVENT_REPORT_TRIGGER m_reportTagBackToVisibilityEvent)
    {
        this.m_reportTagBackToVisibilityEvent = m_reportTagBackToVisibilityEvent;
    }

    public short getTagBackToVisibilityModeratedTimeoutMilliseconds()
    {
        return m_tagBackToVisibilityModeratedTimeoutMilliseconds;
    }

    public void setTagBackToVisibilityModeratedTimeoutMilliseconds(short m_tagBackToVisibilityModeratedTimeoutMilliseconds)
    {
        this.m_tagBackToVisibilityModeratedTimeoutMilliseconds = m_tagBackToVisibilityModeratedTimeoutMilliseconds;
    }


}
