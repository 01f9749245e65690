// Stand-in for the AMap 3D map SDK's Polyline (com.amap.api.maps; the served 3dmap jar needs native code): a line kept in memory.
package com.amap.api.maps.model;

public final class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
