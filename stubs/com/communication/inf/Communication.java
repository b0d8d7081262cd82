// Stand-in for the Honeywell SDK's Communication: a byte port to a reader (open, read, write, settings).
package com.communication.inf;

public interface Communication {
    boolean Comm_SetAddr(Object newAddress) throws CommunicationException;

    boolean Comm_Open() throws CommunicationException;

    void Comm_Close();

    int Comm_Read(byte[] inBuffer, int offset, int length) throws CommunicationException;

    int Comm_Write(byte[] outBuffer, int offset, int length) throws CommunicationException;

    void Comm_Clear();

    String Comm_GetAddr();

    void Comm_SetBaudRate(int baudRate) throws CommunicationException;

    int Comm_GetBaudRate();

    int Comm_ResetStatistics();

    boolean Comm_SetParam(String paramName, Object paramValue) throws CommunicationException;

    Object Comm_GetParam(String paramName);

    void Comm_SetReadTimeout(int readTimeOut) throws CommunicationException;

    void Comm_SetWriteTimeout(int writeTimeOut) throws CommunicationException;

    Object Comm_EventObject();
}
