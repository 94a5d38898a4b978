package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Fragment;
import android.content.pm.ActivityInfo;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.floatView.TwFloatViewManager;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;

public class AccountTest extends GameTestBase {
    private static final String SDK = "/api/h5/sdk.php";
    private static final String LOADING = "twSwiAccountLoadingDialog";

    @Test
    public void savedAccountLogsInByItselfAfterTheLoadingTimer() throws Exception {
        String result = registerAndLogin();
        String name = result.substring("onLoginResult(".length(), result.indexOf(','));
        game.received.clear();
        Fragment loading = loginAgain();
        assertEquals("亲爱的" + name + "，登陆中", text(loading, "eltator_tv_loading_text"));
        assertEquals(0, game.received.size());
        waitFor(() -> game.received.contains(result));
        assertEquals(name, server.last(SDK, "login").params.get("uname"));
        assertNull(fragment(LOADING));
    }

    @Test
    public void staleSavedPasswordShowsServerErrorAndSwitchOpensLoginScreenInstead() throws Exception {
        registerAndLogin();
        SPUtils.put(game, "eltator_password", "stale"); // changed elsewhere since it was saved
        game.received.clear();
        loginAgain();
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals(0, game.received.size());

        click(loginAgain(), "eltator_btn_swi_account");
        waitForFragment(game, "logindialog");
        Thread.sleep(2500);
        idle();
        assertNull(fragment(LOADING));
        assertEquals(0, game.received.size());
    }

    @Test
    public void queriesGiveTheLoggedInAccount() throws Exception {
        TWSDK.getInstance().setUserNull(); // as in a new process
        TwAPI api = TwAPI.getInstance();
        assertEquals("", api.getAccountName(game));
        assertNull(api.getSessionId(game));
        assertNull(api.getUid());
        String result = registerAndLogin();
        JSONObject sent = new JSONObject(server.last("/user/getToken/", null).params.get("extension"));
        assertEquals("onLoginResult(" + api.getAccountName(game) + ", true)", result);
        assertEquals(sent.getString("token"), api.getSessionId(game));
        assertEquals(TWSDK.getInstance().getUser().getUserID(), api.getUid());
        api.setScreenOrientation(TwAPI.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, TwBaseInfo.screenOrientation);
    }

    @Test
    public void logoutEndsTheSessionAndAutoLogin() throws Exception {
        registerAndLogin();
        String token = TWSDK.getInstance().getUser().getToken();
        game.logout.performClick();
        waitFor(() -> game.received.contains("onLogoutResult(8)"));
        assertEquals(token, server.last(SDK, "unlogin").params.get("sessionid"));
        assertNull(TwFloatViewManager.getInstance().mFlaotView);
        assertNull(TWSDK.getInstance().getUser());
        assertNull(TwAPI.getInstance().getSessionId(game));
        assertNull(TwAPI.getInstance().getUid());
        assertEquals(false, SPUtils.get(game, "isautologin", true));
        Thread.sleep(300); // TwAPI.login ignores a second call within 300 ms
        game.login.performClick();
        waitForFragment(game, "logindialog");
        assertNull(fragment(LOADING));
    }

    private Fragment loginAgain() throws InterruptedException {
        Thread.sleep(300); // TwAPI.login ignores a second call within 300 ms
        game.login.performClick();
        return waitForFragment(game, LOADING);
    }
}
