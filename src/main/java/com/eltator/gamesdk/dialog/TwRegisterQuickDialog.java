/*
 * Shows the account and password created by quick registration, taken from the fragment arguments
 * under ACCOUNTTAG and PSDTAG. After the first layout it saves a screenshot to the gallery and
 * shows a toast. A Timer closes the dialog after 4 seconds unless it was already dismissed. On
 * dismissal it runs the real-name authentication check with the activity given to setActivity,
 * then drops the activity and the timer.
 */
package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.ScreenshotUtils;
import com.eltator.gamesdk.utils.TwUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Description:快速注册成功dialog</p>
 */

public class TwRegisterQuickDialog extends BaseCustomDialogFragment implements View.OnClickListener {
    private ImageView eltator_iv_close_dia;
    private TextView eltator_account_hint;
    private TextView eltator_psd_hint;
    private String account;
    private String psd;
    /**
     * Argument keys that a caller uses to fill the Bundle read in initView.
     */
    public static String ACCOUNTTAG = "account";
    public static String PSDTAG = "psd";
    private Activity mActivity;
    /**
     * Set in onDismiss so the delayed close does not dismiss a second time.
     */
    private boolean isDismiss;

    /**
     * Should be called before showing: the toast, the timer check and onDismiss all use mActivity.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_register_quick";
    }


    @Override
    public void initView(View view) {
        // Without arguments, account and psd stay null and the text views show nothing.
        Bundle arguments = getArguments();
        if (arguments != null) {
            account = arguments.getString(ACCOUNTTAG);
            psd = arguments.getString(PSDTAG);
        }

        eltator_account_hint = (TextView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_account_hint"));
        eltator_account_hint.setText(account);
        eltator_psd_hint = (TextView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_psd_hint"));
        eltator_psd_hint.setText(psd);
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);

        // Waits for the first global layout so the credentials are on screen before the capture,
        // then removes itself so only one screenshot is taken. An IOException is printed, and no
        // toast is shown in that case.
        eltator_iv_close_dia.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            ScreenshotUtils.copytocustompicturelib((Activity) TwBaseInfo.gContext);
                            ToastUtils.toastShow(mActivity, "截图已存至相册");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        eltator_iv_close_dia.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                    }
                });
        delayClose();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Created with the instance; onDismiss cancels it and sets it to null.
     */
    Timer timer = new Timer();

    private void delayClose() {
        // The task runs on the Timer thread, so it posts the dismiss to the view's UI thread. It
        // closes only if the activity is still alive, the fragment manager is present, and no
        // dismissal has happened yet.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                eltator_iv_close_dia.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null && !mActivity.isFinishing() && getFragmentManager() != null) {
                            if (!isDismiss) {
                                // Allows state loss because the 4-second delay can fire after the
                                // activity has saved its state.
                                dismissAllowingStateLoss();
                            }
                        }
                    }
                });
                // The task cancels itself, so it runs only once.
                cancel();
            }
        };
        timer.schedule(timerTask, 4000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs before mActivity is cleared, because the check needs the activity.
        TwAuthenticationNoticeDialog.checkAuthenticationAfterLogin(mActivity);
        mActivity = null;
        isDismiss = true;
        timer.cancel();
        timer = null;
    }
}
