// Stand-in for the AMap 3D map SDK's Marker (com.amap.api.maps.model.Marker): the data of a
// marker added to the stand-in AMap. Java, because the callers use both the property and the
// method forms (title and getTitle(), position and setPosition(..)).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final String title;
    private final String snippet;
    private LatLng position;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        title = options.getTitle();
        snippet = options.getSnippet();
        position = options.getPosition();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Shows this marker's info window inside the map view. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
