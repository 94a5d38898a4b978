package com.eltator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.example.ExampleGameActivity;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.floatView.TwFloatViewManager;
import com.eltator.gamesdk.floatView.base.TwBaseFloatView;
import com.eltator.gamesdk.floatView.view.TwFloatViewNormal;
import com.eltator.gamesdk.floatView.view.nologo.TwFloatViewNologo;
import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.TwCallbackListener;
import com.eltator.gamesdk.widget.TwFrameInnerView;
import com.eltator.gamesdk.widget.TwManageInnerView;
import com.eltator.gamesdk.widget.TwStackInnerViewData;
import com.eltator.gamesdk.widget.TwTitleBar;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;
import java.util.Stack;

public class FloatBallTest extends GameTestBase {
    private static View ballButton() {
        return TwFloatViewManager.getInstance().mFlaotView.getContentView().findViewById(TwUtils.addRInfo("id", "img_floatwindows"));
    }

    private static void touch(View v, int action, int x, int y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        idle();
    }

    private String webUrl(String entry) {
        click(fragment("twUserCenterDialog"), entry);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(TwCommonWebActivity.class.getName(), intent.getComponent().getClassName());
        TwCommonWebActivity web = Robolectric.buildActivity(TwCommonWebActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void ballOpensUserCentre() {
        String name = registerAndLogin().replaceAll("onLoginResult\\((\\w+).*", "$1");
        TwBaseFloatView ball = TwFloatViewManager.getInstance().mFlaotView;
        assertTrue(ball instanceof TwFloatViewNormal && !(ball instanceof TwFloatViewNologo));
        assertTrue(ball.isShowing());
        View button = ballButton();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 250, 200);
        touch(button, MotionEvent.ACTION_UP, 250, 200);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) button.getRootView().getLayoutParams();
        assertEquals((int) TwUtils.getScreenWidth(game) - button.getRootView().getWidth(), lp.x);
        assertEquals(190, lp.y);
        assertNull(fragment("twUserCenterDialog"));
        TwAPI.getInstance().onPause();
        idle();
        assertEquals(View.GONE, ball.getContentView().getVisibility());
        TwAPI.getInstance().onResume();
        idle();
        assertEquals(View.VISIBLE, ball.getContentView().getVisibility());

        button.performClick();
        Fragment centre = waitForFragment(game, "twUserCenterDialog");
        assertEquals(name, text(centre, "eltator_tv_user_account"));
        assertEquals(View.GONE, ball.getContentView().getVisibility());
        waitFor(() -> ReflectionHelpers.getField(centre, "getGameCssBean") != null);
        click(centre, "eltator_tv_gift_bag");
        Fragment gifts = waitForFragment(game, "twGiftBagDialog");
        ListView list = view(gifts, "eltator_lv_gift_bag");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("新手礼包", ((GiftDatas) list.getAdapter().getItem(0)).getTitle());
        click(gifts, "eltator_iv_close_dia");

        assertEquals("http://127.0.0.1:18723/site.html", webUrl("eltator_tv_official_website"));
        assertEquals("http://127.0.0.1:18723/forum.html", webUrl("eltator_tv_forum"));
        click(centre, "eltator_tv_customer_service");
        Fragment kf = waitForFragment(game, "logindialog");
        assertEquals("客服QQ：800012345", text(kf, "eltator_tv_cs_qq"));
        click(kf, "eltator_iv_close_dia");

        click(centre, "eltator_tv_account");
        Fragment account = waitForFragment(game, "twUserCenterDialog");
        assertNotSame(centre, account);
        assertEquals(name, text(account, "eltator_tv_account_name"));
        click(account, "eltator_btn_account_switch");
        waitFor(() -> game.received.contains("onLogoutResult(8)"));
        assertNull(fragment("twUserCenterDialog"));
        assertFalse(ball.isShowing());
    }

    private Fragment openCentre() {
        registerAndLogin();
        ballButton().performClick();
        return waitForFragment(game, "twUserCenterDialog");
    }

