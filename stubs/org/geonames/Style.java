package org.geonames;

// Stand-in for the geonames Java client's Style (org.geonames:geonames, not served by any registry):
// the amount of detail asked of the server; sent as the "style" query parameter.
public enum Style {
    FULL
}
