/*
 * Keeps the page stacks for the platform activity and moves between pages. Each index is mapped to
 * a code and each code to its own stack of TwStackInnerViewData; a lookup for an unmapped index
 * falls back to one default stack. The current index selects which stack back, exit and
 * getCurrentContentView act on, and showView hands the chosen page to the helper after a short
 * post delay.
 */
package com.eltator.gamesdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashMap;
import java.util.Stack;

/**
 * 平台界面处理工具类,用于处理动态更新和开门关门
 */
@SuppressLint("UseSparseArrays")
public class TwManageInnerView {
    private static final String TAG = "TwManageInnerView";

    /**
     * 当前界面
     */
    protected int mIndex = -1;

    /**
     * 上下文窗口
     */
    protected Activity mActivity;
    /**
     * 辅助关联类
     */
    protected TwPlatformPanelHelper mHelper;
    /**
     * 索引映射
     */
    protected HashMap<Integer, Integer> mIntMap;
    /**
     * 记录和管理传递过来的类
     */
    protected HashMap<Integer, Stack<TwStackInnerViewData>> mInnerViewStackMap;
    protected Stack<TwStackInnerViewData> mInnerViewStack;

    public TwManageInnerView(Activity activity, TwPlatformPanelHelper helper) {
        this.mActivity = activity;
        this.mHelper = helper;
        mIntMap = new HashMap<Integer, Integer>();
        mInnerViewStackMap = new HashMap<Integer, Stack<TwStackInnerViewData>>();
        mInnerViewStack = new Stack<>();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    public TwPlatformPanelHelper getHelper() {
        return this.mHelper;
    }

    /**
     * @param key   key
     * @param value code
     */
    public void addElement(int key, int value) {
        mIntMap.put(key, value);
        // Registering a code again replaces its stack with an empty one, and two keys given the
        // same code share one stack.
        mInnerViewStackMap.put(value, new Stack<TwStackInnerViewData>());
    }

    /**
     * 获取当前内容的view
     */
    public TwFrameInnerView getCurrentContentView() {

        //查找本地的类
        Stack<TwStackInnerViewData> stack = getInnerViewStack(mIndex);
        //判空
        if ((stack == null) || (stack.isEmpty())) {
            return null;
        }
        //获取顶端的类,并且获取类中的TwFrameInnerView

        return stack.peek().getFrameInnerView();
    }

    /**
     * 返回操作
     */
    public void showBackView() {
        //获取当前返回的界面
        Stack<TwStackInnerViewData> stack = getInnerViewStack(mIndex);
        //非空和当前界面大于1
        if (stack != null && stack.size() > 1) {
            //移除最上层的界面
            stack.pop();
            //获取上一层的界面(作为展示界面)
            TwStackInnerViewData data = stack.peek();

            // Reached after popping when two or more pages were stacked; the revealed page is
            // shown with flag -1 and no refresh. With exactly one page the activity is finished
            // instead, and an empty stack is left alone.
            if (data != null) {
                //显示新界面
                showView(data, -1, false, 0);
            }
        } else if (stack != null && stack.size() == 1) {
            //移除当前堆栈顶部内容
            stack.pop();
            //关闭界面
            mActivity.finish();
        }
    }

    /**
     * 退出
     */
    public void exit() {
        //获取当前要退出的堆栈信息
        Stack<TwStackInnerViewData> stack = getInnerViewStack(mIndex);
        //判空
        if (stack != null && (!stack.isEmpty())) {
            //要退出的界面数据
            TwStackInnerViewData data = stack.peek();
            //执行退出回调
            data.getFrameInnerView().executeListener(1);
            //执行暂停
            data.getFrameInnerView().pause();
        }

        // The top page has already been told to flush its callbacks (flag 1) and pause; the maps
        // and default stack are then cleared and nulled, after which getInnerViewStack returns
        // null and the stack-based methods do nothing.
        if (mIntMap != null) {
            mIntMap.clear();

        }
        mIntMap = null;
        if (mInnerViewStackMap != null) {
            mInnerViewStackMap.clear();

        }
        mInnerViewStackMap = null;
        if (mInnerViewStack != null) {
            mInnerViewStack.clear();
        }
        mInnerViewStack = null;
        //关闭当前Activity
        mActivity.finish();
    }

    /**
     * 显示点击进入的界面
     */
    protected void showView(final TwStackInnerViewData data, final int flag, final boolean reflash, int isOuter) {
        //activity Check
        if (TwChangeCenterView.getActivity() == null) {
            // Depends on a manager being registered through TwChangeCenterView.init, not on this
            // object's mActivity.
            return;
        }
        //framview Check
        if (mHelper == null || mHelper.getFrameView() == null) {
            return;
        }
        //optimize time
        if (data == null || data.getFrameInnerView() == null) {
            return;
        }

        //切换视图
        mHelper.getFrameView().postDelayed(new Runnable() {

            @Override
            public void run() {
                //activity Check
                if (TwChangeCenterView.getActivity() == null) {
                    // Checked again inside the 10 ms delayed task, because TwChangeCenterView may
                    // hold no manager by the time it runs.
                    return;
                }
                mHelper.replaceFrameInnerContentView(data.getFrameInnerView(), reflash, flag);
            }
        }, 10);
    }



    /**
     * 获取index对应的堆栈,没有时返回默认堆栈
     */
    protected Stack<TwStackInnerViewData> getInnerViewStack(int index) {
        //提前时刻检测
        if (mInnerViewStackMap == null) {
            return mInnerViewStack;
        } else if (mIntMap.get(index) == null) {
            return mInnerViewStack;
        }

        //获取类
        int key = mIntMap.get(index);
        //获取数据
        Stack<TwStackInnerViewData> stack = mInnerViewStackMap.get(key);
        // After addElement(0, 7), index 0 resolves to code 7's stack; an unmapped index such as 3
        // gets the default stack, as does a code whose stack is missing.
        return stack == null ? mInnerViewStack : stack;
    }


}
