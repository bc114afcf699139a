/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.welrerio.wifi.connection;

class Placeholder {
}
