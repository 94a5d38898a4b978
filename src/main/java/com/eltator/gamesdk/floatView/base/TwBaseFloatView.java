/*
 * Shows a draggable floating button as a PopupWindow over an activity and shrinks it to a
 * half-hidden state when it is idle. TwFloatViewOntouch handles touches on the button and reports
 * state changes back as messages to mHandler. The handler toggles visibility, records the side and
 * starts or cancels an idle timer. The timer ticks every 100 ms and after 30 ticks swaps in the
 * half-hidden image. Subclasses supply the menu, click handling and per-side layout through the
 * abstract hooks, and startFloatView must be called first.
 */
package com.eltator.gamesdk.floatView.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.eltator.gamesdk.utils.TwUtils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TwBaseFloatView extends PopupWindow {
    //记录popupwindow的位置
    private final int POSITIONLEFT = 10026;
    //activity
    protected Activity mContext;
    private View mFloatLayout;//整个悬浮按钮的view
    protected ImageButton mFloatView;//悬浮在Activity上按钮
    /**
     * Cleared when message 10021 restores the full button.
     */
    protected boolean mIsFloatViewSmall;//是否是半隐藏添加
    private Timer mTimer;//计时器
    /**
     * Ticks counted by the idle timer since it last started; both startTimer and cancelTimer reset
     * it to 0.
     */
    private int mCnt;
    protected View mParentView;
    private int mPosition = POSITIONLEFT;//用于pop 显示在左边还是有边
    /**
     * Lets the first startTimer call skip telling the touch handler that a timer started.
     */
    private boolean mIsFirLogin = true;
    /**
     * Set by messages 10026 and 10022, and decides whether a resize moves the window against the
     * right edge.
     */
    private boolean isPopInRight = false;
    //以下为 子类需要实现的抽象方法；
    //点击事件
    public abstract void initOnClick();

    public abstract void setOnClick();

    public abstract void ondestroyOnClickView();

    //恢复设置子类的onResume事件
    public abstract void onresume();

    //设置子类 onpause
    public abstract void onpause();

    //设置子类的显示在左边的方法
    public abstract void handler_position_left();

    //显示在右边的方法
    public abstract void handler_position_right();

    //在前台执行
    public abstract void handler_runonforeground();

    //在后台执行
    public abstract void handler_runonbackground();

    /**
     * Built without a looper argument, so it is bound to the looper of the thread that constructs
     * the view, and messages are handled there.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //子类在前台执行
                case 10017:
                    // A shrunk button stays shrunk; the idle countdown restarts only for a
                    // full-size button.
                    if (!mIsFloatViewSmall) {
                        startTimer();
                    }
                    mFloatLayout.setVisibility(View.VISIBLE);
                    handler_runonforeground();
                    TwFloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                //子类在后台执行
                case 10002:
                    mFloatLayout.setVisibility(View.GONE);
                    handler_runonbackground();
                    break;
                //popmenu 没有显示
                case 10025:
                    mIsPopMenuShow = false;
                    TwFloatViewOntouch.getInstance().setIsPopShow(false);
                    startTimer();
                    break;

                //popmenu 显示
                case 10020:
                    mIsPopMenuShow = true;
                    TwFloatViewOntouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;

                //显示在左边
                case 10026:
                    isPopInRight = false;
                    handler_position_left();
                    startTimer();
                    break;
                //显示在右边
                case 10022:
                    isPopInRight = true;
                    handler_position_right();
                    startTimer();
                    break;
                //移动开始
                case 10023:
                    cancelTimer();
                    break;

                // Clears only the touch handler's menu flag, leaving mIsPopMenuShow and the timer
                // alone.
                case 10024:
                    TwFloatViewOntouch.getInstance().setIsPopShow(false);
                    break;

                //移动停止后恢复完整的悬浮按钮
                case 10021:
                    Drawable drawable = mContext.getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_toolbar_normalbtn"));
                    //设置layout背景
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mFloatView.setBackground(drawable);
                    } else {
                        mFloatView.setBackgroundDrawable(drawable);
                    }
                    // On the right side, the window moves to screen width minus its own width so
                    // the whole button sits against the edge; a 1080 px screen and 162 px content
                    // gives x = 918.
                    if (isPopInRight) {
                        update((int) TwUtils.getScreenWidth(mContext) - getContentView().getWidth(), TwFloatViewOntouch.getInstance().mScreenY, -1, -1);
                    }
                    mIsFloatViewSmall = false;
                    TwFloatViewOntouch.getInstance().setIsFloatSmall(false);
                    startTimer();
                    break;
            }
            // Runs after every case, so while the menu is open a case that restarted the timer has
            // it cancelled again and the button never shrinks under the menu.
            if (mIsPopMenuShow) {
                cancelTimer();
            }
        }
    };
    private boolean mIsPopMenuShow;

    public void startFloatView(Activity context) {
        // The activity must be set before initView, which inflates from it and uses its window.
        mContext = context;
        initView();
        startTimer();
    }
//初始化Popupwindow

    private void initView() {
        mFloatLayout = LayoutInflater.from(mContext).inflate(TwUtils.addRInfo("layout", "eltator_service_floatwindow"),
                null,
                false);
        mFloatView = (ImageButton) mFloatLayout.findViewById(TwUtils.addRInfo("id", "img_floatwindows"));
        // The first child of the decor view anchors showAtLocation; showPop refuses to show
        // without it.
        mParentView = ((ViewGroup) mContext.getWindow().getDecorView()).getChildAt(0);

        // The touch handler gets the handler and this window before the listener is attached, so
        // its first touch can already post messages.
        TwFloatViewOntouch.getInstance().setTwFloatViewOntouch(mContext, mHandler, this);
        mFloatView.setOnTouchListener(TwFloatViewOntouch.getInstance());
        // The subclass hooks run before setContentView and showPop, so their click setup is in
        // place when the button appears.
        initOnClick();
        setOnClick();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(mFloatLayout);
        showPop();
    }

    //开启计时器 计时前置处理
    private void startTimer() {
        TwFloatViewOntouch.getInstance().setIsFloatSmall(false);
        // A cancelled Timer cannot schedule again, so each start cancels the old timer and creates
        // a new one with the count at 0.
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (!mIsFirLogin) {
            TwFloatViewOntouch.getInstance().isStartTimer(true);
        } else {
            mIsFirLogin = false;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCnt++;
                // At 100 ms per tick, tick 28 (2.8 s) marks the button small in the touch handler
                // and tick 30 (3.0 s) swaps the image.
                if (mCnt == 28) {
                    TwFloatViewOntouch.getInstance().setIsFloatSmall(true);
                }
                if (mCnt >= 30) {
                    // The TimerTask runs on the timer's own thread, so the view changes are posted
                    // to the button's UI thread.
                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {
                            mFloatView.setBackgroundResource(TwUtils.addRInfo("drawable", "eltator_toolbar_normalbtn_left"));
                            if (isPopInRight) {
                                getContentView().measure(0, 0);
                                // Leaves 80/162 of the width on screen; a 162 px window on a 1080
                                // px screen goes to x = 1000, so 80 px stay visible.
                                update((int) TwUtils.getScreenWidth(mContext) - getContentView().getWidth() * 80 / 162,
                                        TwFloatViewOntouch.getInstance().mScreenY,
                                        -1,
                                        -1
                                );
                            }
                        }
                    });
                    // The timer stops itself after the swap, so each start shrinks the button at
                    // most once.
                    cancelTimer();
                }
            }
        }, 0, 100);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    //关闭悬浮窗口事件
    public void onDestroyFloatView() {
        // Teardown runs in order: the subclass views, the window, the stored side, then the shared
        // touch handler and the timer.
        ondestroyOnClickView();
        if (isShowing()) {
            dismiss();
        }
        mPosition = POSITIONLEFT;
        TwFloatViewOntouch.getInstance().setIsPopShow(false);
        TwFloatViewOntouch.getInstance().onDestory();
        cancelTimer();
    }

    //展示，提供给外部调用
    public void showPop() {
        Log.i("eltator", "showPop");
        if (mContext == null || mContext.isDestroyed() || mContext.isFinishing() || mParentView == null) {
            return;
        }
        if (!isShowing()) {
            // Below Android 7.0 the window is placed with LEFT gravity alone; from 7.0 on it uses
            // TOP | LEFT. Both use offset 0,0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                showAtLocation(mParentView, Gravity.LEFT, 0, 0);
            } else {
                showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, 0, 0);
            }
        }
    }

    //恢复悬浮窗口
    public void resumePop() {
        onresume();
    }

    //隐藏悬浮窗
    public void ondismiss() {
        onpause();
    }
}
