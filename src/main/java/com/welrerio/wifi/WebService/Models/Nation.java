package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * A cloud server region from loadNation. recommend lists the country codes the server is
 * recommended for.
 */
public class Nation implements Serializable {

    public String serverCode;

    public String serverName;

    public String description;

    public Recommend recommend;

    public static class Recommend implements Serializable {

        /**
         * Both recommend and nationCodes can be null; check each before looking up a country code.
         */
        public String[] nationCodes;
    }
}
