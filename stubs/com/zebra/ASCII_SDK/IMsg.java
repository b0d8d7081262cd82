// Stand-in for the Zebra ASCII SDK's IMsg: any message read from a reader reply line (command echo,
// response data, metadata or notification); getMsgType tells which.
package com.zebra.ASCII_SDK;

public interface IMsg {
    MSG_TYPE getMsgType();
}
