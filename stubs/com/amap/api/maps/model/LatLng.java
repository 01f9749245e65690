// Stand-in for the AMap 3D map SDK's LatLng (com.amap.api.maps; the served 3dmap jar needs native code): a point in degrees.
package com.amap.api.maps.model;

/**
 * No equals here, so two points with the same degrees compare unequal, unlike the AMap SDK's
 * LatLng.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
