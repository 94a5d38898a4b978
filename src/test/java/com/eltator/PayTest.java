package com.eltator;

import static com.eltator.example.ExampleGameActivity.payParams;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.activity.TwWebReActivity;
import com.eltator.gamesdk.bindphone.BindPhoneSwitchManager;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.Supplier;

public class PayTest extends GameTestBase {
    @After
    public void resetSwitch() {
        server.setBindPhoneSwitch(0, 0, 0);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    private Fragment openPay() {
        game.pay.performClick();
        return waitForFragment(game, "twPayDialog");
    }

    private String since(int n) {
        return game.received.subList(n, game.received.size()).toString();
    }

    /** Pays on the pay screen, checks the pay page, comes back from it; returns the game's callbacks. */
    private String payAndReturn(Fragment pay, boolean markPaid) {
        click(pay, "eltator_bt_pay_paybutton");
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(game).getNextStartedActivityForResult().intent;
        String order = TwConnectSDK.getInstance().getPayParams().getOrderID();
        assertEquals(server.address() + "/pay.html?orderid=" + order, page.getStringExtra("pay_url"));
        Activity web = Robolectric.buildActivity(TwWebReActivity.class, page).setup().get();
        WebView wv = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getStringExtra("pay_url"), shadowOf(wv).getLastLoadedUrl());
        if (markPaid) server.markPaid(order);
        int n = game.received.size();
        shadowOf(game).receiveResult(page, Activity.RESULT_OK, null);
        waitFor(() -> game.received.size() > n);
        assertNull(fragment("twPayDialog"));
        return since(n);
    }

    @Test
    public void payUnpaidThenPaid() {
        registerAndLogin();
        install("com.tencent.mm");
        Fragment pay = openPay();
        assertEquals("￥6", text(pay, "eltator_tv_price"));
        assertEquals("Example Game", text(pay, "eltator_tv_game_name"));
        assertEquals("60 gems*10", text(pay, "eltator_tv_game_hint"));
        assertEquals("6", server.last("/api/h5/sdk_getOrderId.php", null).params.get("money"));
        assertEquals("[onPayResult(11)]", payAndReturn(pay, false));
        String unpaid = TwConnectSDK.getInstance().getPayParams().getOrderID();
        assertEquals("w_w", server.last("/api/h5/sdk.php", "w_w").params.get("do"));
        install("com.eg.android.AlipayGphone");
        pay = openPay();
        click(pay, "eltator_ll_zfbpay");
        assertEquals("[onPayResult(10)]", payAndReturn(pay, true));
        String paid = TwConnectSDK.getInstance().getPayParams().getOrderID();
        assertEquals(paid, server.last("/api/h5/sdk.php", "w_a").params.get("orderid"));
        // only the paid order is reported as a purchase
        Supplier<List<String>> reported = () -> server.received().stream().filter(r -> "pay".equals(r.params.get("do"))
                && asList(unpaid, paid).contains(r.params.get("ext"))).map(r -> r.params.get("ext")).collect(toList());
        waitFor(() -> reported.get().contains(paid));
        assertEquals(asList(paid), reported.get());
    }

    @Test
    public void bindPhonePromptBeforePay() {
        server.setBindPhoneSwitch(0, 1, 0);
        Object old = BindPhoneSwitchManager.getDefault().getmBindPhoneSwitchBean();
        registerAndLogin();
        waitFor(() -> BindPhoneSwitchManager.getDefault().getmBindPhoneSwitchBean() != old);
        assertNull(fragment("bindPhoneSwitchDialogFragment"));
        openPay();
        Fragment prompt = waitForFragment(game, "bindPhoneSwitchDialogFragment");
        click(prompt, "eltator_tv_dialog_bind_phone");
        Fragment bind = waitForFragment(game, "twBindingPhoneDialog");
        type(bind, "eltator_et_bind_phone", "13800123456");
        click(bind, "eltator_btn_bind_phone_code");
        waitFor(() -> "验证码已发送".equals(toast()));
        type(bind, "eltator_et_bind_code", "123456");
        click(bind, "eltator_btn_bind_phone");
        waitFor(() -> "1".equals(TwBaseInfo.gTwLoginReturn.getBindPhone()));
        assertEquals("绑定成功", toast());
        assertNull(fragment("twBindingPhoneDialog"));
        assertNull(fragment("bindPhoneSwitchDialogFragment"));
    }

    @Test
    public void priceLimitDuplicateOrderCloseAndAuthentication() {
        registerAndLogin();
        int n = game.received.size();
        TwAPI.getInstance().pay(game, payParams(10001));
        waitFor(() -> "充值金额过大，请重新选择".equals(toast()));
        assertNull(fragment("twPayDialog"));
        int requests = server.received().size();
        game.pay.performClick();
        game.pay.performClick();
        assertEquals("订单获取中，请勿重复下单", toast());
        Fragment pay = waitForFragment(game, "twPayDialog");
        assertEquals(1, server.received().stream().skip(requests).filter(r -> r.path.endsWith("getOrderId.php")).count());
        click(pay, "eltator_ll_zfbpay");
        click(pay, "eltator_bt_pay_paybutton");
        assertEquals("您的手机没有安装支付宝", toast());
        assertNull(shadowOf(game).peekNextStartedActivityForResult());
        click(pay, "eltator_iv_close_dia");
        assertNull(fragment("twPayDialog"));
        pay = openPay();
        ((DialogFragment) pay).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(fragment("twPayDialog"));
        assertEquals("[onPayResult(33), onPayResult(33)]", since(n));
        TwBaseInfo.gTwLoginReturn.getIs_force().setP(1);
        game.pay.performClick();
        waitForFragment(game, "twAuthenticationNoticeDialog");
        assertNull(fragment("twPayDialog"));
    }
}
