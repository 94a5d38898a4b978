/*
 * Hosts the SDK's framed panel. init inflates the frame layout once, finds its title bar, content
 * container and hotline text, and adds a hidden large spinner straight to the window manager.
 * Screens are swapped through replaceFrameInnerContentView, which clears the container, links the
 * new inner view to this helper, lets it build and resume itself, then sets the title bar from
 * that view's flags. The container is expected to hold at most one child, and
 * getCurrentInnerContent returns null for any other count. destory removes the spinner from the
 * window.
 */
package com.eltator.gamesdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.utils.TwUtils;

public class TwPlatformPanelHelper implements View.OnClickListener {
    private static final String TAG = TwPlatformPanelHelper.class.getSimpleName();

    private RelativeLayout mRelativeLayout;
    private View mFrameView;
    /**
     * Set only in init; destory relies on it to remove the spinner, so init must run first.
     */
    private volatile WindowManager mWindowManager;
    private volatile ProgressBar mProgressBar;
    private Context mContext;
    private TwTitleBar mTitleBar;
    private TextView mServiceTelTv;   //客服热线

    public void init(Context context) {
        mContext = context;
        // Views are built only on the first call; later calls just replace mContext and refresh
        // the hotline text, so the spinner is never added to the window twice.
        if (mFrameView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            //xml转化为View对象
            Log.i("test","1");
            mFrameView = inflater.inflate((TwUtils.addRInfo("layout", "eltator_frame")), null);
            Log.i("test","2");
            mTitleBar = (TwTitleBar) mFrameView.findViewById(TwUtils.addRInfo("id", "eltator_titlepanel"));
            Log.i("test","3");
            mRelativeLayout = (RelativeLayout) mFrameView.findViewById(TwUtils.addRInfo("id", "eltator_content"));

            // A wrap-content, application-level window that takes neither focus nor touches, so
            // the spinner overlay never blocks input to the screen beneath; the translucent format
            // lets it blend over that content.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
            mProgressBar.setIndeterminate(true);
            // Starts hidden even though it is attached to the window just below.
            mProgressBar.setVisibility(View.INVISIBLE);
            mProgressBar.setIndeterminateDrawable(mProgressBar.getContext().getResources().getDrawable(TwUtils.addRInfo("drawable", "eltator_progress_large")));
            mWindowManager.addView(mProgressBar, params);
            mServiceTelTv = (TextView) mFrameView.findViewById(TwUtils.addRInfo("id", "eltator_frame_service_tel"));
        }
        // Runs on every init call, so the hotline text is restyled even when the views were
        // reused.
        getContactInfoText(mServiceTelTv, "客服热线 : 4001234567");
    }

    /**
     * 得当前额RelativeLayout容器中的内容的实例
     *
     * @return
     */
    public TwFrameInnerView getCurrentInnerContent() {
        TwFrameInnerView view = null;
        // Only a count of exactly one yields a view; an empty container or one with several
        // children returns null. The child is cast to TwFrameInnerView, so any other view type
        // placed here throws ClassCastException.
        if (1 == mRelativeLayout.getChildCount()) {
            view = (TwFrameInnerView) mRelativeLayout.getChildAt(0);
        }
        return view;
    }

    /**
     * 改变标题栏
     *
     * @param view
     */
    private void changeTitleBar(TwFrameInnerView view) {
        // GONE frees the bar's height; the buttons and text keep whatever they were last set to.
        if (!view.isTitleVisible) {
            mTitleBar.setVisibility(View.GONE);
        } else {// 标题栏可见
            mTitleBar.setVisibility(View.VISIBLE);
            if (!view.isTitleLeftVisible) {
                mTitleBar.setLeftButton(false, null, null);
            } else {
                // Both buttons receive the same listener from the inner view, which has to tell
                // them apart itself.
                mTitleBar.setLeftButton(true, view.mTitleLeftBtnText, view.mOnclickListener);
            }
            mTitleBar.setText(view.mTitleText);
            if (!view.isTitleRightVisible) {
                mTitleBar.setRightButton(false, null, null);
            } else {
                mTitleBar.setRightButton(true, view.mTitleRightBtnText, view.mOnclickListener);
            }
        }
    }

    /**
     * 改变内容和标题栏
     */
    protected void changeTitleAndBottom() {
        // With no child the bar is hidden; with several children getCurrentInnerContent returns
        // null and the bar keeps its previous state.
        if (0 >= mRelativeLayout.getChildCount()) {
            mTitleBar.setVisibility(View.GONE);
        } else {
            TwFrameInnerView curView = getCurrentInnerContent();
            if (null != curView) {
                changeTitleBar(curView);
            }
        }

    }

    /**
     * 替换内置容器的内容
     *
     * @param innerView
     * @param isNeedResumeView
     * @param viewid
     */
    public void replaceFrameInnerContentView(TwFrameInnerView innerView, boolean isNeedResumeView, int viewid) {
        // Clearing happens only when exactly one child is present, the same rule
        // getCurrentInnerContent applies.
        if (null != getCurrentInnerContent()) {
            mRelativeLayout.removeAllViews();
        }
        // A null innerView leaves the container as cleared above and skips the title update.
        if (null != innerView) {// 恢复界面
            // The helper is set before initView so the inner view can reach it while building, and
            // the title is refreshed last so it reflects any flags set during initView or
            // resumeView.
            innerView.setmHelper(this);
            innerView.initView();
            mRelativeLayout.addView(innerView.getInstanceView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            innerView.resumeView(isNeedResumeView, viewid);
            changeTitleAndBottom();
        }
    }

    public View getFrameView() {
        return mFrameView;
    }

    public void destory() {
        // Both fields exist only after init; the spinner reference is cleared once it is off the
        // window.
        mWindowManager.removeView(mProgressBar);
        mProgressBar = null;
    }

    public void onClick(View v) {
    }

    /**
     * 设置拨打电话的变色和跳转功能
     * @param textView
     * @param contactInfo
     */
    protected void getContactInfoText(TextView textView, String contactInfo) {
        // Null or empty text, or text without the hotline number, leaves the TextView untouched.
        if (contactInfo == null || contactInfo.length() < 1) {
            return;
        }

        if (contactInfo.indexOf("4001234567") == -1) {
            return;
        }
        SpannableString spanstr = new SpannableString(contactInfo);
        int index;
        // Only the first occurrence is styled. For the text passed by init, the four-character
        // label plus " : " puts the number at index 7, so both spans cover 7 to 17.
        index = contactInfo.indexOf("4001234567");
        // The tel: link makes a tap open the dialer, and the colour span tints the same range.
        spanstr.setSpan(new URLSpan("tel:4001234567"), index,
                index + "4001234567".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanstr.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)),
                index, index + "4001234567".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanstr);
        // Without LinkMovementMethod the link would be drawn but taps would never reach the
        // URLSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
