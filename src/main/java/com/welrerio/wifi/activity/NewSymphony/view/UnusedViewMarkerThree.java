/*
 * Declares an empty package-private class with no members at all.
 */
package com.welrerio.wifi.activity.NewSymphony.view;

class UnusedViewMarkerThree {}
