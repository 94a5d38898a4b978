/*
 * Abstract base for a page shown inside the platform frame: a vertical LinearLayout that builds
 * its content once, optionally wrapped in a ScrollView, and is resumed with a reinit flag and a
 * status. Subclasses supply the content view, variable setup and child wiring through hooks that
 * initView calls in a fixed order. Each page also keeps a tag-keyed list of TwCallbackListener
 * entries; replacing, removing or flushing entries marks the listeners destroyed rather than
 * invoking them. Back key presses are routed to TwChangeCenterView.back, which hides the keyboard
 * and pops the manager's page stack.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.eltator.gamesdk.log.Log;

import java.util.Vector;

/**
 * 框架下的子内部页面
 */
public abstract class TwFrameInnerView extends LinearLayout {
    private static String TAG = "TwFrameInnerView";

    /**
     * FLAG_NONE and FLAG_DEFAULT share the value 0, so either names the default status.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_DEFAULT = 0;

    public static final int TYPE_NONE = 0;
    /**
     * TYPE_DEFAULT and TYPE_PRIMARY are both 1.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
    public static final int TYPE_TERTIARY = 3;
    public static final int TYPE_QUATERNARY = 4;
    public static final int TYPE_QUINARY = 5;

    /*
     * 回调方法队列集合{@link mCallbackVector}
     * */
    private Vector<TwCallback> mCallbackVector;

    protected TwPlatformPanelHelper mHelper;
    private boolean mIsPortrait;

    protected int mStatus = FLAG_NONE;//本地保存的状态

    protected boolean isTitleVisible = false;//判断标题是否显示
    protected String mTitleText;//标题文本

    protected boolean isTitleLeftVisible = false;
    protected String mTitleLeftBtnText;//左侧按钮文本

    protected boolean isTitleRightVisible = false;
    protected String mTitleRightBtnText;//右侧按钮文本

    protected boolean isScrollView = true;

    protected OnClickListener mOnclickListener;

    private OnInvisibleListener mOnInvisibleListener;

    public TwFrameInnerView(Context context) {
        super(context);
    }

    public TwFrameInnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Helper辅助类
     *
     * @return the mHelper
     */
    public TwPlatformPanelHelper getmHelper() {
        return mHelper;
    }

    /**
     * Helper辅助类
     *
     * @param helper the mHelper to set
     */
    public void setmHelper(TwPlatformPanelHelper helper) {
        this.mHelper = helper;
    }

    public boolean getIsPortrait() {
        return mIsPortrait;
    }

    public void setIsPortrait(boolean isPortrait) {
        mIsPortrait = isPortrait;
    }


    /**
     * Forces reInit to true on the first call whatever the caller passes, so the subclass's resume
     * always does a full initialisation the first time; later calls pass reInit through unchanged.
     */
    public void resumeView(boolean reInit, int status) {
        // 首次恢复时强制重新初始化
        if (!reInit && !mResumed) {
            reInit = true;
        }
        mResumed = true;
        resume(reInit, status);
    }

    /**
     * 恢复
     */
    protected abstract void resume(boolean reInit, int flag);

    /**
     * 暂停
     */
    protected void pause() {
        Log.i("WdFrameInnerContent", "pause");
    }

    private boolean mViewInitialized = false;

    private boolean mResumed = false;


    /**
     * 初始化主页面
     */
    public void initView() {
        // The flag is set before the base view is built, so a page whose getBaseView returns null
        // is never retried and stays empty.
        if (mViewInitialized) {
            return;
        }
        mViewInitialized = true;
        // 添加可滚动View
        Context context = super.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = getBaseView(inflater);
        if (view == null) {
            return;
        }
        // initVariable runs after the base view exists but before isScrollView is read, so a
        // subclass can switch the scroll wrapping here.
        initVariable();
        ScrollView scrollView;
        // One weighted MATCH_PARENT params object is shared by the content and, when used, the
        // ScrollView, so whichever is added directly fills the remaining height.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        view.setLayoutParams(params);
        if (!isScrollView) {
            addView(view);
        } else {
            scrollView = new ScrollView(context);
            // Fill-viewport stretches short content to the scroll view's height instead of leaving
            // it at its own size.
            scrollView.setFillViewport(true);
            scrollView.setFadingEdgeLength(0);
            scrollView.setLayoutParams(params);
            addView(scrollView);
            scrollView.addView(view);
        }

        initChildView(view);
    }


    /**
     * 初始化相关变量
     */
    protected abstract void initVariable();

    /**
     * 获取最基础的内容视图
     */
    protected abstract View getBaseView(LayoutInflater inflater);

