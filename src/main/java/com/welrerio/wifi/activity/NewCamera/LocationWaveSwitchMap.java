/*
 * Declares an empty package-private class with no members.
 */
package com.welrerio.wifi.activity.NewCamera;

class LocationWaveSwitchMap {
}
