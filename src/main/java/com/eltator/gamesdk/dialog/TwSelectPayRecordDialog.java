/*
 * Lets the user pick a year and month for the recharge records. Tapping the year or month row sets
 * dateType and opens SelectPayRecordPop under that row. The popup's choice comes back as an
 * EventInt through EventBus into onEvent, which updates both the label and yearAndMoon. The
 * confirm button posts yearAndMoon on EventBus for the record list and dismisses. The dialog
 * registers with EventBus in initView and unregisters in onDismiss.
 */
package com.eltator.gamesdk.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.EventDoubleInt;
import com.eltator.mobile.eventbus.EventInt;
import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * <p>Description:选择充值记录年月dialog</p>
 */

public class TwSelectPayRecordDialog extends BaseCustomDialogFragment implements View.OnClickListener {
    /**
     * onClick and onEvent compare against these tags with equals to tell which row opened the
     * popup.
     */
    public static final String YEAR = "year";
    public final String MOON = "moon";
    private RelativeLayout eltator_rl_select_year;
    private RelativeLayout eltator_rl_select_moon;
    private Button eltator_btn_getselect_payrecord_date;
    private TextView eltator_tv_select_year;
    private TextView eltator_tv_select_moon;

    /**
     * Stays null until a row is tapped.
     */
    private String dateType = null;
    private ImageView eltator_iv_close_dia;

    /**
     * The selection that is posted on confirm; it starts at the current year and a 1-based month.
     */
    private EventDoubleInt yearAndMoon;
    private SelectPayRecordPop mPayRecordPop;


    @Override
    public String getLayoutId() {
        return "eltator_dialog_select_payrecord_date";
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics
                (dm);
        if (getDialog() != null && getDialog().getWindow() != null)
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.45),
                        (int) (dm.heightPixels * 0.8));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8),
                        (int) (dm.heightPixels * 0.45));
            }
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDismiss, so onEvent receives popup picks only
        // while the dialog is open.
        EventBus.getDefault().register(this);
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id"
                , "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        eltator_rl_select_year = (RelativeLayout) view.findViewById(TwUtils.addRInfo("id",
                "eltator_rl_select_year"));
        eltator_rl_select_moon = (RelativeLayout) view.findViewById(TwUtils.addRInfo("id",
                "eltator_rl_select_moon"));
        eltator_tv_select_year = (TextView) view.findViewById(TwUtils.addRInfo("id",
                "eltator_tv_select_year"));
        eltator_tv_select_year.setText(Calendar.getInstance().get(Calendar.YEAR) + "年");
        eltator_tv_select_moon = (TextView) view.findViewById(TwUtils.addRInfo("id",
                "eltator_tv_select_moon"));
        // Calendar.MONTH is zero-based, so 1 is added and values below 10 get a leading zero:
        // MONTH 2 shows "03月", and MONTH 10 shows "11月".
        eltator_tv_select_moon.setText(Calendar.getInstance().get(Calendar.MONTH) >= 9 ?
                Calendar.getInstance().get(Calendar.MONTH) + 1 + "月" : "0" + (Calendar
                .getInstance().get
                        (Calendar.MONTH) + 1) + "月");
        Log.i("eltator", "月 ：" + (Calendar.getInstance().get(Calendar.MONTH) + 1));

        eltator_btn_getselect_payrecord_date = (Button) view.findViewById(TwUtils.addRInfo("id",
                "eltator_btn_getselect_payrecord_date"));
        eltator_btn_getselect_payrecord_date.setOnClickListener(this);
        eltator_rl_select_year.setOnClickListener(this);
        eltator_rl_select_moon.setOnClickListener(this);

        // The popup is built after layout so the row's measured width is known; that width is
        // passed for both size arguments.
        eltator_rl_select_year.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPayRecordPop = new SelectPayRecordPop(getActivity(),
                        eltator_rl_select_year.getWidth(), eltator_rl_select_year.getWidth());
                eltator_rl_select_year.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);

            }
        });
        // Keeps an existing selection if the view is rebuilt; otherwise it defaults to today's
        // year and month.
        if (yearAndMoon == null) {
            yearAndMoon = new EventDoubleInt();
            yearAndMoon.setYear(Calendar.getInstance().get(Calendar.YEAR));
            yearAndMoon.setMoon(Calendar.getInstance().get(Calendar.MONTH) + 1);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        Log.e("eltator",tag);
    }

    @Override
    public void onClick(View v) {
        if (v == eltator_rl_select_year) {
            dateType = YEAR;
        } else if (v == eltator_rl_select_moon) {
            dateType = MOON;
        } else if (eltator_btn_getselect_payrecord_date == v) {
            // 将所选年月发送给充值记录
            EventBus.getDefault().post(yearAndMoon);
            // Confirm returns here, so the popup code below runs only for the year and month rows.
            dismiss();
            return;

        }
        // Tells the popup which list to show, then anchors it under the matching row.
        mPayRecordPop.setDateType(dateType);
        mPayRecordPop.showAsDropDown(dateType.equals(YEAR) ? eltator_rl_select_year : eltator_rl_select_moon);


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Position 0 in the year list is the current year and each step goes one year back. A month
     * position maps to position+1, zero-padded: position 8 shows "09月", and position 9 shows
     * "10月".
     */
    public void onEvent(EventInt eventInt) {
        if (dateType.equals(YEAR)) {
            eltator_tv_select_year.setText((Calendar.getInstance().get(Calendar.YEAR)
                    - eventInt.getPosition()) + "年");
            yearAndMoon.setYear((Calendar.getInstance().get(Calendar.YEAR)
                    - eventInt.getPosition()));
        } else if (dateType.equals(MOON)) {
            eltator_tv_select_moon.setText(eventInt.getPosition() >= 9 ? (eventInt
                    .getPosition() + 1) + "月" : "0" + (eventInt.getPosition
                    () + 1) + "月");
            yearAndMoon.setMoon((eventInt.getPosition() + 1));
        }
    }
}
