/*
 * Pairs an integer tag with a callback listener so pages can look listeners up by tag.
 */
package com.eltator.gamesdk.widget;

/**
 * 回调类
 */
public class TwCallback {
    public int mTag;

    public TwCallbackListener<?> mCallbackListener;

    public TwCallback(int tag, TwCallbackListener<?> listener) {
        this.mTag = tag;
        this.mCallbackListener = listener;
    }
}
