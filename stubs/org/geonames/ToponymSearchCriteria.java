package org.geonames;

// Stand-in for the geonames Java client's ToponymSearchCriteria (org.geonames:geonames, not served
// by any registry): the parameters of a name search, read by WebService.search.
public class ToponymSearchCriteria {
    String q;
    int maxRows;
    String language;
    FeatureClass featureClass;

    public void setQ(String q) {
        this.q = q;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setFeatureClass(FeatureClass featureClass) {
        this.featureClass = featureClass;
    }
}
