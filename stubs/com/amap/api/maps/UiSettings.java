// Stand-in for the AMap 3D map SDK's UiSettings (com.amap.api.maps; the served 3dmap jar needs native code): which map controls show.
package com.amap.api.maps;

public final class UiSettings {

    /**
     * These flags are only stored; this view draws no controls, unlike the AMap SDK's map.
     */
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
