/*
 * Named custom mode that holds a hex command string and a type.
 */
package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

public class SoCustomMode implements Serializable {
    public String name;
    public String cmdHex;
    public int type;
}
