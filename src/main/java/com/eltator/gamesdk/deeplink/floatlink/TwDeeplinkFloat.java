/*
 * Shows a draggable floating button in a PopupWindow over a host Activity; a tap opens a deep link
 * in another app, or tears the float down if that app's package is missing. One lazily created
 * instance holds the Activity, the popup, the screen size and the drag offsets, so createFloat
 * must run before the touch, click, show and hide paths use those fields. During a drag, touch
 * events move the popup with update calls. On release the button snaps to the nearer side and
 * swaps its left or right drawable.
 */
package com.eltator.gamesdk.deeplink.floatlink;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.service.SystemService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;

public class TwDeeplinkFloat implements ViewTreeObserver.OnPreDrawListener, View.OnTouchListener, View.OnClickListener {

    private ImageButton mFloatView;// 悬浮球
    private Activity mActivity;

    /**
     * getInstance checks and creates this without locking, so it yields a single instance only
     * when every call comes from one thread.
     */
    private static TwDeeplinkFloat mInstance;
    private PopupWindow mFirstPop;
    private RelativeLayout mFloatLayout;// 浮窗父布局

    private int mScreenWidth;// 屏幕宽度
    private int mSreenHeight;// 屏幕高度
    private int mFloatView_width; // 悬浮球宽
    private int mFloatView_height; // 悬浮球高

    // DEEP_LINK
    private int dx;
    private int dy;
    private int lastX;
    private int lastY;
    private int mScreenX;
    private int mScreenY;

    private String TAG;

    private static final String POSITION_LEFT = "left";
    private static final String POSITION_RIGHT = "right";
    private String mPosition = POSITION_LEFT;

    /**
     * While true, createFloat returns at once; hideLinkFloat clears it, so a later createFloat
     * dismisses any showing popup and builds a new one.
     */
    private boolean mbFloatShow = false;// 控制多次创建

    /**
     * Set only by destroyLinkFloat when the popup was showing, and cleared by createFloat; while
     * set, showLinkFloat does nothing.
     */
    private boolean mbShowFloatEnd = false;// 控制在游戏内不展示调用

    // 腾讯新闻的协议
    private String mStrUri = "qqnews://article_9528?act=restore&from=eltator";

    /* 单例 */
    private TwDeeplinkFloat() {
    }

    public static TwDeeplinkFloat getInstance() {
        if (null == mInstance) {
            mInstance = new TwDeeplinkFloat();
        }
        return mInstance;
    }

    public void createFloat(Activity activity) {
        if (mbFloatShow) {
            return;
        }
        if (mFirstPop != null && mFirstPop.isShowing()) {
            mFirstPop.dismiss();
        }
        // The screen is measured before the layout is built because floatViewWhereToGo snaps
        // against mScreenWidth.
        mbShowFloatEnd = false;
        mActivity = activity;
        TAG = getClass().getSimpleName();
        initMeasure();
        initLayout();
    }

