// Stand-in for the AMap 3D map SDK's TranslateAnimation (com.amap.api.maps; the served 3dmap jar needs native code): a move to a point.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
