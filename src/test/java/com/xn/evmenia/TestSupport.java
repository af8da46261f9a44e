package com.xn.evmenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evmenia.common.GlobalParams;
import com.evmenia.common.SharedPreferencesConfig;
import com.xn.evmenia.server.SchoolServer;
import com.xn.evmenia.ui.activity.login.PasswordLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests and the start: the stub server, a signed-in seed user, waiting for replies. */
public final class TestSupport {
    private static final Map<String, String> PASSWORDS = Map.of(
            "20160001", "token-student1", "20160002", "token-student2", "T0001", "token-teacher1");

    private TestSupport() {
    }

    /** Fresh server data, the app pointed at it, and the seed user signed in through the sign-in screen. */
    public static void signIn(String card) {
        String base = SchoolServer.start();
        SchoolServer.reset();
        SharedPreferencesConfig.saveStringConfig(RuntimeEnvironment.getApplication(), "server_url", base);
        SharedPreferencesConfig.saveStringConfig(RuntimeEnvironment.getApplication(), "id", "");
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        login.cardEt.setText(card);
        login.passwordEt.setText(PASSWORDS.get(card));
        login.loginBtn.performClick();
        waitFor(() -> !GlobalParams.getId().isEmpty());
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** reload builds a new banner in its container; the banner it replaces stops turning. */
    public static void assertReplacedBannerStops(ViewGroup banner, Runnable reload) {
        ViewPager old = (ViewPager) banner.getChildAt(0);
        reload.run();
        waitFor(() -> banner.getChildAt(0) != old);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, old.getCurrentItem());
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getCurrentItem());
    }

    /** Lets requests in flight answer: idles the main looper for a quarter of a second. */
    public static void idle() {
        long end = System.currentTimeMillis() + 250;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
