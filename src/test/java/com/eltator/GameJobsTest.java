package com.eltator;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltator.example.ExampleGameActivity;
import com.eltator.game.sdk.TWActivityCallback;
import com.eltator.game.sdk.TWApplication;
import com.eltator.game.sdk.TWApplicationListener;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwCrashHandler;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.net.http.EltatorOkhttpCallback;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.TwCrashHandlerInfoUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.webview.js.WebJs;
import com.eltator.logreport.IReport;
import com.eltator.logreport.LogReportUtils;
import com.eltator.mobile.util.UrlUtil;
import com.eltator.standin.PlatformStandIn;
import com.eltator.x5webview.H5X5CacheWebview;
import com.eltator.x5webview.X5Init;
import com.eltator.x5webview.X5InitListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

public class GameJobsTest extends GameTestBase {
    /** Names of the calls that reach LogReportUtils' reports and TWSDK's activity/application listeners from now on. */
    private static List<String> listen() throws Exception {
        List<String> seen = new ArrayList<>();
        Object rec = Proxy.newProxyInstance(GameJobsTest.class.getClassLoader(), new Class<?>[]{IReport.class,
                TWActivityCallback.class, TWApplicationListener.class}, (p, m, a) -> seen.add(m.getName()) ? null : null);
        LogReportUtils.getDefault().addReport((IReport) rec);
        TWSDK.getInstance().setActivityCallback((TWActivityCallback) rec);
        TWSDK.getInstance().setApplicationListener((TWApplicationListener) rec);
        return seen;
    }

    /** The first request on that path the stand-in gets after the first {@code from} ones. */
    private PlatformStandIn.Received sent(int from, String path) {
        waitFor(() -> server.received().stream().skip(from).anyMatch(r -> r.path.equals(path)));
        return server.received().stream().skip(from).filter(r -> r.path.equals(path)).findFirst().get();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void applicationSetsUpCrashHandlerLogReportAndLoggerAndTellsTwsdk() throws Exception {
        assertSame(TwCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.equals("TW_LOGGER") && l.msg.contains("application init")));
        List<String> seen = listen();
        TWApplication app = new TWApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        assertEquals(asList("onTwProxyAttachBaseContext", "onTwProxyCreate", "initLogReport", "onTwProxyConfigurationChanged"), seen);
    }

    @Test
    public void crashHandlerWritesTheCrashFileThatTheSdkReadsAndDeletes() {
        assertNull(TwCrashHandlerInfoUtils.getCrashHandlerInfo(game)); // no storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.setDefaultUncaughtExceptionHandler(null); // another test may have put its own handler in front
        TwCrashHandler.getInstance().init(game.getApplication());
        TwCrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(TwCrashHandlerInfoUtils.getCrashHandlerInfo(game).startsWith("java.lang.IllegalStateException: boom"));
        assertNotEquals("", SPUtils.get(game, "ERRORLOGTIME", ""));
        TwCrashHandlerInfoUtils.delCrashHandlerInfo(game);
        assertNull(TwCrashHandlerInfoUtils.getCrashHandlerInfo(game));
    }

    @Test
    public void exitDialogConfirmsAndExitTellsTheGame() {
        int[] code = {0};
        TwAPI.getInstance().exit(game, c -> code[0] = c);
        click(waitForFragment(game, "退出确认"), "eltator_exit_sure");
        assertEquals(100001, code[0]);
        assertNull(fragment("退出确认"));
        TwAPI.getInstance().exit(game, c -> code[0] = c);
        click(waitForFragment(game, "退出确认"), "eltator_exit_cencal");
        assertEquals("http://m.portal.example/wap/", shadowOf(game).getNextStartedActivity().getDataString());
        game.exit.performClick();
        assertTrue(game.received.contains("onExitResult(true)"));
    }

    @Test
    public void exitDialogKeepsItsListenerWhenRecreated() {
        int[] code = {0};
        ActivityController<ExampleGameActivity> host = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        TwAPI.getInstance().exit(host.get(), c -> code[0] = c);
        waitForFragment(host.get(), "退出确认");
        host.recreate();
        click(waitForFragment(host.get(), "退出确认"), "eltator_exit_sure");
        assertEquals(100001, code[0]);
    }

