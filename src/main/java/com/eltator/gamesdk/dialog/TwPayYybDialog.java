/*
 * Shows a payment dialog where the player picks WeChat or Alipay. It then asks the pay server for
 * a web payment URL and opens that URL in TwWebReActivity. When that activity returns,
 * onActivityResult queries the order once and reports success (10) or failure (11) through
 * TWSDK.onResult before dismissing, and the back key and close icon report cancel (33). setParams
 * has to supply the order before the view is built, because initView reads the price, product name
 * and ratio from it. The dialog also writes the shared static flags Constants.TWPAYDIALOGSHOWING
 * and Constants.ISPAYCALLBACK.
 */
package com.eltator.gamesdk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.activity.TwWebReActivity;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.CommenHttpResult;
import com.eltator.gamesdk.net.model.RechargeWebJavaBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.Constants;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.eltator.gamesdk.widget.view.TwControlAllPay;

/**
 * <p>Description:充值dialog</p>
 */

public class TwPayYybDialog extends BaseCustomDialogFragment
        implements View.OnClickListener {
    /**
     * Fixed value mixed into the order query: it is appended to the timestamp when the flag
     * parameter is hashed, and it is also sent unchanged as the key parameter.
     */
    private static final String PAY_QUERY_KEY = "PAY_QUERY_KEY_PLACEHOLDER";

    private ImageView eltator_iv_close_dia;
    private TextView eltator_tv_game_name;
    private TextView eltator_tv_price;
    private TextView eltator_tv_game_hint;
    private RelativeLayout eltator_ll_wxpay;
    private RelativeLayout eltator_ll_zfbpay;
    private RelativeLayout eltator_ll_pay_main;
    private ImageView eltator_iv_pay_weixin_choose;
    private ImageView eltator_iv_pay_zfb_choose;
    private TextView eltator_bt_pay_paybutton;
    private ImageView eltator_pay_loading_ani;
    private LinearLayout eltator_pay_loading_ani_layout;
    AnimationDrawable animationDrawable;
    private TWPayParams mPayParams;
    private TextView eltator_pay_loading_text;

    /**
     * Defaults to WeChat, so pressing pay without tapping either row takes the WeChat branch.
     */
    private PayType mPayType = PayType.WEIXIN;

    /**
     * Selects which branch the pay button takes in onClick.
     */
    public enum PayType {
        WEIXIN, ZHB
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_pay_yyb";
    }


    /**
     * Call this before the dialog is shown, because initView dereferences mPayParams to fill the
     * price and hint text.
     */
    public void setParams(TWPayParams params) {
        mPayParams = params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is half the screen in landscape and 80% in portrait, and the height wraps the
        // content; for example, a 1920x1080 landscape screen gives a dialog 960 px wide.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics
                (dm);
        if (getDialog() != null && getDialog().getWindow() != null)
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.5),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the shared showing flag on every dismiss path; onDestroyView clears it again.
        Constants.TWPAYDIALOGSHOWING = false;
    }

    @Override
    public void initView(View view) {
        // Resets the shared callback flag each time a fresh view is built.
        Constants.ISPAYCALLBACK = false;
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key counts as a user cancel: it reports code 33, dismisses, and
                // consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("eltator", "onkeydown");
                    TWSDK.getInstance().onResult(33, "pay cancel");
                    dismiss();
                    return true;
                }
                // The menu key is swallowed, and every other key is passed on.
                return keyCode == KeyEvent.KEYCODE_MENU;
            }
        });
        // An outside tap cannot close the dialog, so it does not disappear without a result being
        // reported through onResult.
        getDialog().setCanceledOnTouchOutside(false);
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
        eltator_tv_game_name = (TextView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_tv_game_name"));
        eltator_tv_price = (TextView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_tv_price"));
        eltator_tv_game_hint = (TextView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_tv_game_hint"));
        eltator_ll_wxpay = (RelativeLayout) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_ll_wxpay"));
        eltator_ll_wxpay.setOnClickListener(this);
        eltator_ll_zfbpay = (RelativeLayout) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_ll_zfbpay"));
        eltator_ll_zfbpay.setOnClickListener(this);
        eltator_iv_pay_weixin_choose = (ImageView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_iv_pay_weixin_choose"));
        eltator_iv_pay_zfb_choose = (ImageView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_iv_pay_zfb_choose"));
        eltator_bt_pay_paybutton = (TextView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_bt_pay_paybutton"));
        eltator_bt_pay_paybutton.setOnClickListener(this);
        // The price is shown with a yuan sign, and the hint reads as product name, an asterisk,
        // then the ratio.
        eltator_tv_price.setText("￥" + mPayParams.getPrice());
        eltator_tv_game_name.setText(CommonFunctionUtils.getAppName(getActivity()));
        eltator_tv_game_hint.setText(mPayParams.getProductName() + "*" + mPayParams.getRatio());

        eltator_pay_loading_ani = (ImageView) view.findViewById(TwUtils.addRInfo("id",
                "eltator_pay_loading_ani"));
        eltator_ll_pay_main = (RelativeLayout) view.findViewById(TwUtils.addRInfo("id",
                "eltator_ll_pay_main"));
        eltator_pay_loading_ani_layout = (LinearLayout) view.findViewById(TwUtils.addRInfo
                ("id", "eltator_pay_loading_ani_layout"));
        eltator_pay_loading_text = (TextView) view.findViewById(TwUtils.addRInfo
                ("id", "eltator_pay_loading_text"));
    }


    @Override
    public void onClick(View v) {
        // Any click, the close icon included, sets the shared showing flag to true.
        Constants.TWPAYDIALOGSHOWING = true;
        if (v == eltator_iv_close_dia) {
            dismiss();
            TWSDK.getInstance().onResult(33, "pay cancel");
        } else if (v == eltator_ll_wxpay) {
            // Tapping the WeChat row swaps the two check icons, records the pay type, and sets the
            // text that the loading overlay will show.
            eltator_iv_pay_weixin_choose.setImageResource(TwUtils.addRInfo("drawable",
                    "eltator_pay_click"));
            eltator_iv_pay_zfb_choose.setImageResource(TwUtils.addRInfo("drawable",
                    "eltator_pay_unclick"));
            mPayType = PayType.WEIXIN;
            eltator_pay_loading_text.setText("正在进入微信支付");

        } else if (v == eltator_ll_zfbpay) {
            // This is the Alipay mirror of the WeChat branch.
            eltator_iv_pay_zfb_choose.setImageResource(TwUtils.addRInfo("drawable",
                    "eltator_pay_click"));
            eltator_iv_pay_weixin_choose.setImageResource(TwUtils.addRInfo("drawable",
                    "eltator_pay_unclick"));
            mPayType = PayType.ZHB;
            eltator_pay_loading_text.setText("正在进入支付宝支付");
        } else if (v == eltator_bt_pay_paybutton) {
            // Dispatches on the chosen pay type; the default case is never reached because the
            // enum has only these two values.
            switch (mPayType) {
                case WEIXIN:
                    weChatPay();
                    break;
                case ZHB:
                    alipay(new TwControlAllPay(getActivity()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 微信支付
     */
    private void weChatPay() {
        // If the WeChat package is missing, only a toast is shown and the dialog stays open so
        // another method can be chosen.
        if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
            ToastUtils.toastShow(getActivity(), "您的手机没有安装微信");
        } else {
            webWxPay();
        }
    }

    /**
     * 支付宝支付
     */
    private void alipay(TwControlAllPay mControlAllPay) {
        // Checks the Alipay package the same way before any request is made.
        if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
            ToastUtils.toastShow(getActivity(), "您的手机没有安装支付宝");
        } else {
            webAlipay();
        }
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        // Swaps the main panel for the loading layout. The drawable is read from the ImageView
        // once and cached, so that image has to be an AnimationDrawable or the cast throws.
        eltator_ll_pay_main.setVisibility(View.GONE);
        eltator_pay_loading_ani_layout.setVisibility(View.VISIBLE);
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) eltator_pay_loading_ani.getDrawable();
        }
        animationDrawable.start();
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        // Only the channel "1" branch of getOrderResult calls this.
        animationDrawable.stop();
    }

    /**
     * 网页微信支付请求
     */
    private void webWxPay() {
        // Posts do=w_w with the server, order, amount and current username. On success it opens
        // the returned pay_url in TwWebReActivity with bg "wei" under request code 123, so the
        // return arrives in onActivityResult. On error it goes to payFailDeal.
        startAnimation();
        TwHttpUtils.getInstance().postBASE_PAY_URL()
                .addDo("w_w")
                .addParams("serverid", mPayParams.getServerId())
                .addParams("orderid", mPayParams.getOrderID())
                .addParams("paymoney", mPayParams.getPrice() + "")
                .addParams("username", TWSDK.getInstance().getUser().getUsername())
                .build().execute(new CallBackAdapter<RechargeWebJavaBean>(RechargeWebJavaBean.class) {
            @Override
            protected void onNext(RechargeWebJavaBean data) {
                Intent intent = new Intent(getActivity(), TwWebReActivity.class);
                intent.putExtra("bg", "wei");
                intent.putExtra("pay_url", data.getPay_url());
                startActivityForResult(intent, 123);
            }

            @Override
            protected void onError(int code, String errors) {
                payFailDeal(errors);
            }
        });
    }

    /**
     * 网页支付宝支付请求
     */
    private void webAlipay() {
        // Same request as webWxPay, but with do=w_a and bg "alipay".
        startAnimation();
        TwHttpUtils.getInstance().postBASE_PAY_URL()
                .addDo("w_a")
                .addParams("serverid", mPayParams.getServerId())
                .addParams("paymoney", mPayParams.getPrice() + "")
                .addParams("username", TWSDK.getInstance().getUser().getUsername())
                .addParams("orderid", mPayParams.getOrderID())
                .build().execute(new CallBackAdapter<RechargeWebJavaBean>(RechargeWebJavaBean.class) {
            @Override
            protected void onNext(RechargeWebJavaBean data) {
                Intent intent = new Intent(getActivity(), TwWebReActivity.class);
                intent.putExtra("bg", "alipay");
                intent.putExtra("pay_url", data.getPay_url());
                startActivityForResult(intent, 123);

            }

            @Override
            protected void onError(int code, String errors) {
                payFailDeal(errors);
            }
        });
    }

    /**
     * Shared failure path for both URL requests and the order query: it closes the loading dialog,
     * shows the server's error text, reports code 11, and dismisses.
     */
    private void payFailDeal(String errors) {
        TwLoadingDialog.cancelDialogForLoading();
        ToastUtils.toastShow(getActivity(), errors);
        TWSDK.getInstance().onResult(11, "pay fail");
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked, so any return from an activity started
        // here triggers exactly one order query.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("eltator", "onActivityResult pay");
        getOrderResult();
    }

    // 从支付页返回后查询一次订单结果
    private void getOrderResult() {
        // Channel "1" skips the query: it only stops the animation and dismisses, without calling
        // onResult.
        if (!TwBaseInfo.gChannelId.equals("1")) {
            TwLoadingDialog.showDialogForLoading(getActivity(), "支付结果查询中", true);
            long time = System.currentTimeMillis();
            // The sign is MD5 of the app key followed by the millisecond time. Both sign and time
            // override the builder's own values so the server sees a matching pair.
            String sign = MD5.getMD5String(TwBaseInfo.gAppKey + time);
            // The order id here comes from TwConnectSDK's pay params, not from mPayParams. The
            // flag is MD5 of (MD5 of time+key) followed by the key, where the time is the same
            // value sent as time.
            TwHttpUtils.getInstance().post().url(BaseService.ORDER_RESULT_CHECK)
                    .addDo("Payquery").overWriteSign(sign).overWriteTime(time
                    + "")
                    .addParams("orderid", TwConnectSDK.getInstance().getPayParams().getOrderID())
                    .addParams("flag", MD5.getMD5String(MD5.getMD5String(time + "" + PAY_QUERY_KEY) + PAY_QUERY_KEY))
                    .addParams("key", PAY_QUERY_KEY).build()
                    .execute(new CallBackAdapter<CommenHttpResult>(CommenHttpResult.class) {
                @Override
                protected void onNext(CommenHttpResult data) {
                    // Reaching onNext is treated as success: the message from the response is
                    // toasted, code 10 is reported, and the dialog closes.
                    TwLoadingDialog.cancelDialogForLoading();
                    ToastUtils.toastShow(getActivity(), data.getMsg());
                    TWSDK.getInstance().onResult(10, "pay success");
                    dismiss();
                }

                @Override
                protected void onError(int code, String errors) {
                    payFailDeal(errors);
                }
            });
        } else {
            stopAnimation();
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the showing flag when the view is torn down, even if dismiss was not called.
        Constants.TWPAYDIALOGSHOWING = false;
    }
}
