/*
 * Shows a horizontal progress dialog running from 0 to 100 through a shared instance, and advances
 * or closes it. show creates a new dialog on each call and stores it in the field. show must
 * therefore run before push or dismiss, which act on the most recent dialog.
 */
package com.eltator.x5webview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class X5Progressdialog {

    private static X5Progressdialog mInstance;

    public X5Progressdialog() {
    }

    public static X5Progressdialog getDefault() {

        if (mInstance == null) {
            synchronized (X5Progressdialog.class) {
                mInstance = new X5Progressdialog();
            }
        }

        return mInstance;

    }

    ProgressDialog dialog;

    public void show(Context context) {

        dialog = new ProgressDialog(context);// 1:样式水平，0：样式圆形
        {
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("提示");
            dialog.setMax(100);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            dialog.setMessage("这是一个水平进度条");
            dialog.show();
        }


    }

    /**
     * Adds the given amount to the current progress; with the maximum of 100, five calls of 20
     * fill the bar.
     */
    public void push(int push) {

        dialog.incrementProgressBy(push);

    }

    public void dismiss() {
        dialog.dismiss();
    }
}
