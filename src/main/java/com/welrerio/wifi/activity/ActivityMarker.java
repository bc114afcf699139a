package com.welrerio.wifi.activity;

/**
 * Marks the view side of a screen: each screen's view interface extends it and its activity
 * implements that interface.
 */
public interface ActivityMarker {
}
