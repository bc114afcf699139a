package org.geonames;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the geonames Java client's ToponymSearchResult (org.geonames:geonames, not served by
// any registry): the places a name search returned.
public class ToponymSearchResult {
    List<Toponym> toponyms = new ArrayList<>();

    public List<Toponym> getToponyms() {
        return toponyms;
    }
}
