package com.eltator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltator.example.ExampleGameActivity;
import com.eltator.gamesdk.TwLoginControl;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.standin.PlatformStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The example game started under Robolectric against the platform stand-in, with helpers to drive the SDK's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected PlatformStandIn server;
    protected ExampleGameActivity game;

    @Before
    public void startGame() {
        server = PlatformStandIn.start();
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitFor(() -> game.received.contains("onInitResult(1)"));
    }

    @After
    public void closeLoginScreen() {
        TwLoginControl.getInstance().cancelLoginDialog();
        // the quick-register notice closes itself after 4 s: close it while this test's login still stands
        DialogFragment quickRegister = (DialogFragment) game.getFragmentManager().findFragmentByTag("SignDialog");
        if (quickRegister != null) {
            quickRegister.dismiss();
        }
        idle();
    }

    /** Runs the main looper until the condition holds (the SDK's HTTP answers arrive on it). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment fragment(String tag) {
        idle();
        return game.getFragmentManager().findFragmentByTag(tag);
    }

    protected Fragment waitForFragment(Activity activity, String tag) {
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null
                && activity.getFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected static <T extends View> T view(Fragment f, String id) {
        return f.getView().findViewById(TwUtils.addRInfo("id", id));
    }

    protected static void type(Fragment f, String id, String text) {
        ((TextView) view(f, id)).setText(text);
    }

    protected static void click(Fragment f, String id) {
        view(f, id).performClick();
        idle();
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Login screen -> quick register: a new account on the stand-in, logged in; returns its name. */
    protected String registerAndLogin() {
        game.login.performClick();
        Fragment login = waitForFragment(game, "logindialog");
        int before = game.received.size();
        click(login, "eltator_tv_quick_register");
        waitFor(() -> game.received.size() > before);
        return game.received.get(game.received.size() - 1);
    }

    protected static String text(Fragment f, String id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    /** Each test is a fresh game start: TwAPI.login's 300 ms double-click guard (a static) must not carry over. */
    @Before
    public void resetLoginClickGuard() throws Exception {
        java.lang.reflect.Field last = com.eltator.game.sdk.utils.IsFastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }
}
