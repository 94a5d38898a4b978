package com.eltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.floatView.TwFloatViewManager;
import com.eltator.gamesdk.login.TwLoginBaseView;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.standin.PlatformStandIn;

import org.junit.Test;

import java.net.URL;

public class LoginTest extends GameTestBase {
    private static final String SDK = "/api/h5/sdk.php";
    private static final String NOTICE = PlatformStandIn.address() + "/notice.html";

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        String name = account("pw1234");
        game.login.performClick();
        Fragment login = waitForFragment(game, "logindialog");
        assertEquals("1", server.last("/state.php", "login").params.get("json"));
        assertNull(fragment(NOTICE));
        type(login, "eltator_et_login_account", name);
        type(login, "eltator_et_login_psd", "pw1234");
        click(login, "eltator_btn_login");
        waitFor(() -> game.received.contains("onLoginResult(" + name + ", true)"));
        assertEquals("1", server.last(SDK, "login").params.get("type"));
        assertNotNull(server.last("/user/getToken/", null).params.get("sign"));
        assertEquals(TwBaseInfo.gTwLoginReturn.getSessionid(), TWSDK.getInstance().getUser().getToken());
        assertTrue(TwFloatViewManager.getInstance().mFlaotView.isShowing());
        assertNull(fragment("logindialog"));
    }

    @Test
    public void loginScreenRefusesEmptyFieldsShowsServerErrorAndSendsHashedPasswordAsType2() throws Exception {
        String name = account("secret1");
        game.login.performClick();
        Fragment login = waitForFragment(game, "logindialog");
        long logins = logins();
        type(login, "eltator_et_login_account", ""); // the reused screen keeps what was last typed
        type(login, "eltator_et_login_psd", "");
        click(login, "eltator_btn_login");
        assertEquals("请输入账号", toast());
        type(login, "eltator_et_login_account", name);
        click(login, "eltator_btn_login");
        assertEquals("请输入密码", toast());
        assertEquals(logins, logins());

        type(login, "eltator_et_login_psd", "wrong");
        click(login, "eltator_btn_login");
        waitFor(() -> "密码错误".equals(toast()));
        assertTrue(game.received.stream().noneMatch(s -> s.startsWith("onLoginResult")));
        assertNotNull(fragment("logindialog"));

        type(login, "eltator_et_login_psd", MD5.getMD5String("secret1"));
        click(login, "eltator_btn_login");
        waitFor(() -> game.received.contains("onLoginResult(" + name + ", true)"));
        assertEquals("2", server.last(SDK, "login").params.get("type"));
    }

    @Test
    public void quickRegisterShowsTheNewAccountAndLogsIn() {
        String result = registerAndLogin();
        Fragment shown = fragment("SignDialog");
        String name = text(shown, "eltator_account_hint");
        assertEquals("onLoginResult(" + name + ", true)", result);
        assertNotNull(server.last(SDK, "reg"));
        assertEquals(name, server.last(SDK, "login").params.get("uname"));
        assertEquals(server.last(SDK, "login").params.get("pwd"), text(shown, "eltator_psd_hint"));
    }

    @Test
    public void noticeShowsBeforeLoginAndUpgradeStateComesFromServer() {
        server.setNotice(1);
        try {
            TwBaseInfo.isHaveAccountUpgrade = -1;
            game.login.performClick();
            Fragment notice = waitForFragment(game, NOTICE);
            assertEquals(NOTICE, shadowOf((WebView) view(notice, "eltator_wv_notice_before_login")).getLastLoadedUrl());
            assertFalse(game.received.stream().anyMatch(s -> s.startsWith("onLoginResult")));
            click(waitForFragment(game, "logindialog"), "eltator_tv_quick_register");
            waitFor(() -> TwBaseInfo.isHaveAccountUpgrade == 0);
            assertEquals(TWSDK.getInstance().getUser().getToken(), server.last(SDK, "accountUp").params.get("phpsessid"));
        } finally {
            server.setNotice(0);
        }
    }

    private long logins() {
        return server.received().stream().filter(r -> "login".equals(r.params.get("do")) && r.path.equals(SDK)).count();
    }

    /** A registered account on the stand-in. */
    private static String account(String pwd) throws Exception {
        String name = "u" + System.nanoTime();
        new URL(PlatformStandIn.address() + SDK + "?do=reg&uname=" + name + "&pwd=" + pwd).openStream().close();
        return name;
    }

    @Test
    public void loginBaseViewIsSquare() {
        TwLoginBaseView square = new TwLoginBaseView(game);
        square.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int side = Math.min(game.getResources().getDisplayMetrics().widthPixels, game.getResources().getDisplayMetrics().heightPixels);
        assertEquals(side + "x" + side, square.getMeasuredWidth() + "x" + square.getMeasuredHeight());
    }
}
