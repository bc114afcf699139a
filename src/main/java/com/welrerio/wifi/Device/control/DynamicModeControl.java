/*
 * Declares an empty interface with no methods; implementing it adds no behavior.
 */
package com.welrerio.wifi.Device.control;

public interface DynamicModeControl {
}
