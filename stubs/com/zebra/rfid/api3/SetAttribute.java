// Stand-in for the Zebra RFID API3 SDK's SetAttribute: a reader attribute to set: its number, type, value and offset.
package com.zebra.rfid.api3;

public class SetAttribute {
    private int attnum;
    private String atttype;
    private String attvalue;
    private int offset;

    public void setAttnum(int attnum) { this.attnum = attnum; }

    public int getAttnum() { return attnum; }

    public void setAtttype(String atttype) { this.atttype = atttype; }

    public String getAtttype() { return atttype; }

    public void setAttvalue(String attvalue) { this.attvalue = attvalue; }

    public String getAttvalue() { return attvalue; }

    public void setOffset(int offset) { this.offset = offset; }

    public int getOffset() { return offset; }
}
