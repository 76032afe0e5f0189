/*
 * A Robolectric test that starts BikeServer once for the class, grants location permission, opens
 * the launcher screen and feeds one GPS fix. After waiting until App holds a position, it places
 * five bikes around that point on the server. It then draws the window, runs the looper for a
 * while, prints the visible texts and saves a PNG of the screen.
 */
package com.norterex.bike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.BikeServer;

/**
 * The app's start, with Robolectric as its host (README): the stand-in server on loopback with a
 * few bikes, the launcher screen, one GPS fix and one draw. It prints the texts on the main screen
 * and writes its picture to target/start.png. Run it with
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static BikeServer server;

    @BeforeClass
    public static void startServer() {
        server = Host.server();
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        // Granted before launch, so the screen's location request passes the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Activity activity = Host.launch();
        Host.feedFix(30.2741, 120.1551);
        // Waits on App's own latitude rather than the fed value, because the bikes are placed
        // around App's coordinates.
        Host.waitUntil(() -> App.getLat() != null);
        // The bikes stand around the place the app reports, in the map's own coordinates.
        for (int i = 1; i <= 5; i++) {
            // Ids are zero-padded to ten digits, and sin and cos of 1..5 spread the five bikes
            // around a circle of radius 0.0006 degrees about the reported point.
            server.addBike(String.format("%010d", i), App.getLat() + 0.0006 * Math.sin(i),
                    App.getLng() + 0.0006 * Math.cos(i), 1);
        }
        View screen = activity.getWindow().getDecorView();
        // The first draw starts the map loading; this bitmap is discarded.
        Host.draw(screen);
        // Thirty steps of 100 ms give three seconds of app time, with short real sleeps so replies
        // from other threads can arrive in between.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(screen);
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            Host.draw(screen).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    private static void printTexts(View view) {
        // Hidden views and subtrees with no on-screen area are skipped, so only text a user could
        // see gets printed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
