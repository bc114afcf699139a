/*
 * Empty package-private class with no members or behaviour.
 */
package com.welrerio.wifi.di.component;

class ShareDeviceStub {
}
