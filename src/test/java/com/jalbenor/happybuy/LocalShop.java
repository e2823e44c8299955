package com.jalbenor.happybuy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;

import com.galdetra.applib.util.SharePreferenceUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalbenor.happybuy.util.GetAccountInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * The shop server stand-in on 127.0.0.1, started once and pointed at by the app (system property
 * shop.base, read by ConstantUtil), and the main-looper wait that the app's replies need.
 */
public final class LocalShop {
    private static ShopServer server;

    private LocalShop() {
    }

    /** Starts the stand-in once; call before the app's first request. */
    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("shop.base", server.base());
            // Every other host the app names (placeholder pictures...) is asked through the stand-in as
            // a proxy, which has nothing for it: no name lookup or traffic leaves the machine.
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
            }
            System.setProperty("http.nonProxyHosts", "localhost|127.*");
        }
        return server;
    }

    /** Starts the stand-in if needed and puts its state back to the seed data (and the app's statics, AppStatics). */
    public static void reset() {
        try {
            // Replies to the last test's requests land first, so their callbacks run before the state is
            // cleared (a failure there belongs to the last test's closed screens, not to this test).
            server().awaitQuiet(200);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException leftover) {
                leftover.printStackTrace();
            }
            AppStatics.reset();
            server().store.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the seed member in as the app does after its login call: saves uId and lets the app's own
     * GetAccountInfo cache the profile (pay password, balances, level...). activity must be running.
     */
    public static void logIn(Activity activity, String memberId) {
        SharePreferenceUtil.getInstance(activity).saveToSP("uId", memberId);
        new GetAccountInfo(activity, "logInForTest", "keep");
        if (!waitFor(() -> !SharePreferenceUtil.getInstance(activity).getString("account").isEmpty(), 10000)) {
            throw new IllegalStateException("member_info gave no profile for " + memberId);
        }
    }

    /** Runs the main looper (its clock too) until an activity is started, or ms pass; the started Intent or null. */
    public static Intent nextActivity(long ms) {
        long deadline = System.currentTimeMillis() + ms;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            sleep();
        }
        return next;
    }

    /** Runs the main looper until cond holds or ms pass (replies come from the network on other threads). */
    public static boolean waitFor(java.util.function.BooleanSupplier cond, long ms) {
        long deadline = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        return cond.getAsBoolean();
    }

    /** The URL that Glide was last asked to show in the view (Glide keeps the view's request in its tag). */
    public static String shownUrl(ImageView view) {
        try {
            Field model = view.getTag().getClass().getDeclaredField("model");
            model.setAccessible(true);
            return (String) model.get(view.getTag());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the stand-in serves at url. */
    public static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the QR picture served at url, read as the app would decode it. */
    public static String qrText(String url) {
        byte[] png = fetch(url);
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels))),
                    // a served code is a whole, straight picture; the finder search misses about 1 in 100
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            throw new AssertionError("no QR code at " + url, e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
