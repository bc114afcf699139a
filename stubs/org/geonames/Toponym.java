package org.geonames;

// Stand-in for the geonames Java client's Toponym (org.geonames:geonames, not served by any
// registry): one place of a server answer, filled by WebService from its JSON.
public class Toponym {
    String name;
    String adminName1;
    String countryName;
    double latitude;
    double longitude;

    public String getName() {
        return name;
    }

    public String getAdminName1() {
        return adminName1;
    }

    public String getCountryName() {
        return countryName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
