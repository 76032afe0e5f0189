/*
 * Robolectric tests of the map tab's BikeFragment against the local BikeServer: bikes near a
 * location fix become markers, tapping a bike fills the booking panel, and scanning is held back
 * until a fix exists. setUp grants the location permissions, launches the app through Host and
 * finds the BikeFragment among the activity's fragments. Fixes come from Host.feedFix, and each
 * check waits for the fragment's asynchronous state (markers, flagMarker) before asserting.
 */
package com.norterex.bike.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.bike.ScanActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class BikeFragmentTest {
    BikeServer server;
    AppCompatActivity activity;
    BikeFragment bikes;

    @BeforeClass
    public static void startServer() {
        // Before the app starts: its services take the server's address when they are made.
        Host.server();
    }

    @Before
    public void launch() throws Exception {
        server = Host.server();
        // Granting the permissions before launch means the app starts with location already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = (AppCompatActivity) Host.launch();
        // Searches every fragment the activity holds; if there were several BikeFragments, the
        // last one would win.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BikeFragment) {
                bikes = (BikeFragment) fragment;
            }
        }
    }

    @Test
    public void mapShowsTheBikesNearTheFixAsMarkers() {
        server.addBike("0000000001", 30.2750, 120.1560, 1.5);
        server.addBike("0000000002", 30.2730, 120.1545, 1.5);
        // The third bike is about a degree away from the other two, so only two markers are
        // expected near the fix.
        server.addBike("0000000003", 31.2300, 121.4700, 1.5);
        Host.feedFix(30.2741, 120.1551);
        Host.draw(bikes.mapView);
        // Host.draw renders the map, and the markers arrive asynchronously, so the test waits for
        // exactly two.
        Host.waitUntil(() -> bikes.markers != null && bikes.markers.size() == 2);

        // The app's reported latitude must be within 0.01 of the fed fix.
        assertEquals(30.27, App.getLat(), 0.01);
    }

    @Test
    public void tappingABikeOpensItsBookingPanel() {
        Host.feedFix(30.2741, 120.1551);
        Host.waitUntil(() -> bikes.flagMarker != null);
        // In sight of the place the app reports (in the map's own coordinates).
        server.addBike("0000000001", App.getLat() + 0.0003, App.getLng(), 1.5);
        BikeRideTest.tapTheBike(bikes);

        // Tapping the bike moves the marker info view into the dialog container and selects that
        // bike, whose amount reads "1.5".
        assertTrue(bikes.markerInfoView.getParent() == bikes.llDialog);
        assertEquals(bikes.bikes.get(0), bikes.selBike);
        assertEquals("1.5", ((TextView) bikes.llDialog.findViewById(R.id.txtAmount)).getText().toString());
    }

    @Test
    public void scanWaitsForTheFirstFix() {
        // Clearing the queue first ensures that a later null really means the tap started nothing.
        shadowOf(activity).clearNextStartedActivities();
        Host.click(activity.findViewById(R.id.btnQrMask));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("您需要先打开GPS定位才可扫码用车", ShadowToast.getTextOfLatestToast());

        Host.feedFix(30.2741, 120.1551);
        Host.waitUntil(() -> bikes.flagMarker != null);
        activity.findViewById(R.id.btnQrMask).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scan screen receives the app's current latitude as the "lat" extra.
        assertEquals(App.getLat(), scan.getDoubleExtra("lat", 0), 1e-9);
    }
}
