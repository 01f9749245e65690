// Stand-in for the AMap 3D map SDK's Marker (com.amap.api.maps; the served 3dmap jar needs native code): a marker kept in memory. A marker
// pinned to screen pixels reports the map point under those pixels as its position.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {

    private final Projection projection;
    private LatLng position;
    private Point pixels;
    private Animation animation;
    private boolean infoWindowShown;

    public Marker(Projection projection, MarkerOptions options) {
        this.projection = projection;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return pixels != null ? projection.fromScreenLocation(pixels) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixels = null;
    }

    public void setPositionByPixels(int x, int y) {
        this.pixels = new Point(x, y);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn, so the animation ends at once where it started. */
    public boolean startAnimation() {
        return animation != null;
    }

    /**
     * Only sets a flag: no window appears, unlike the AMap SDK, which shows the marker's title and
     * snippet.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
