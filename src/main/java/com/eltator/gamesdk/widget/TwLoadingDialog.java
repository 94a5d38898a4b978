/*
 * Builds loading dialogs from the eltator_dialog_loading layout with a message text and the
 * tw_CustomDialog style, in two scopes. The static methods share one dialog and cancel it before
 * creating the next, so at most one static loading dialog is live at a time; the instance methods
 * keep a separate dialog per TwLoadingDialog object. Every variant disables cancelling by touching
 * outside the dialog.
 */
package com.eltator.gamesdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.gamesdk.utils.TwUtils;

public class TwLoadingDialog {
    /**
     * Shared by both static show methods and cancelDialogForLoading; it is not reset after cancel,
     * so a later cancel acts on the same dialog again.
     */
    private static Dialog mLoadingDialog;


    /**
     * 显示加载dialog,同一时刻只能显示一个加载进度条
     *
     * @param context
     * @param message
     * @param cancelable 是否可以取消显示
     */
    public static synchronized Dialog showDialogForLoading(Activity context,
                                                           String message, boolean cancelable) {
        if (context == null) {
            return null;
        }
        // Cancels any dialog left from an earlier call before the field is overwritten.
        cancelDialogForLoading();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(TwUtils.addRInfo(context, "layout", "eltator_dialog_loading"),
                null);
        TextView msg = (TextView) view.findViewById(TwUtils.addRInfo(context, "id", "tv_loadview_msg"));
        msg.setText(message);
        mLoadingDialog = new Dialog(context,
                TwUtils.addRInfo(context, "style", "tw_CustomDialog"));
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        // The dialog is built even when the activity is finishing or destroyed, but shown only
        // otherwise; the unshown dialog is still returned.
        if (!context.isFinishing() && !context.isDestroyed()) {
            mLoadingDialog.show();
        }

        return mLoadingDialog;

    }

    /**
     * 显示加载dialog
     */
    public static Dialog showDialogForLoading(Activity context) {
        if (context == null) {
            return null;
        }
        // Same build as the synchronized overload with the default message and cancelable true,
        // but it is not synchronized and shows without checking the activity state.
        cancelDialogForLoading();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(TwUtils.addRInfo(context, "layout", "eltator_dialog_loading"),
                null);
        TextView msg = (TextView) view.findViewById(TwUtils.addRInfo(context, "id", "tv_loadview_msg"));
        msg.setText("加载中...");
        mLoadingDialog = new Dialog(context,
                TwUtils.addRInfo(context, "style", "tw_CustomDialog"));
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    /**
     * 取消
     */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }


    /**
     * Per-instance dialog, independent of the static one; cancelDialogForLoading does not affect
     * it.
     */
    private Dialog mCustomLoadingDialog;

    /**
     * 显示加载dialog
     *
     * @param context           上下文
     */
    public Dialog showCustomDialogForLoading(final Activity context) {
        // A null context leaves the field as it was, so this returns the previous custom dialog
        // from this instance, or null.
        initCustomDiaLoading(context, "加载中...", false);
        return mCustomLoadingDialog;
    }

    /**
     * 显示加载dialog
     *
     * @param context           上下文
     * @param message           加载消息
     */
    public Dialog showCustomDialogForLoading(final Activity context,
                                             String message) {
        if (context == null) {
            return null;
        }
        initCustomDiaLoading(context, message, false);

        return mCustomLoadingDialog;
    }

    /**
     * 显示加载dialog
     *
     * @param message 加载消息
     */
    public Dialog showCustomDialogForLoading(final Activity context,
                                             String message, boolean cancelable) {

        // Same null-context behaviour: nothing is built and the stored dialog, possibly from an
        // earlier call, is returned.
        initCustomDiaLoading(context, message, cancelable);
        return mCustomLoadingDialog;
    }

    private void initCustomDiaLoading(final Activity context, String message, boolean cancelable) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        // Layout, view id and style ids are all obtained from TwUtils.addRInfo by resource type
        // and name.
        View view = inflater.inflate(TwUtils.addRInfo(context, "layout", "eltator_dialog_loading"),
                null);
        TextView msg = (TextView) view.findViewById(TwUtils.addRInfo(context, "id", "tv_loadview_msg"));
        msg.setText(message);
        mCustomLoadingDialog = new Dialog(context,
                TwUtils.addRInfo(context, "style", "tw_CustomDialog"));
        mCustomLoadingDialog.setCancelable(cancelable);
        mCustomLoadingDialog.setCanceledOnTouchOutside(false);

        mCustomLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // Shown unconditionally, without the finishing check the static overload makes.
        mCustomLoadingDialog.show();
    }

    /**
     * 取消
     */
    public void cancelCustomDialogForLoading() {
        if (mCustomLoadingDialog != null) {
            mCustomLoadingDialog.cancel();
        } else {
            // Logs instead of failing when no custom dialog has been created on this instance.
            Log.i("eltator", "mCustomLoadingDialog = null");
        }
    }
}
