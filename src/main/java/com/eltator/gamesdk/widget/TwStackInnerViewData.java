/*
 * Plain holder pairing a TwFrameInnerView with its view id and a view type id that is 1 unless
 * setViewTypeId changes it.
 */
package com.eltator.gamesdk.widget;

public class TwStackInnerViewData
{
    protected int mViewId;
    protected TwFrameInnerView mInnerView;
    protected int mViewTypdeId;

    public int getViewId() {
        return mViewId;
    }

    public TwFrameInnerView getFrameInnerView() {
        return mInnerView;
    }

    public TwStackInnerViewData(int viewId, TwFrameInnerView innerView) {
        mViewId = viewId;
        mInnerView = innerView;
        mViewTypdeId = 1;
    }

    public int getViewTypeId() {
        return mViewTypdeId;
    }

    public void setViewTypeId(int typedId) {
        mViewTypdeId = typedId;
    }
}
