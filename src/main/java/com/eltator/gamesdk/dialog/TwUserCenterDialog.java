/*
 * A user-center panel whose entries open other dialogs or an in-app web page. On view creation it
 * registers with EventBus, hides the logo, site and forum entries when a meta-data flag is set,
 * shows the account, and sends two requests. The kf reply is kept in getGameCssBean for the site,
 * forum and customer-service entries. The get_gg notice list drives the red dot. show pauses the
 * floating view, and onDismiss resumes it unless a logout came through the account dialog.
 * Incoming events either refresh the dot or close the panel.
 */
package com.eltator.gamesdk.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.TwControlCenter;
import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.dialog.callback.LogOutListern;
import com.eltator.gamesdk.floatView.TwFloatViewManager;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GetGameCssBean;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.AccountUpgradeEvent;
import com.eltator.mobile.eventbus.ChangePasswordEvent;
import com.eltator.mobile.eventbus.RedPointShowEvent;
import de.greenrobot.event.EventBus;

public class TwUserCenterDialog extends BaseCustomDialogFragment implements View.OnClickListener {
    private TextView eltator_tv_account;
    private TextView eltator_tv_gift_bag;
    private TextView eltator_tv_announcement;
    private TextView eltator_tv_customer_service;
    private Button eltator_btn_pay_record;
    private ImageView eltator_iv_close_dia;
    private TextView eltator_tv_user_account;
    /**
     * Set only by the account dialog's logout callback, and read in onDismiss.
     */
    private boolean isLogOut = false;
    private TextView eltator_tv_official_website;
    private TextView eltator_tv_forum;
    private ImageView eltator_iv_red_dot;
    private ImageView eltator_user_center_logo; // logo

    @Override
    public void initView(View view) {
        // Each view creation registers once, and onDestroyView unregisters, keeping the two calls
        // paired.
        EventBus.getDefault().register(this); // 注册
        eltator_user_center_logo = (ImageView) view.findViewById(TwUtils.addRInfo("id","eltator_user_center_logo"));
        // When this meta-data flag is true, the logo, official-site and forum entries are hidden.
        boolean isHideEltaTor = TWHttpUtils.getBooleanFromMateData(mContext, "H5GAME_ISHIDETANWAN");
        if(isHideEltaTor){
            eltator_user_center_logo.setVisibility(View.GONE);
        }
        eltator_btn_pay_record = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_pay_record"));
        eltator_btn_pay_record.setOnClickListener(this);
        eltator_tv_account = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_account"));
        eltator_tv_account.setOnClickListener(this);
        eltator_tv_official_website = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_official_website"));
        eltator_tv_official_website.setOnClickListener(this);
        if(isHideEltaTor){
            eltator_tv_official_website.setVisibility(View.GONE);
        }
        eltator_tv_gift_bag = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_gift_bag"));
        eltator_tv_gift_bag.setOnClickListener(this);
        eltator_tv_announcement = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_announcement"));
        eltator_tv_announcement.setOnClickListener(this);
        eltator_tv_forum = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_forum"));
        eltator_tv_forum.setOnClickListener(this);
        if(isHideEltaTor){
            eltator_tv_forum.setVisibility(View.GONE);
        }
        eltator_tv_user_account = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_user_account"));
        eltator_tv_customer_service = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_customer_service"));
        eltator_tv_customer_service.setOnClickListener(this);
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
        eltator_iv_red_dot = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_red_dot"));
        eltator_tv_user_account.setText(TwControlCenter.getInstance().getAccount());
        initData();
        initRedPoint();
    }

