/*
 * Empty payload type, dispatched when a client reports a failure; the throwable itself is not
 * carried.
 */
package com.welrerio.wifi.COMM.mqtt;

public class ErrorEvent {
}
