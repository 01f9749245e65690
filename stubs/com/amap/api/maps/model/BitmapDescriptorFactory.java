// Stand-in for the AMap 3D map SDK's BitmapDescriptorFactory (com.amap.api.maps; the served 3dmap jar needs native code).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
