/*
 * Keeps a fixed number of access-operation records that are filled by index through set and read
 * back through getAt. The constructor creates every element up front, so set can write fields
 * without a null check.
 */
package com.zebra.rfid.api3;

public class AccessReqInfo {
    private final int _count;

    public class AccessInfo
    {
        public String memBank;
        public String access;
        public String data;
        public AccessOperationParams accessOperationParams;
    }

    /**
     * Checks accessType with contains in the order read, then write, so a type holding both words
     * takes the read memory bank. accessParams must be non-null with the matching sub-parameters
     * set, and index must lie in 0 to count-1.
     */
    public void set(int index, String accessType, AccessOperationParams accessParams, String data)
    {
        if(accessType.contains("read"))
            _accessDict[index].memBank = accessParams.m_ReadAccessParams.getMemoryBank().toString();
        else if(accessType.contains("write"))
            _accessDict[index].memBank = accessParams.m_WriteAccessParams.getMemoryBank().toString();
        else if(accessType.contains("lock"))
        {

        }
        _accessDict[index].access = accessType;
        _accessDict[index].data = data;
        _accessDict[index].accessOperationParams = accessParams;
    }

    public int getCount()
    {
        return _count;
    }

    public AccessInfo getAt(int index)
    {
        return _accessDict[index];
    }

    private AccessInfo[] _accessDict;


    public AccessReqInfo(int count)
    {
        _accessDict = new AccessInfo[count];
        _count = count;

        // initialize object on each element
        for (int i = 0; i < count; i++)
            _accessDict[i] = new AccessInfo();
    }

}
