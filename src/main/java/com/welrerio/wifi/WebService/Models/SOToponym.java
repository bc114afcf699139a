/*
 * Declares an empty model type with no fields or methods.
 */
package com.welrerio.wifi.WebService.Models;

public class SOToponym {
}
