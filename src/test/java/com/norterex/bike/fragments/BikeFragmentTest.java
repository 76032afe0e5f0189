package com.norterex.bike.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.norterex.bike.App;
import com.norterex.bike.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class BikeFragmentTest {

    @Test
    public void mapShowsTheBikesNearTheFixAsMarkers() throws Exception {
        BikeServer server = Host.server();
        server.addBike("0000000001", 30.2750, 120.1560, 1);
        server.addBike("0000000002", 30.2730, 120.1545, 1);
        server.addBike("0000000003", 31.2300, 121.4700, 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        AppCompatActivity activity = (AppCompatActivity) Host.launch();
        BikeFragment bikes = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BikeFragment) {
                bikes = (BikeFragment) fragment;
            }
        }
        Host.feedFix(30.2741, 120.1551);
        Host.draw(bikes.mapView);
        BikeFragment map = bikes;
        Host.waitUntil(() -> map.markers != null && map.markers.size() == 2);

        assertEquals(30.27, App.getLat(), 0.01);
    }
}
