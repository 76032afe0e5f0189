/*
 * Static helpers that drive the app under Robolectric the way the device and its user would:
 * starting and stopping BikeServer, feeding location and camera input, launching and following
 * screens, passing results back, starting services, delivering push messages and tapping views.
 * Most of them end by running the main looper, so work they post runs before the next step.
 * waitUntil mixes looper steps with real sleeps because the server answers on other threads. The
 * only shared state is launched, which each launch overwrites.
 */
package com.norterex.bike;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.jpush.android.api.JPushInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norterex.bike.activity.user.LoginActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

/**
 * The host's part of a run under Robolectric: the stand-in server, the device's location fix and
 * camera frames, the launcher and the main looper's clock.
 */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in server on loopback; the app's base URL setting points at it. */
    public static BikeServer server() {
        BikeServer server = BikeServer.start();
        // reset clears whatever an earlier test left on the server, so each caller starts from
        // empty data.
        server.reset();
        return server;
    }

    /**
     * Runs the step while the server is down (its connections refused), then starts it again on the
     * same port, emptied, and returns it.
     */
    public static BikeServer whileServerIsDown(Runnable step) {
        // Starting first reveals the port in use, so the server can come back on the port the app
        // already points at.
        int port = BikeServer.start().port();
        BikeServer.stop();
        step.run();
        // The property makes the next start reuse the old port, and clearing it keeps it from
        // affecting later starts.
        System.setProperty("bike.server.port", "" + port);
        BikeServer server = server();
        System.clearProperty("bike.server.port");
        return server;
    }

    /** The screen that launch() opened last, for a test that sends the app to the background. */
    public static ActivityController<? extends Activity> launched;

    /** Opens the screen that the manifest names as the launcher, as a user's tap on the app would. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // An installed app is signed; the location library reads the signature.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .signatures = new Signature[]{new Signature(new byte[]{1})};
        // The launcher is read from the package manager, so the test opens whatever activity the
        // manifest declares.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the screen through create, start, post-create, resume and visible, so the
        // returned activity is fully shown.
        launched = Robolectric.buildActivity(cls, intent).setup();
        return launched.get();
    }

    /** Feeds one GPS fix, as the device's receiver would. */
    public static void feedFix(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled first so that the location manager passes the simulated fix on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        // Both wall-clock and elapsed-realtime stamps are set to now, so code that checks a fix's
        // age sees it as fresh.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        // One second of looper time lets listeners on the main thread receive the fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Shows the camera a QR code carrying this text: one NV21 preview frame (the code's modules in the
     * luminance plane, grey chroma) handed to the scanner view, which decodes it in the background.
     */
    public static void feedQr(QRCodeView view, String text) throws WriterException {
        // The camera's preview size is set to match the frame, since 400x400 is the layout the
        // frame is built in.
        int size = 400;
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 is a width*height luminance plane followed by half as many interleaved chroma
        // bytes: 400*400*3/2 = 240000.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // The matrix was encoded at the frame's size, so each cell maps to one pixel: dark
                // modules become 0 and light ones 255.
                frame[y * size + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Chroma of 128 carries no colour, which leaves the frame pure greyscale.
        Arrays.fill(frame, size * size, frame.length, (byte) 128);
        view.onPreviewFrame(frame, camera);
        camera.release();
    }

    /** Draws a view once into a bitmap, as the screen would (a map loads on its first draw). */
    public static Bitmap draw(View view) {
        // Each side is at least 1 because createBitmap rejects a zero size, which a view not yet
        // laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Runs the main looper until the condition holds, while the server answers on other threads: at
     * least 200 steps of 100 ms, and on a slow machine on until 20 s have really passed.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 20_000;
        // Stops as soon as the condition holds; otherwise it runs at least 200 steps (20 s of
        // looper time) and keeps going while real time is short of the 20 s deadline.
        for (int i = 0; !condition.getAsBoolean() && (i < 200 || System.currentTimeMillis() < until); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives the server and network threads time between looper steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
        // Fails the test if the condition is still false once the loop gives up.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs this mobile in on the login screen, as its user would: the check code comes by SMS. */
    public static void login(String mobile) {
        // The login screen is built and shown directly with startMode 1 as its extra.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("startMode", 1)).setup().get();
        enterCodeAndLogIn(login, mobile);
        // Login counts as done once the screen finishes itself.
        waitUntil(login::isFinishing);
        // A final idle runs whatever finishing posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the mobile, asks for a code, types the code the SMS carries and taps log in. */
    public static void enterCodeAndLogIn(LoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(mobile);
        click(login.findViewById(R.id.txtReCode));
        BikeServer server = BikeServer.start();
        // Waits both for the server to hold a code for this mobile and for the app's success
        // toast, so the code is typed only after the request's round trip has completed.
        waitUntil(() -> server.checkCode(mobile) != null
                && "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.etCode)).setText(server.checkCode(mobile));
        click(login.findViewById(R.id.btnLogin));
    }

    /** The intent of the next screen of this class that the activity started (others are passed over). */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent intent;
        do {
            // Intents are taken off the queue in order; those for other classes are dropped and
            // later calls will not see them.
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !new ComponentName(from, cls).equals(intent.getComponent()));
        // Fails when the queue runs out without a match.
        assertTrue("not started: " + cls.getSimpleName(), intent != null);
        return intent;
    }

    /** Waits for the activity to start a screen of this class (work in the background may start it). */
    public static Intent awaitStarted(Activity from, Class<? extends Activity> cls) {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            // Intents for other classes are consumed and dropped while waiting; the loop ends at
            // the first match.
            started[0] = next != null && new ComponentName(from, cls).equals(next.getComponent()) ? next : started[0];
            return started[0] != null;
        });
        return started[0];
    }

    /** Opens the screen of this class once the activity has started it (work in the background may start it). */
    public static <T extends Activity> T followWhenStarted(Activity from, Class<T> cls) {
        // Unlike follow, this waits through waitUntil for the intent, so a screen started from
        // background work is found.
        return Robolectric.buildActivity(cls, awaitStarted(from, cls)).setup().get();
    }

    /** Opens the next screen of this class that the activity started, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void returnResult(Activity finished, Activity to) {
        // The finished screen's own intent identifies which request this answers; its result code
        // and data go to the caller's onActivityResult.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The system starts the service of this class that the app asked for. */
    public static void startService(Class<? extends Service> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Fails when the started-service queue runs out; services of other classes are dropped
            // along the way.
            assertTrue("not started: " + cls.getSimpleName(), intent != null);
        } while (!cls.getName().equals(intent.getComponent().getClassName()));
        // Creates the service and delivers one start with no flags and start id 1.
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    /** The push service hands the app a message of its server about this order. */
    public static void push(String orderno, String type) {
        Context context = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package and carries a JSON extra with orderno and
        // type, the shape a push message from the server takes.
        context.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderno\":\"" + orderno + "\",\"type\":\"" + type + "\"}"));
        // Idling runs the receiver and whatever it posts before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view, at a person's pace: ButterKnife's clicks are armed again (its re-arming runnable
     * may have been left on an earlier test's looper), and the main looper then runs what the tap posted.
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The static flag is set directly because a re-arming runnable left on an earlier
            // test's looper never runs here, and without this every ButterKnife click would be
            // dropped.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Idling runs the click's posted work, including the debouncer's own re-arming, before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
