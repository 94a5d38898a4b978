/*
 * Shows an exit confirmation dialog with two buttons. The confirm button reports a fixed code to
 * the listener held in a static field and then closes the dialog. The other button opens a web
 * page through an ACTION_VIEW intent and then closes the dialog. onCreateView inflates the layout
 * and wires both buttons. onStart then makes the window background transparent and sets the dialog
 * width to 80% of a screen measure.
 */
package com.eltator.gamesdk.fragmentdialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.eltator.gamesdk.utils.TwUtils;

public class TwExitDiglogFragment extends DialogFragment
{

    private Button mBtnExitSure;
    private Button mBtnExitCancel;

    /**
     * Static, so a listener set through any instance is shared by every instance; the no-argument
     * constructor leaves whatever was stored before.
     */
    private static TwExitListener mExitListener;

    public TwExitDiglogFragment()
    {
    }

    public TwExitDiglogFragment(TwExitListener exitListener)
    {
        this.mExitListener = exitListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Layout and view ids are resolved at runtime from a type and a name through
        // TwUtils.addRInfo, so these names must match the resource files exactly.
        View view = inflater.inflate(TwUtils.addRInfo("layout", "eltator_exit_fragment"), container);

        mBtnExitSure = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_exit_sure"));
        mBtnExitSure.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // A null listener is tolerated; the dialog still dismisses.
                if (mExitListener != null)
                {
                    mExitListener.exitSuccess(100001);
                }
                dismiss();
            }
        });

        // The id name is used exactly as spelled here and must match the layout's id.
        mBtnExitCancel = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_exit_cencal"));
        mBtnExitCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel does not just close: it hands a fixed web address to whichever app
                // handles ACTION_VIEW, then dismisses.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://m.portal.example/wap/");
                intent.setData(content_url);
                startActivity(intent);
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        // getDialog() can be null, and in that case the window setup is skipped.
        if (dialog != null)
        {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // In landscape the width is 80% of TwUtils.getScreenHeight, so a value of 1080 gives
            // 864. In portrait it is 80% of getScreenWidth, so 1080 again gives 864. The height
            // always wraps content.
            if (dm.widthPixels > dm.heightPixels)
            {
                int width = (int) (TwUtils.getScreenHeight(getActivity()));
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;

                getDialog().getWindow().setLayout((int) (width * .8), height);
            }
            else
            {
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setLayout((int) (TwUtils.getScreenWidth(getActivity()) * .8), height);
            }

        }
    }

    public interface TwExitListener
    {
        void exitSuccess(int requestCode);
    }
}
