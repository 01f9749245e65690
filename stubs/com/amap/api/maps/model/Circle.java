// Stand-in for the AMap 3D map SDK's Circle (com.amap.api.maps; the served 3dmap jar needs native code): a circle kept on the map's list.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {

    private final List<Circle> owner;
    private final CircleOptions options;

    public Circle(List<Circle> owner, CircleOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }
}
