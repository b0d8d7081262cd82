// Stand-in for the Zebra RFID API3 SDK's SYSTEMTIME: a date and time, field by field.
package com.zebra.rfid.api3;

public class SYSTEMTIME {
    public short Year;
    public short Month;
    public short DayOfWeek;
    public short Day;
    public short Hour;
    public short Minute;
    public short Second;
    public short Milliseconds;

    public SYSTEMTIME() {
    }

    public SYSTEMTIME(short year, short month, short dayOfWeek, short day, short hour, short minute, short second, short milliseconds) {
        Year = year;
        Month = month;
        DayOfWeek = dayOfWeek;
        Day = day;
        Hour = hour;
        Minute = minute;
        Second = second;
        Milliseconds = milliseconds;
    }
}
