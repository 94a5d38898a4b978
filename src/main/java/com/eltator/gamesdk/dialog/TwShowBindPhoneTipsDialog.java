/*
 * A tip dialog shared through one lazily created instance: callers chain setContent and
 * setListener on getDefault(), then call show. initView copies those values into the views, so
 * they must be set before the view is built. onStart sizes the window from the shorter screen
 * side. onDestroy clears the shared instance so the next getDefault builds a fresh dialog.
 */
package com.eltator.gamesdk.dialog;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.R;

public class TwShowBindPhoneTipsDialog extends BaseCustomDialogFragment {
    private TextView eltator_tv_dialog_content;
    private TextView eltator_tv_dialog;
    private ImageView eltator_iv_close_dia;

    private View.OnClickListener listener;
    private String content;

    /**
     * Returns this so the setters can be chained; the listener is only attached to the action text
     * in initView.
     */
    public TwShowBindPhoneTipsDialog setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TwShowBindPhoneTipsDialog setContent(String content) {
        this.content = content;
        return this;
    }

    private static TwShowBindPhoneTipsDialog instance;
    /**
     * Double-checked lazy creation, so callers get the same dialog until it is destroyed.
     */
    public static TwShowBindPhoneTipsDialog getDefault(){
        if(instance==null){
            synchronized (TwCommomDialog.class){
                if(instance==null){
                    instance = new TwShowBindPhoneTipsDialog();
                }
            }
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance is cleared only if it is this dialog, so destroying a stale dialog
        // does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public String getLayoutId() {
        return "eltator_dialog_bindphone_tips";
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("gamesdk","TwCommomDialog onStart");
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both sizes come from the shorter side. A 1920x1080 landscape screen uses 1080,
            // giving 864x810, and a 1080x1920 portrait screen gives the same 864x810.
            if(metrics.widthPixels>metrics.heightPixels){
                getDialog().getWindow().setLayout((int) (metrics.heightPixels * 0.8),(int) (metrics.heightPixels * 0.75) );
            }else{
                getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.8),(int) (metrics.widthPixels * 0.75) );
            }
        }
    }

    @Override
    public void initView(View view) {
        eltator_tv_dialog = (TextView) view.findViewById(R.id.eltator_tv_dialog);
        eltator_iv_close_dia = (ImageView) view.findViewById(R.id.eltator_iv_close_dia);

        eltator_tv_dialog_content = (TextView) view.findViewById(R.id.eltator_tv_dialog_content);
        // With null or empty content the layout's own text is kept.
        if(!TextUtils.isEmpty(content)){
            eltator_tv_dialog_content.setText(content);
        }
        // Without a listener, tapping the action text does nothing.
        if(listener!=null){
            eltator_tv_dialog.setOnClickListener(listener);
        }
        eltator_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
