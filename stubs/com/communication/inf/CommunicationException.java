// Stand-in for the Honeywell SDK's CommunicationException: a failure of a communication port.
package com.communication.inf;

public class CommunicationException extends Exception {
}
