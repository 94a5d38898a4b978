/*
 * Collects the activity, the dialog switch and the dialog text for an X5Init. build passes the
 * builder itself to the X5Init constructor, which copies the three fields.
 */
package com.eltator.x5webview;

import android.app.Activity;

public class X5InitBuilder {

    public boolean isShowDialog;
    public Activity mActivity;
    public String dialogMsg;

    public X5InitBuilder(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public X5InitBuilder isShowDialog(boolean isShow) {
        isShowDialog = isShow;
        return this;
    }

    /**
     * Also replaces the activity that was given to the constructor.
     */
    public X5InitBuilder showDialogMsg(Activity activity, String msg) {
        this.mActivity = activity;
        this.dialogMsg = msg;
        return this;
    }

    public X5Init build() {
        return new X5Init(this);
    }

    public X5InitBuilder addParams() {
        return this;
    }
}
