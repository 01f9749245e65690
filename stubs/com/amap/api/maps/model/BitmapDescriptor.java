// Stand-in for the AMap 3D map SDK's BitmapDescriptor (com.amap.api.maps; the served 3dmap jar needs native code): a marker image.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
