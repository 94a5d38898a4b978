/*
 * Fetches the server's bind-phone switch flags, caches them, and shows a bind-phone dialog when
 * the flag for a trigger point is nonzero. initBindPhoneSwitch requests the flags and, on success,
 * passes its tag to showdialog, which picks one flag and hands it to initBindPhoneDialog.
 */
package com.eltator.gamesdk.bindphone;

import android.app.Activity;
import android.util.Log;

import com.eltator.gamesdk.dialog.BindPhoneSwitchDialogFragment;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BindPhoneSwitchBean;
import com.eltator.gamesdk.net.service.BaseService;

public class BindPhoneSwitchManager {
    private static BindPhoneSwitchManager defaultInstance;
    /**
     * Holds the last successful response. While it is null, showdialog returns 0 for every tag.
     */
    private BindPhoneSwitchBean mBindPhoneSwitchBean;
    /**
     * These are the trigger tags. BINDPHONESUCC has no case in showdialog, so it yields mark 0.
     */
    public static final int LOGIN = 1;
    public static final int BEFORE_FIRST_PAY = 2;
    public static final int AFTER_FIRST_RECHARGE = 3;
    public static final int BINDPHONESUCC = 4;


    public static BindPhoneSwitchManager getDefault() {
        if (defaultInstance == null) {
            synchronized (BindPhoneSwitchManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new BindPhoneSwitchManager();
                }
            }
        }
        return defaultInstance;
    }

    public BindPhoneSwitchBean getmBindPhoneSwitchBean() {
        return mBindPhoneSwitchBean;
    }

    public void initBindPhoneSwitch(Activity activity, int tag) {
        // After a bind, the cached flags are zeroed before the refetch. For example, LOGIN with
        // after_login 1 now gets 0 until the response arrives.
        if (tag == BINDPHONESUCC && mBindPhoneSwitchBean != null) {
            mBindPhoneSwitchBean.getData().setAfter_login(0);
            mBindPhoneSwitchBean.getData().setBefore_recharge(0);
            mBindPhoneSwitchBean.getData().setAfter_recharge(0);
        }
        TwHttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addDo("bindPhoneSwitch")
                .build()
                .execute(new Callback<BindPhoneSwitchBean>(BindPhoneSwitchBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        // A failure only logs: the cache stays as it was and no dialog is shown.
                        Log.e("eltator", "initBindPhoneSwitch---" + msg);
                    }

                    @Override
                    protected void onNext(BindPhoneSwitchBean result) {
                        // Replaces the cache, then evaluates the same tag against the fresh flags.
                        mBindPhoneSwitchBean = result;
                        showdialog(activity, tag);
                    }
                });
    }

    /**
     * Returns the chosen flag, where 0 means no dialog. For example, BEFORE_FIRST_PAY with
     * before_recharge 1 returns 1 and shows the dialog, and unknown tags return 0.
     */
    public int showdialog(Activity activity, int tag) {
        if (mBindPhoneSwitchBean == null) {
            return 0;
        }
        int mark = 0;
        switch (tag) {
            case LOGIN:
                mark = mBindPhoneSwitchBean.getData().getAfter_login();
                break;
            case BEFORE_FIRST_PAY:
                mark = mBindPhoneSwitchBean.getData().getBefore_recharge();
                break;
            case AFTER_FIRST_RECHARGE:
                mark = mBindPhoneSwitchBean.getData().getAfter_recharge();
                break;
            default:
                break;
        }
        initBindPhoneDialog(activity, mark);
        return mark;
    }


    private void initBindPhoneDialog(Activity activity, int mark) {
        if (mark == 0)
            return;
        // Each call builds a new fragment that carries the flag value.
        BindPhoneSwitchDialogFragment bindPhoneSwitchDialogFragment = new BindPhoneSwitchDialogFragment();
        bindPhoneSwitchDialogFragment.setBindPhoneSwitch(mark);
        if (!bindPhoneSwitchDialogFragment.isAdded() && !bindPhoneSwitchDialogFragment.isVisible() && !bindPhoneSwitchDialogFragment.isRemoving()) {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            activity.getFragmentManager().beginTransaction().add(bindPhoneSwitchDialogFragment, "bindPhoneSwitchDialogFragment").commitAllowingStateLoss();
        }
    }
}
