// Stand-in for the AMap 3D map SDK's Projection (com.amap.api.maps; the served 3dmap jar needs native code): Web Mercator between map points
// and the pixels of the map view, around the camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    private static final double TILE = 256;

    private final AMap map;
    private final View view;

    Projection(AMap map, View view) {
        this.map = map;
        this.view = view;
    }

    private static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    private static double x(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double y(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    /**
     * Both directions ignore the camera's tilt and bearing, so they map as a flat, north-up map
     * would; the AMap SDK's projection follows a rotated or tilted camera.
     */
    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double dx = x(point.longitude, size) - x(camera.target.longitude, size);
        double dy = y(point.latitude, size) - y(camera.target.latitude, size);
        return new Point((int) Math.round(view.getWidth() / 2.0 + dx), (int) Math.round(view.getHeight() / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom);
        double px = x(camera.target.longitude, size) + point.x - view.getWidth() / 2.0;
        double py = y(camera.target.latitude, size) + point.y - view.getHeight() / 2.0;
        double longitude = px / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / size))));
        return new LatLng(latitude, longitude);
    }
}