    /**
     * 拓展View视图,主要是设置相关监听事件和动态数据等
     */
    protected abstract void initChildView(View view);

    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            TwChangeCenterView.back(getContext());
        }
        Log.i("WdFrameInnerContent", "onKeyDown-----");
        // Returns true for every key, so this view consumes all key events, not just Back.
        return true;
    }


    protected String getFormatTitle(int titleId) {
        return String.format("支付中心 - %1$s", getContext().getString(titleId));
    }

    /**
     * 添加回调注册
     */
    public final TwCallbackListener<?> AddCallBackListener(int tag,
                                                           TwCallbackListener<?> callbackListener, boolean once) {
        // With once set, every existing entry with the same tag is destroyed and dropped before
        // the new one is added, leaving a single entry for that tag; without it, entries with the
        // same tag accumulate. A null listener returns null on both paths and changes nothing.
        if (!once) {
            return AddCallBackListenerNoSingle(tag, callbackListener);
        }

        if (callbackListener == null) {
            return null;
        }
        if (mCallbackVector == null) {
            mCallbackVector = new Vector<TwCallback>();
        } else {
            int size = mCallbackVector.size();
            // Iterates backwards so removing index i does not shift entries still to be visited.
            for (int i = size - 1; i >= 0; i--) {
                TwCallback callback = mCallbackVector.elementAt(i);
                if (callback.mTag == tag) {
                    // 销毁
                    callback.mCallbackListener.destroy();
                    mCallbackVector.remove(i);
                }
            }
        }
        mCallbackVector.add(new TwCallback(tag, callbackListener));
        return callbackListener;
    }

    /**
     * 添加回调注册
     */
    public final TwCallbackListener<?> AddCallBackListenerNoSingle(int tag,
                                                                   TwCallbackListener<?> callbackListener) {
        if (callbackListener == null) {
            return null;
        }
        if (mCallbackVector == null) {
            mCallbackVector = new Vector<TwCallback>();
        }
        mCallbackVector.add(new TwCallback(tag, callbackListener));
        return callbackListener;
    }


    /**
     * 获取回调注册
     */
    public final TwCallbackListener<?> getCallBackListenerByTag(int tag) {
        if (null == mCallbackVector) {
            return null;
        }
        TwCallbackListener<?> listener = null;
        // Scans from the end, so with duplicate tags the most recently added listener wins; for
        // two entries both tagged 5, the second one added is returned.
        for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
            if (mCallbackVector.elementAt(i).mTag == tag) {
                listener = mCallbackVector.get(i).mCallbackListener;
                break;
            }

        }
        return listener;
    }

    /**
     * 移除回调注册
     */
    public final TwCallbackListener<?> removeCallBackListenerByTag(int tag) {
        if (null == mCallbackVector) {
            return null;
        }
        TwCallbackListener<?> listener = null;
        // Unlike the getter, this removes every entry with the tag, destroying each, and returns
        // the most recently added one.
        for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
            if (mCallbackVector.elementAt(i).mTag == tag) {
                if (listener == null) {
                    listener = mCallbackVector.get(i).mCallbackListener;
                }
                mCallbackVector.get(i).mCallbackListener.destroy();
                mCallbackVector.remove(i);
            }
        }
        return listener;
    }

    /**
     * 回调全部回调方法
     */
    public final void executeCallback() {
        if (mCallbackVector == null) {
            return;
        }
        // Only marks each listener destroyed and empties the list; callback is never invoked here.
        for (int i = mCallbackVector.size() - 1; i >= 0; i--) {
            mCallbackVector.get(i).mCallbackListener.destroy();
        }
        mCallbackVector.clear();
    }

    /**
     * 事件执行通知
     * @param flag
     */
    public void executeListener(int flag) {
        // A flag of 1 flushes the callback list first; the invisible listener, if set, is told of
        // any flag.
        if (flag == 1) {
            executeCallback();
        }
        if (mOnInvisibleListener != null) {
            mOnInvisibleListener.onInvisible(flag);
        }
    }

    /**
     * 跨页面通知回调
     */
    public interface OnUpdateContentOuterFrameListener {
        /**
         * 内容更新
         */
        public void onContentUpdate();

        /**
         * 内容更新结果
         *
         * @param res
         */
        public void onContentUpdateResult(boolean res);

        /**
         * 重置
         */
        public void onContentReset();

    }

    /**
     * 页面状态通知
     */
    public interface OnInvisibleListener {
        public void onInvisible(int status);
    }

    public TwFrameInnerView getInstance(int classCode) {
        return this;
    }

    public View getInstanceView() {
        return this;
    }
}
