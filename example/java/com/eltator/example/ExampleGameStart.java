package com.eltator.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.standin.PlatformStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the example game under Robolectric (the host) against the platform server stand-in,
 * as a player would use it — log in (quick register), pay 6 on the pay page, log out, exit — and prints
 * what the game's callbacks received. Run: mvn -q -B test -Dtest=ExampleGameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameStart {
    private ExampleGameActivity game;

    @Test
    public void play() {
        PlatformStandIn.start();
        System.out.println("platform stand-in on " + PlatformStandIn.address());
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitForCallbacks(1);

        game.login.performClick();
        screen("logindialog").getView().findViewById(TwUtils.addRInfo("id", "eltator_tv_quick_register")).performClick();
        waitForCallbacks(2);

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChat); // the player's phone has WeChat
        game.pay.performClick();
        Fragment payScreen = screen("twPayDialog");
        payScreen.getView().findViewById(TwUtils.addRInfo("id", "eltator_bt_pay_paybutton")).performClick();
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent payPage = shadowOf(game).getNextStartedActivityForResult().intent;
        System.out.println("pay page: " + payPage.getStringExtra("pay_url"));
        shadowOf(game).receiveResult(payPage, Activity.RESULT_OK, new Intent()); // the player leaves the pay page
        waitForCallbacks(3);

        game.logout.performClick();
        waitForCallbacks(4);
        game.exit.performClick();
        waitForCallbacks(5);
        System.out.println("the game's callbacks received: " + game.received);
    }

    private Fragment screen(String tag) {
        waitFor(() -> game.getFragmentManager().findFragmentByTag(tag) != null
                && game.getFragmentManager().findFragmentByTag(tag).getView() != null);
        return game.getFragmentManager().findFragmentByTag(tag);
    }

    private void waitForCallbacks(int count) {
        waitFor(() -> game.received.size() >= count);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the game got no answer in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
