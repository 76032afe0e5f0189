/*
 * Flattens every step of a walking path into one list of points and draws them as a single map
 * line. It keeps that line so it can be taken off later. Call addToMap before removeFromMap, and
 * remove the line before adding again.
 */
package com.norterex.bike.map;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

/**
 * The walking route to a tapped bike, drawn as one line through the points of its steps.
 */
public class WalkRouteOverlay {
    private final AMap aMap;
    private final WalkPath walkPath;
    /**
     * Holds only the latest added line, so a second addToMap without a removal leaves the earlier
     * line out of reach.
     */
    private Polyline polyline;

    public WalkRouteOverlay(AMap aMap, WalkPath walkPath) {
        this.aMap = aMap;
        this.walkPath = walkPath;
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions().width(12).color(0xFF2EB872);
        // Steps are joined in order, so the end of one step connects straight to the start of the
        // next.
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                options.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        polyline = aMap.addPolyline(options);
    }

    public void removeFromMap() {
        // Calling this before addToMap, or a second time, does nothing.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
}
