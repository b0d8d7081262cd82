/*
 * Static fields shared by all code in the process hold the current single access operation's code,
 * read data, status, parameters and success and failure counts; accessSpecID alone is per
 * instance.
 */
package com.zebra.rfid.api3;

class CurrentAccessOpInfo
{
    public static int singleAccessOpCode;
    public static TAG_DATA singleAccessReadTagData;
    public static RFIDResults singleAccessOpStatus;

    public static int tagAccessSuccessCount;
    public static int tagAccessFailureCount;


    public static WRITE_ACCESS_PARAMS writeAccessParams;
    public static READ_ACCESS_PARAMS readAccessParams;
    public static BLOCK_ERASE_ACCESS_PARAMS blockEraseAccessParams;
    public static BLOCK_PERMALOCK_ACCESS_PARAMS blockPermalockAccessParams;
    public int accessSpecID;
}
