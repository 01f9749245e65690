// Stand-in for the AMap 3D map SDK's CameraUpdate (com.amap.api.maps; the served 3dmap jar needs native code): a change of the camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition current);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