    @Test
    public void metaDataPicksNologoBallAndHidesEntries() {
        Bundle meta = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        meta.putBoolean("H5GAME_ISTANWANLOGO", false);
        meta.putBoolean("H5GAME_ISHIDETANWAN", true);
        TwFloatViewManager.mInstance = null;
        Fragment centre = openCentre();
        assertTrue(TwFloatViewManager.getInstance().mFlaotView instanceof TwFloatViewNologo);
        for (String id : new String[]{"eltator_user_center_logo", "eltator_tv_official_website", "eltator_tv_forum"})
            assertEquals(id, View.GONE, view(centre, id).getVisibility());
        assertEquals(View.VISIBLE, view(centre, "eltator_tv_gift_bag").getVisibility());
        click(centre, "eltator_iv_close_dia");
        assertNull(fragment("twUserCenterDialog"));
        assertEquals(View.VISIBLE, TwFloatViewManager.getInstance().mFlaotView.getContentView().getVisibility());
        TwFloatViewManager.mInstance = null;
    }

    @Test
    public void readingNoticesMarksThemAndClearsRedDot() {
        Fragment centre = openCentre();
        View dot = view(centre, "eltator_iv_red_dot");
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        click(centre, "eltator_tv_announcement");
        Fragment notices = waitForFragment(game, "twNoticeDialog");
        ListView list = view(notices, "listView");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("http://127.0.0.1:18723/notice.html?id=1", shadowOf((WebView) view(notices, "eltator_wv_notice")).getLastLoadedUrl());
        for (int i = 0; i < 2; i++) {
            assertEquals(0xFFFF9A17, titleColour(list, i));
            list.performItemClick(null, i, i);
            assertEquals("http://127.0.0.1:18723/notice.html?id=" + (i + 1), shadowOf(game).getNextStartedActivity().getStringExtra("url"));
            int item = i;
            waitFor(() -> titleColour(list, item) == 0xFF616161);
            assertEquals(item + 1 + "", server.last("/api/h5/sdk.php", "notice_read").params.get("notice_id"));
        }
        waitFor(() -> dot.getVisibility() == View.GONE);
    }

