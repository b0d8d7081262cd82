// Stand-in for the Zebra RFID API3 SDK's AttributeInfo: a reader attribute read back.
package com.zebra.rfid.api3;

public class AttributeInfo {
    private int attNum;
    private int length;
    private int offset;
    private String propertyVal;
    private String type;
    private String value;

    public void setAttNum(int attNum) { this.attNum = attNum; }
    public void setLength(int length) { this.length = length; }
    public void setOffset(int offset) { this.offset = offset; }
    public void setPropertyVal(String propertyVal) { this.propertyVal = propertyVal; }
    public void setType(String type) { this.type = type; }
    public void setValue(String value) { this.value = value; }
}
