// Stand-in for the AMap 3D map SDK's CircleOptions (com.amap.api.maps; the served 3dmap jar needs native code).
package com.amap.api.maps.model;

public final class CircleOptions {

    LatLng center;
    double radius;
    int strokeDottedLineType = -1;
    int fillColor;
    int strokeColor;
    float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions setStrokeDottedLineType(int type) {
        this.strokeDottedLineType = type;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
