/*
 * Empty class with no fields or methods; it holds no behavior.
 */
package com.welrerio.wifi.placeholder;

public class EmptyMarker
{
}
