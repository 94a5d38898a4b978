/*
 * A base class for the SDK's dialog fragments: subclasses name a layout resource and bind its
 * views. onAttach stores the Activity, which onCreateView then uses to resolve the layout name
 * before it removes the title, makes the window transparent, centres it and calls initView.
 * onStart runs later and sets the final window size as a fraction of the screen.
 */
package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eltator.gamesdk.utils.TwUtils;

public abstract class BaseCustomDialogFragment extends DialogFragment {

    protected static final float ALPHA = 1.0f;
    public Context mContext;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Returns a resource name rather than an id; onCreateView resolves it with type "layout".
     */
    public abstract String getLayoutId();
    /**
     * 初始化view
     */
    public abstract void initView(View view);


    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Landscape 1920 by 1080 gives 768 by 432; portrait 1080 by 1920 gives 756 by 432; a
        // square screen takes the portrait branch.
        if (dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.4), (int) (dm.heightPixels * 0.4));
        } else {

            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.7), (int) (dm.heightPixels * 0.225));
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("eltator","BaseCustomDialogFragment onStart");
        Window window = getDialog().getWindow();
        View view = inflater.inflate(TwUtils.addRInfo(mContext,"layout",getLayoutId()), container);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This size is provisional, since onStart sets the window layout again from the screen
        // size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //去除title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = lp.height;
        window.setAttributes(lp);
        initView(view);
        return view;
    }
}