    private static int titleColour(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(TwUtils.addRInfo("id", "eltator_tv_title"))).getCurrentTextColor();
    }

    @Test
    public void payRecordNeedsBoundPhoneFirst() {
        Fragment centre = openCentre();
        TwAPI.getInstance().pay(game, ExampleGameActivity.payParams(6));
        click(waitForFragment(game, "twPayDialog"), "eltator_iv_close_dia");
        assertTrue(game.received.contains("onPayResult(33)"));
        click(centre, "eltator_btn_pay_record");
        Fragment tip = waitForFragment(game, "TwShowBindPhoneTipsDialog");
        assertEquals("查看充值记录前请先绑定手机", text(tip, "eltator_tv_dialog_content"));
        assertNull(fragment("twNoticeDialog"));
        click(tip, "eltator_tv_dialog");
        Fragment bind = waitForFragment(game, "twBindingPhoneDialog");
        type(bind, "eltator_et_bind_phone", "13800001234");
        click(bind, "eltator_btn_bind_phone_code");
        waitFor(() -> "验证码已发送".equals(toast()));
        type(bind, "eltator_et_bind_code", "001234");
        click(bind, "eltator_btn_bind_phone");
        waitFor(() -> fragment("twBindingPhoneDialog") == null);

        click(centre, "eltator_btn_pay_record");
        Fragment record = waitForFragment(game, "twNoticeDialog");
        ListView list = view(record, "eltator_lv_pay_record");
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("60 gems", ((TextView) row.findViewById(TwUtils.addRInfo("id", "eltator_tv_pay_record_product"))).getText().toString());
        click(record, "eltator_btn_pay_record_select");
        Fragment select = waitForFragment(game, "twSelectPayRecordDialog");
        click(select, "eltator_rl_select_moon");
        PopupWindow pop = ReflectionHelpers.getField(select, "mPayRecordPop");
        ListView months = pop.getContentView().findViewById(TwUtils.addRInfo("id", "eltator_ls_select_payrecord_data"));
        int m = Calendar.getInstance().get(Calendar.MONTH) == 0 ? 2 : 1;
        months.performItemClick(null, m - 1, m - 1);
        click(select, "eltator_btn_getselect_payrecord_date");
        waitFor(() -> (m + "").equals(server.last("/api/h5/sdk.php", "pay_record").params.get("month")));
        assertEquals(TwAPI.getInstance().getAccountName(game), server.last("/api/h5/sdk.php", "pay_record").params.get("uname"));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年0" + m + "月", text(record, "eltator_tv_pay_record_date"));
    }

    @Test
    public void passwordChangeChecksInputThenClosesUserCentre() {
        click(openCentre(), "eltator_tv_account");
        click(waitForFragment(game, "twUserCenterDialog"), "eltator_btn_account_change_psd");
        Fragment psd = waitForFragment(game, "twSetPsdDialog");
        click(psd, "eltator_btn_set_psd");
        assertEquals(((TextView) view(psd, "eltator_input_newpsd")).getHint().toString(), toast());
        type(psd, "eltator_input_newpsd", "abc123");
        type(psd, "eltator_input_newpsd_again", "abc124");
        click(psd, "eltator_btn_set_psd");
        assertEquals("您两次输入的密码不一致!", toast());
        type(psd, "eltator_input_newpsd_again", "abc123");
        click(psd, "eltator_btn_set_psd");
        waitFor(() -> "密码重置成功".equals(toast()));
        Map<String, String> sent = server.last("/api/h5/sdk.php", "getpwd_mobile_reset").params;
        assertEquals(TwAPI.getInstance().getAccountName(game) + "/abc123/" + TwAPI.getInstance().getSessionId(game),
                sent.get("uname") + "/" + sent.get("newpwd") + "/" + sent.get("phpsessid"));
        assertNull(fragment("twSetPsdDialog"));
        assertNull(fragment("twUserCenterDialog"));
        assertEquals(View.VISIBLE, TwFloatViewManager.getInstance().mFlaotView.getContentView().getVisibility());
    }

    @Test
    public void ballStaysOffAGoneActivity() {
        registerAndLogin();
        TwBaseFloatView ball = TwFloatViewManager.getInstance().mFlaotView;
        TwFloatViewManager.getInstance().startFloatView(null);
        ball.dismiss();
        game.finish();
        ball.showPop();
        assertFalse(ball.isShowing());
    }

    @Test
    public void bindTipCloseOnlyClosesAndNoticePagesComeBack() {
        Fragment centre = openCentre();
        click(centre, "eltator_btn_pay_record");
        click(waitForFragment(game, "TwShowBindPhoneTipsDialog"), "eltator_iv_close_dia");
        assertNull(fragment("TwShowBindPhoneTipsDialog"));
        assertNull(fragment("twBindingPhoneDialog"));
        click(centre, "eltator_tv_announcement");
        Fragment notices = waitForFragment(game, "twNoticeDialog");
        for (Fragment page : notices.getChildFragmentManager().getFragments()) {
            notices.getChildFragmentManager().beginTransaction().detach(page).commitNow();
            notices.getChildFragmentManager().beginTransaction().attach(page).commitNow();
            assertNotNull(page.getView());
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void panelWidgetsKeepListenersStacksAndTextSize() {
        TwFrameInnerView page = new TwFrameInnerView(game) {
            protected void resume(boolean reInit, int flag) {}
            protected void initVariable() {}
            protected View getBaseView(LayoutInflater inflater) { return null; }
            protected void initChildView(View view) {}
        };
        TwCallbackListener<String> listener = new TwCallbackListener<String>() {
            public void callback(int flag, String obj) {}
        };
        assertSame(listener, page.AddCallBackListener(7, listener, false));
        assertSame(listener, page.getCallBackListenerByTag(7));

        TwManageInnerView pages = new TwManageInnerView(game, null);
        pages.addElement(1, 11);
        pages.addElement(2, 12);
        Stack<TwStackInnerViewData> first = ReflectionHelpers.callInstanceMethod(pages, "getInnerViewStack", ReflectionHelpers.ClassParameter.from(int.class, 1));
        first.push(new TwStackInnerViewData(1, page));
        pages.setIndex(2);
        assertNull(pages.getCurrentContentView());
        pages.setIndex(1);
        assertSame(page, pages.getCurrentContentView());

        TextView left = new TwTitleBar(game).findViewById(TwUtils.addRInfo("id", "eltator_title_left_btn_id"));
        assertEquals(16 * game.getResources().getDisplayMetrics().scaledDensity, left.getTextSize(), 0.01f);
    }
}