    @Test
    public void roleDataReachesTheServerAndTheReports() throws Exception {
        String account = registerAndLogin().split("[(,]")[1];
        List<String> seen = listen();
        int from = server.received().size();
        TwAPI.getInstance().submitData("1", "s1", "Server One", "r1", "Hero", "10", "99", "u1");
        Map<String, String> p = sent(from, "/user/getUserInfo/index.php").params;
        assertEquals(asList("1", "s1", "Server One", "r1", "Hero", "10", "99", "u1", account), asList(p.get("dataType"),
                p.get("serverID"), p.get("serverName"), p.get("roleID"), p.get("roleName"), p.get("roleLevel"),
                p.get("moneyNum"), p.get("userid"), p.get("uname")));
        assertEquals(asList("onUserInfoReport"), seen);
        TWUserExtraData data = new TWUserExtraData();
        data.setDataType(3);
        data.setServerID("s2");
        data.setRoleName("Mage");
        TwAPI.getInstance().submitExtendData(game, data);
        p = sent(from, "/user/getUserInfo/").params;
        assertEquals(asList("3", "s2", "Mage", TwBaseInfo.gTwLoginReturn.getUid(), account), asList(p.get("dataType"),
                p.get("serverID"), p.get("roleName"), p.get("userid"), p.get("uname")));
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() {
        int from = server.received().size();
        TwAPI.getInstance().checkUpdateVersion(game);
        assertEquals("1.0.0", sent(from, "/api/h5/sdk.php").params.get("version"));
        server.setLatestVersion("2.0.0");
        TwAPI.getInstance().checkUpdateVersion(game);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        server.setLatestVersion(null);
        assertEquals(2, server.received().stream().skip(from).filter(r -> "version".equals(r.params.get("do"))).count());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size()); // the same version said nothing
        assertEquals("发现新版本 2.0.0", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PlatformStandIn.address() + "/site.html", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void stringNetPostsTheCallersParamsAndGivesBackTheBody() {
        List<String> got = new ArrayList<>();
        EltatorOkhttpCallback callback = new EltatorOkhttpCallback() {
            public void onSuccess(String body) { got.add(body); }
            public void onFail(String msg, int code) { got.add(code + " " + msg); }
        };
        Map<String, String> params = new LinkedHashMap<>();
        params.put("do", "version");
        params.put("version", "0.9");
        int from = server.received().size();
        TwAPI.getInstance().stringNet(BaseService.BASE_URL, params, callback);
        waitFor(() -> got.size() == 1);
        assertEquals(params, sent(from, "/api/h5/sdk.php").params);
        assertTrue(got.get(0), got.get(0).startsWith("{\"ret\":1,\"updateflag\":0,\"newversion\":\"0.9\""));
        TwAPI.getInstance().stringNet(PlatformStandIn.address() + "/missing", params, callback);
        waitFor(() -> got.size() == 2);
        assertTrue(got.get(1), got.get(1).startsWith("404 not found"));
        TwAPI.getInstance().stringNet("http://127.0.0.1:1/", params, callback);
        waitFor(() -> got.size() == 3);
        assertTrue(got.get(2), got.get(2).startsWith("0 "));
    }

    @Test
    public void lifecycleReachesTwsdkAndTheLogReport() throws Exception {
        List<String> seen = listen();
        TwAPI api = TwAPI.getInstance();
        api.onStart();
        api.onPause();
        api.onResume();
        api.onNewIntent(new Intent());
        api.onStop();
        api.onRestart();
        api.onConfigurationChanged(new Configuration());
        api.onSaveInstanceState(new Bundle());
        api.onActivityResult(1, 0, null);
        api.onRequestPermissionsResult(1, new String[0], new int[0]);
        api.onWindowFocusChanged(true);
        api.onDestroy();
        assertEquals(asList("onStart", "onPause", "onPauseReport", "onResume", "onResumeReport", "onNewIntent",
                "onNewIntentReport", "onStop", "onStopReport", "onRestart", "onRestartReport", "onConfigurationChanged",
                "onConfigurationChangedReport", "onSaveInstanceState", "onSaveInstanceStateReport", "onActivityResult",
                "onRequestPermissionsResult", "onWindowFocusChanged", "onDestroy", "onDestroyReport"), seen);
    }

    private static boolean deepLinkBall() {
        int id = TwUtils.addRInfo("id", "eltator_deeplink_IB");
        return WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(v -> v.findViewById(id) != null);
    }

    @Test
    public void deepLinkBallShowsAfterASecondForHalfAnHour() {
        for (String link : new String[]{"eltator://open?os=1&type=2", "eltator://open?os=x&type=1", "eltator://open"}) {
            TwControlCenter.getInstance().setDeeplink(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
        TwControlCenter.getInstance().setDeeplink(new Intent());
        idleFor(2000);
        assertFalse(deepLinkBall());
        TwControlCenter.getInstance().setDeeplink(new Intent(Intent.ACTION_VIEW, Uri.parse("eltator://open?os=1&type=1")));
        idleFor(900);
        assertFalse(deepLinkBall());
        idleFor(100);
        assertTrue(deepLinkBall());
        idleFor(30 * 60 * 1000 - 2000);
        assertTrue(deepLinkBall());
        idleFor(1000);
        assertFalse(deepLinkBall());
    }

    @Test
    public void h5WebViewLoadsTheInGamePageOnTheSystemWebView() {
        List<String> x5 = new ArrayList<>();
        new X5Init(game).init(new X5InitListener() {
            public void onInitSuccess() { x5.add("success"); }
            public void onInitFail() { x5.add("fail"); }
            public void onX5CoreInstalled() { x5.add("installed"); }
        });
        waitFor(() -> !x5.isEmpty());
        assertEquals("fail", x5.get(0)); // no X5 core under Robolectric: the system WebView is used
        String url = UrlUtil.getUrl(new TwUser("10001", "10001", "tw1", "tw1", "token1", ""));
        assertTrue(url, url.startsWith(BaseService.www + "/api/h5/inGame.php?appid=1775&uname=tw1&uid=10001&sessionid=token1&version=1.0.0&kdVersion=1.0.0&os=android&imei="));
        H5X5CacheWebview web = new H5X5CacheWebview(game);
        int[] finished = {0};
        web.setCallback(() -> finished[0]++);
        web.loadwebUrl(url);
        WebView system = (WebView) web.getView();
        assertEquals(url, shadowOf(system).getLastLoadedUrl());
        assertTrue(shadowOf(system).getJavascriptInterface("twAnd") instanceof WebJs);
        WebViewClient client = shadowOf(system).getWebViewClient();
        assertNull(client.shouldInterceptRequest(system, url)); // no cached copy: the WebView fetches the page itself
        client.onPageFinished(system, url);
        assertEquals(1, finished[0]);
        web.loadBlank();
        client.onPageFinished(system, "about:blank");
        assertEquals(1, finished[0]);
    }

    @Test
    public void reportsPostGameRegOnAFirstLoginAndPayWithTheOrder() throws Exception {
        List<String> seen = listen();
        int from = server.received().size();
        registerAndLogin();
        PlatformStandIn.Received reg = sent(from, "/api/sdk_up_data.php");
        assertEquals(asList("game_reg", "3"), asList(reg.params.get("do"), reg.params.get("ad_id")));
        assertTrue(seen.toString(), seen.containsAll(asList("onRegisterReport", "onLoginReport")));
        from = server.received().size();
        LogReportUtils.getDefault().onLoginReport(JsonUtils.fromJson("{\"reg\":0}", LoginReturn.class), "tw1");
        TWPayParams params = ExampleGameActivity.payParams(6);
        params.setOrderID("TW1");
        LogReportUtils.getDefault().onPayReport(params, "", true);
        PlatformStandIn.Received pay = sent(from, "/api/sdk_up_data.php");
        assertEquals(asList("pay", "TW1"), asList(pay.params.get("do"), pay.params.get("ext")));
        int after = server.received().size();
        params.setOrderID("TW2");
        LogReportUtils.getDefault().onPayReport(params, "", false); // a failed or cancelled pay is no purchase
        params.setOrderID("TW3");
        LogReportUtils.getDefault().onPayReport(params, "", true);
        waitFor(() -> server.received().stream().skip(after).anyMatch(r -> "TW3".equals(r.params.get("ext"))));
        assertFalse(server.received().stream().skip(after).anyMatch(r -> "TW2".equals(r.params.get("ext"))));
    }
}
