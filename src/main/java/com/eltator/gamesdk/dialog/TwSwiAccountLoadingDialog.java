/*
 * Shows a logging-in notice that greets the saved account name and counts down. Unless the
 * switch-account button is tapped first, the dialog closes and a timeout is reported. A Timer
 * ticks once a second and posts to a Handler, which takes 1000 from duration until it goes below
 * zero. A tap stops the timer, calls swiAccount and dismisses. isShowing turns false in
 * onDestroyView so a late tick does not dismiss a dialog whose view is gone.
 */
package com.eltator.gamesdk.dialog;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.gamesdk.dialog.callback.TwSwiAccountCallBack;
import com.eltator.gamesdk.utils.TwUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TwSwiAccountLoadingDialog extends BaseCustomDialogFragment implements View.OnClickListener {


    private Button eltator_btn_swi_account;
    private TimerTask mTask;
    private Timer mTimer;
    /**
     * Remaining time in ms. The first tick comes at once: 2000→1000, then 0 after 1 s, then −1000
     * after 2 s, which triggers the timeout. The value is never reset.
     */
    private long duration = 2000;//  时间
    private TwSwiAccountCallBack twSwiAccountCallBack;
    private String name = "";
    /**
     * Cleared in onDestroyView and checked before the timeout dismiss.
     */
    private boolean isShowing = true;
    private TextView eltator_tv_loading_text;

    public void setTwSwiAccountCallBack(TwSwiAccountCallBack twSwiAccountCallBack) {
        this.twSwiAccountCallBack = twSwiAccountCallBack;
    }

    @Override
    public void initView(View view) {
        name = TwUtils.getStringKeyForValue(mContext, "eltator_account");
        eltator_btn_swi_account = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_swi_account"));
        eltator_btn_swi_account.setVisibility(View.VISIBLE);
        eltator_btn_swi_account.setOnClickListener(this);
        eltator_tv_loading_text = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_loading_text"));
        eltator_tv_loading_text.setText("亲爱的" + name + "，登陆中");
        // The countdown starts as soon as the view is built.
        startTimer();
    }

    @Override
    public void onClick(View v) {
        // The timer is stopped first, so no further ticks are scheduled after the user chooses to
        // switch.
        stopTimer();
        if (twSwiAccountCallBack != null) {
            twSwiAccountCallBack.swiAccount();
        }
        // dismissAllowingStateLoss does not throw if the activity has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    public void startTimer() {
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only posts message 1 to mHandler,
                // which handles it on the thread that created the dialog.
                mHandler.sendEmptyMessage(1);
            }
        };
        // A zero delay makes the first tick immediate, and each tick after that comes 1000 ms
        // apart.
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * Fields are nulled after cancelling, so calling this again is harmless.
     */
    private void stopTimer() {
        try {
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("gamesdk", "stopTimer:" + e.getMessage());
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message code is not read; every tick counts the same.
            duration -= 1000;
            Log.i("startTimer", "startTimer" + duration);
            if (duration < 0) {
                stopTimer();
                // Dismisses only while a context exists and the view is alive, but timeOutLogin is
                // reported in either case.
                if (mContext != null && isShowing)
                    dismissAllowingStateLoss();

                if (twSwiAccountCallBack != null)
                    twSwiAccountCallBack.timeOutLogin();
            }
        }
    };

    @Override
    public String getLayoutId() {
        return "eltator_dialog_swiaccountloading";
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Landscape uses half the width and portrait uses 80%, both at full height; for example,
        // 1920x1080 gives 960x1080.
        if (metrics.widthPixels > metrics.heightPixels) {
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.5), metrics.heightPixels);
        } else {
            getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.8), metrics.heightPixels);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShowing = false;
    }
}