    private void initMeasure() {
        mScreenWidth = (int) TwUtils.getScreenWidth(mActivity);
        mSreenHeight = (int) TwUtils.getScreenHeight(mActivity);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initLayout() {
        mbFloatShow = true;
        mFloatLayout = (RelativeLayout) ((LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                TwUtils.addRInfo("layout",
                        "eltator_deeplink_float"), null, false);
        // 获取根布局
        ViewGroup paretView = (ViewGroup) mActivity.getWindow().getDecorView();
        // The decor view's first child only serves as the anchor for showAtLocation, which places
        // the popup at the left with offsets 0 and 50.
        View contentView = paretView.getChildAt(0);
        // 获取控件
        mFloatView = (ImageButton) mFloatLayout.findViewById(TwUtils.addRInfo("id",
                "eltator_deeplink_IB"));
        mFloatView.setOnTouchListener(this);
        mFloatView.setOnClickListener(this);
        // onPreDraw records the button's measured size on each draw pass and returns true, so
        // drawing always proceeds.
        mFloatView.getViewTreeObserver().addOnPreDrawListener(this);
        // 初始化pop
        mFirstPop = new PopupWindow(mFloatLayout, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mFirstPop.showAtLocation(contentView, Gravity.LEFT, 0, 50);
    }

    @Override
    public void onClick(View v) {
        Log.d("eltator", "点击了");

        // If the package is absent, the float is destroyed instead, which also keeps later
        // showLinkFloat calls as no-ops.
        if (!CommonFunctionUtils.isAppInstalled(mActivity, "com.tencent.news")) {
            destroyLinkFloat();
            return;
        }

        SystemService.getInstance().zhtUpdate(CommonFunctionUtils.getAgentId(mActivity),
                CommonFunctionUtils.getSiteId(mActivity), TwBaseInfo.gAppId);
        // The Intent carries only the URI from mStrUri, so the system resolves the target from
        // that URI alone.
        Intent intent = new Intent();
        intent.setData(Uri.parse(mStrUri));
        mActivity.startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mFloatView) {
            return touchLayoutFloatView(v, event);
        }
        return false;
    }

    @Override
    public boolean onPreDraw() {
        // 获取宽高
        mFloatView_width = mFloatView.getMeasuredWidth();
        mFloatView_height = mFloatView.getMeasuredHeight();
        return true;
    }

    private boolean touchLayoutFloatView(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                dx = (int) event.getRawX() - lastX + mScreenX;
                dy = (int) event.getRawY() - lastY + mScreenY;
                mFirstPop.update(dx, dy, -1, -1);
                break;
            case MotionEvent.ACTION_UP:
                // Only Y survives the drag; X is reset by floatViewWhereToGo to 0 or to
                // mScreenWidth.
                mScreenY = dy;
                floatViewWhereToGo(view, event);
                // Release within 5 px of the touch-down on both axes returns false so onClick
                // still fires; down at (100, 300) and up at (103, 302) counts as a tap, while up
                // at (100, 310) returns true and suppresses the click.
                if (Math.abs((int) event.getRawX() - lastX) < 5
                        && Math.abs((int) event.getRawY() - lastY) < 5) {
                    return false;// 算是点击事件
                }
                return true;
        }
        return false;
    }

    // 最终停止位置
    private void floatViewWhereToGo(View view, MotionEvent event) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // With a 1080 px wide screen, a button left edge at x 400 is under 540 and snaps left; at
        // x 700 it snaps right and the popup moves to x 1080.
        if (location[0] < mScreenWidth >> 1) {// 左偏移
            mScreenX = 0;
            mPosition = POSITION_LEFT;
            mFirstPop.update((int) -(event.getRawX()), mScreenY, -1, -1);
        } else {
            mPosition = POSITION_RIGHT;
            mScreenX = mScreenWidth;
            mFirstPop.update(mScreenWidth, mScreenY, -1, -1);
        }
        switchFloatImg(mPosition);
    }

    private void switchFloatImg(String position) {
        // Starts from the left drawable, so any position other than "right" shows the left image.
        int imgid = TwUtils.addRInfo("drawable",
                "eltator_deeplink_left");
        switch (position) {
            case POSITION_LEFT:
                imgid = TwUtils.addRInfo("drawable",
                        "eltator_deeplink_left");
                break;
            case POSITION_RIGHT:
                imgid = TwUtils.addRInfo("drawable",
                        "eltator_deeplink_right");
                break;
        }
        Drawable draw = mActivity.getResources().getDrawable(imgid);
        mFloatView.setBackground(draw);
    }


    /**
     * Only the button's visibility changes, not the popup's; before createFloat mFloatView is null
     * and both this and hideLinkFloat do nothing.
     */
    public void showLinkFloat() {
        if (mbShowFloatEnd) {
            return;
        }

        if (null != mFloatView) {
            mFloatView.setVisibility(View.VISIBLE);
            mbFloatShow = true;
        }
    }

    public void hideLinkFloat() {
        if (null != mFloatView) {
            mFloatView.setVisibility(View.INVISIBLE);
            mbFloatShow = false;
        }
    }

    public void destroyLinkFloat() {
        if (mFirstPop != null) {
            if (mFirstPop.isShowing()) {
                mFirstPop.dismiss();
                mbFloatShow = false;
                mbShowFloatEnd = true;
            }
        }
        // The drag state is zeroed even when the popup was not showing, so the next drag starts
        // from offset (0, 0).
        lastX = 0;
        lastY = 0;
        dx = 0;
        dy = 0;
        mScreenX = 0;
        mScreenY = 0;
    }

}
