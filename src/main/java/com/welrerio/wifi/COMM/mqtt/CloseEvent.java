/*
 * Empty payload type, dispatched when a client reports onPublished; receivers tell it apart by its
 * class.
 */
package com.welrerio.wifi.COMM.mqtt;

public class CloseEvent {
}
