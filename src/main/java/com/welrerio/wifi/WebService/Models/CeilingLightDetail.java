package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * One ceiling light preset: warm, cool and assist levels, each 0-255.
 */
public class CeilingLightDetail implements Serializable {

    public int warm;

    public int cool;

    public int assist;

    /**
     * The levels are stored unchecked, so keeping each one within 0 to 255 is the caller's job.
     */
    public CeilingLightDetail(int warm, int cool, int assist) {
        this.warm = warm;
        this.cool = cool;
        this.assist = assist;
    }
}
