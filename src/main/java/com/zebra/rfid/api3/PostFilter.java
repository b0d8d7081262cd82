package com.zebra.rfid.api3;

/**
 * Post-read filter on up to two tag patterns, combined as the match pattern says, with an optional
 * RSSI range.
 */
public class PostFilter 
{

	/**
	 * The tag pattern A member
	 */
	public TagPatternBase TagPatternA = new TagPatternBase();
	
	/**
	 * The tag pattern B member
	 */
	public TagPatternBase TagPatternB = new TagPatternBase();
	
	/**
	 * The post filter match pattern
	 */
	private FILTER_MATCH_PATTERN m_ePostFilterMatchPattern = FILTER_MATCH_PATTERN.A;
	
	/**
	 * the m_bUseRSSIRangeFilter boolean
	 */
	private boolean m_bUseRSSIRangeFilter = false;
	
	/**
	 * RSSI Range Filter member
	 */
	public RssiRangeFilter RssiRangeFilter = new RssiRangeFilter();
	
	
	/**
	 * Gets post filter match pattern
	 * @return the post filter match pattern
	 */
	public FILTER_MATCH_PATTERN getPostFilterMatchPattern() 
	{
		return m_ePostFilterMatchPattern;
	}

	/**
	 * Sets post filter match pattern
	 * @param postFilterMatchPattern
	 */
	public void setPostFilterMatchPattern(FILTER_MATCH_PATTERN postFilterMatchPattern) 
	{
		this.m_ePostFilterMatchPattern = postFilterMatchPattern;
	}
	
	
	/**
	 * Checks whether the rssi range filter is used
	 * @return true if rssi range filter is used, false otherwise
	 */
	public boolean isRSSIRangeFilterUsed()
	{
		return m_bUseRSSIRangeFilter;
	}
	
	
	/**
	 * Enable / disable rssi range filter
	 * @param rssiRangeFilterSet
	 */
	public void setRSSIRangeFilter(boolean rssiRangeFilterSet)
	{
		m_bUseRSSIRangeFilter = rssiRangeFilterSet;
	}
	
}
