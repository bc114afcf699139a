package org.geonames;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

// Stand-in for the geonames Java client's WebService (org.geonames:geonames, not served by any
// registry). It sends the geonames JSON queries to the server named by the system property
// "geonames.server" (default http://api.geonames.org; tests point it at server.GeonamesStandIn).
public class WebService {
    private static final String DEFAULT_SERVER = "http://api.geonames.org";

    private static String userName;
    private static Style defaultStyle = Style.FULL;

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setDefaultStyle(Style style) {
        defaultStyle = style;
    }

    /**
     * Places near a coordinate, nearest first. A radius of 0 leaves the radius to the server;
     * cities is the population filter (cities1000, cities5000, cities15000).
     */
    public static List<Toponym> findNearbyPlaceName(double latitude, double longitude, double radius, int maxRows,
                                                    String language, String cities) throws Exception {
        StringBuilder query = new StringBuilder("findNearbyPlaceNameJSON?lat=").append(latitude)
                .append("&lng=").append(longitude);
        if (radius > 0) {
            query.append("&radius=").append(radius);
        }
        if (maxRows > 0) {
            query.append("&maxRows=").append(maxRows);
        }
        addParam(query, "lang", language);
        addParam(query, "cities", cities);
        return readToponyms(request(query));
    }

    /** Places whose name matches the criteria's text. */
    public static ToponymSearchResult search(ToponymSearchCriteria criteria) throws Exception {
        StringBuilder query = new StringBuilder("searchJSON?");
        addParam(query, "q", criteria.q);
        if (criteria.maxRows > 0) {
            query.append("&maxRows=").append(criteria.maxRows);
        }
        addParam(query, "lang", criteria.language);
        if (criteria.featureClass != null) {
            addParam(query, "featureClass", criteria.featureClass.name());
        }
        ToponymSearchResult result = new ToponymSearchResult();
        result.toponyms = readToponyms(request(query));
        return result;
    }

    private static void addParam(StringBuilder query, String name, String value) throws IOException {
        if (value == null) {
            return;
        }
        if (query.charAt(query.length() - 1) != '?') {
            query.append('&');
        }
        query.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    private static JSONObject request(StringBuilder query) throws Exception {
        addParam(query, "style", defaultStyle == null ? null : defaultStyle.name());
        addParam(query, "username", userName);
        String server = System.getProperty("geonames.server", DEFAULT_SERVER);
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + query).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        try {
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("geonames server answered HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // geonames reports errors as {"status":{"message":...,"value":...}}
            JSONObject status = json.optJSONObject("status");
            if (status != null) {
                throw new Exception(status.optString("message") + " (" + status.optInt("value") + ")");
            }
            if (code >= 400) {
                throw new IOException("geonames server answered HTTP " + code);
            }
            return json;
        } finally {
            connection.disconnect();
        }
    }

    private static List<Toponym> readToponyms(JSONObject json) {
        List<Toponym> toponyms = new ArrayList<>();
        JSONArray places = json.optJSONArray("geonames");
        if (places == null) {
            return toponyms;
        }
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            if (place == null) {
                continue;
            }
            Toponym toponym = new Toponym();
            toponym.name = place.optString("name", null);
            toponym.adminName1 = place.optString("adminName1", null);
            toponym.countryName = place.optString("countryName", null);
            // geonames sends the coordinates as strings
            toponym.latitude = Double.parseDouble(place.optString("lat", "0"));
            toponym.longitude = Double.parseDouble(place.optString("lng", "0"));
            toponyms.add(toponym);
        }
        return toponyms;
    }
}
