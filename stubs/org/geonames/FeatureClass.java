package org.geonames;

// Stand-in for the geonames Java client's FeatureClass (org.geonames:geonames, not served by any
// registry): A = country, state, region; sent as the "featureClass" query parameter.
public enum FeatureClass {
    A
}
