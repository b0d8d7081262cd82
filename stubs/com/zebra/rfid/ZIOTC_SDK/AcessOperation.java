// Stand-in for the Zebra ZIOTC SDK's AcessOperation: the result of one access operation in a tag report.
package com.zebra.rfid.ZIOTC_SDK;

public class AcessOperation {
    public String opration;
    public String memoryBank;
    public String memoryBankData;
    public String operationStatus;
    public short wordsOperationSucceeded;
    public String BlockPermaLocakResult;
}