    /**
     * Stays null until the kf request succeeds; every reader checks for null and falls back.
     */
    private GetGameCssBean getGameCssBean;
    private void initData() {
        // Assumes a logged-in user, because the SDK user's token and TwBaseInfo.gTwLoginReturn are
        // both dereferenced here.
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("kf")  //  获取公告客服信息
                .addParams("phpsessid", TWSDK.getInstance().getUser().getToken())
                .addParams("uid", TwBaseInfo.gTwLoginReturn.getUid())
                .build()
                .execute(new Callback<GetGameCssBean>(GetGameCssBean.class) {
                    @Override
                    protected void onNext(GetGameCssBean bean) {
                        // Failures leave any earlier value in place.
                        getGameCssBean = bean;
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    /**
     * 获取红点数据 （主要是公告的数据）
     */
    private void initRedPoint() {
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("get_gg")  // 获取公告的内容
                .addParams("type", "1")
                .addParams("uname", TwBaseInfo.gTwLoginReturn.getUname())
                .build()
                .execute(new Callback<NoticeBean>(NoticeBean.class) {
                    @Override
                    protected void onNext(NoticeBean noticeBean) {
                        // Shows the dot on the first notice with read == 0 and stops there;
                        // otherwise, including an empty list, it hides the dot. For reads [1, 0,
                        // 1], the dot is shown at index 1.
                        for (int i = 0; i < noticeBean.getData().size(); i++) {
                            if (noticeBean.getData().get(i).getRead() == 0) {
                                eltator_iv_red_dot.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        eltator_iv_red_dot.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Only one branch can match the clicked view, so the else-if chain and the separate ifs
        // below act alike.
        if (v == eltator_tv_account) {
            TwAccountDialog dialog = new TwAccountDialog();
            dialog.setLogOutListern(new LogOutListern() {
                @Override
                public void logOut() {
                    // The flag is set before dismiss, so onDismiss sees it and leaves the floating
                    // view paused.
                    isLogOut = true;
                    dismiss();
                }
            });
            dialog.show(getFragmentManager(), "twUserCenterDialog");
        } else if (eltator_tv_gift_bag == v) {
            TwGiftBagDialog giftBagDialog = new TwGiftBagDialog();
            giftBagDialog.show(getFragmentManager(), "twGiftBagDialog");
        } else if (eltator_btn_pay_record == v) {
            // Pay records need bind info. If bindPhone is null nothing opens; any value other than
            // "1" shows the bind-phone tip first.
            if (TwBaseInfo.gTwLoginReturn != null && TwBaseInfo.gTwLoginReturn.getBindPhone() != null) {
                if (!TwBaseInfo.gTwLoginReturn.getBindPhone().equals("1")) {
                    // The tip's action closes the shared tip dialog and then opens the
                    // phone-binding dialog.
                    TwShowBindPhoneTipsDialog.getDefault().setContent(TwUtils.getString("eltator_bindphonebeforechangepsd")).setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TwShowBindPhoneTipsDialog.getDefault().dismiss();
                            TwBindingPhoneDialog bindingPhoneDialog = new TwBindingPhoneDialog();
                            bindingPhoneDialog.show(getFragmentManager(), "twBindingPhoneDialog");
                        }
                    }).show(getActivity().getFragmentManager(), "TwShowBindPhoneTipsDialog");
                } else {
                    TwPayRecordFrgment payRecordDialog = new TwPayRecordFrgment();
                    payRecordDialog.show(getFragmentManager(), "twNoticeDialog");
                }
            }
        }

        if (v == eltator_tv_announcement) {
            TwNoticeDialog twNoticeDialog = new TwNoticeDialog();
            twNoticeDialog.show(getFragmentManager(), "twNoticeDialog");
        }

        if (v == eltator_iv_close_dia) {
            dismiss();
        }
        if (v == eltator_tv_official_website) {
            // Prefers the server's download_url; if the kf data is missing or the URL is empty, a
            // fixed page is opened.
            if (getGameCssBean != null && getGameCssBean.getData().getGame_circle() != null &&
                    !TextUtils.isEmpty(getGameCssBean.getData().getGame_circle().getDownload_url())) {
                startWeb("星游手游", getGameCssBean.getData().getGame_circle().getDownload_url());
            } else {
                startWeb("星游手游", "http://m.gamesite.example/wap/");
            }
        }
        if (v == eltator_tv_customer_service) {
            TwContactCustomerServicesDialog dialog = new TwContactCustomerServicesDialog();
            Bundle bundle = new Bundle();
            // The bean may still be null here; it is passed in the arguments for the
            // customer-service dialog to handle.
            bundle.putSerializable("GETGAMECSSBEAN",getGameCssBean);
            dialog.setArguments(bundle);
            if (!dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving())
                getActivity().getFragmentManager().beginTransaction().add(dialog,"logindialog").commitAllowingStateLoss();
        }
        if (v == eltator_tv_forum) {
            if (v == eltator_tv_forum) {  // 游戏圈
                if (getGameCssBean != null && getGameCssBean.getData().getGame_circle() != null &&
                        !TextUtils.isEmpty(getGameCssBean.getData().getGame_circle().getGame_url())) {
                    startWeb("游戏圈", getGameCssBean.getData().getGame_circle().getGame_url());
                }else{ // 如果走到这里的话，再来请求一次
                    // The kf request is sent again so a later tap may have the game URL, while
                    // this tap opens the fixed forum page.
                    initData();
                    startWeb("星游论坛", "https://m.gamesite.example/club/");
                }
            }
        }
    }

    private void startWeb(String title, String url) {
        // Started from mContext, with the address passed as the "url" extra.
        Intent intent = new Intent(mContext, TwCommonWebActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The floating view is paused while the panel is shown and resumed in onDismiss.
        TwFloatViewManager.getInstance().onPause();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isLogOut) {
            TwFloatViewManager.getInstance().onResume();
        }
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_user_center";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this); // 解绑
    }

    public void onEvent(RedPointShowEvent event) {
        // EventBus calls the onEvent methods by their event type. The notices are fetched again
        // only when the event's read value is "0".
        if (event.getRead().equals("0")) {
            initRedPoint();
        }
    }

    public void onEvent(AccountUpgradeEvent event) {
        // An account upgrade or a password change closes the panel, allowing state loss.
        dismissAllowingStateLoss();
    }


    public void onEvent(ChangePasswordEvent event) {
        dismissAllowingStateLoss();
    }

}
