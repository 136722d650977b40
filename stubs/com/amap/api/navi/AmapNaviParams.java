/*
 * Stand-in for the map SDK's navigation page parameters (com.amap.api.navi; the only served navi
 * jar bundles a clashing location SDK): the route's start point, where null means the
 * device's own location.
 */
package com.amap.api.navi;

import com.amap.api.maps2d.model.LatLng;

public class AmapNaviParams {
    private final LatLng mStart;

    public AmapNaviParams(LatLng start) {
        mStart = start;
    }

    LatLng getStart() {
        return mStart;
    }
}
