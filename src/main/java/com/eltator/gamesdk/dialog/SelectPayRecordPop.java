/*
 * A popup that lists either months or years for choosing a pay-record date. The constructor builds
 * both lists from the current year and stores the requested size; setDateType selects the list and
 * triggers inflation through initData. Tapping a row posts its position as an EventInt on the
 * default EventBus and dismisses the popup, so subscribers receive an index, not the text.
 */
package com.eltator.gamesdk.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltator.gamesdk.adapter.CommonAdapter;
import com.eltator.gamesdk.adapter.ViewHolder;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.EventInt;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectPayRecordPop extends BasePopupWindow {
    private ListView eltator_ls_select_payrecord_data;
    private CommonAdapter<String> commonAdapter;
    private String dateType;
    private List<String> yearList;
    private List<String> moonList;
    private int width;
    private  int height;

    public SelectPayRecordPop(Activity context,int width,int height) {
        super(context);
        this.width=width;
        this.height=height;
        Log.i("eltator","pop width : "+width);
        Log.i("eltator","pop height : "+height);
        // Only the lists are built here; the view is not inflated until setDateType is called.
        getList(Calendar.getInstance().get(Calendar.YEAR));
    }



    @Override
    public String getLayoutId() {
        return "eltator_pop_select_payrecord_date";
    }

    @Override
    public void initView(View view) {
        eltator_ls_select_payrecord_data = (ListView) view.findViewById(TwUtils.addRInfo("id", "eltator_ls_select_payrecord_data"));
        commonAdapter = new CommonAdapter<String>(activity, TwUtils.addRInfo("layout", "eltator_item_select_payrecord_date")) {
            @Override
            public void convert(ViewHolder helper, String item, int position, View parentView) {
                helper.setText(TwUtils.addRInfo("id", "eltator_tv_select_payrecord_data"), item);
            }
        };
        eltator_ls_select_payrecord_data.setAdapter(commonAdapter);
        eltator_ls_select_payrecord_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // For years index 0 is the current year; for months index 0 is the first month.
                EventBus.getDefault().post(new EventInt(position));
                dismiss();
            }
        });
        // Any dateType other than "year" shows the months; a null dateType throws here.
        commonAdapter.setDatas( dateType.equals("year")?yearList:moonList);
        setWidth(width);
        setHeight(height);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        // Being focusable lets the popup take key events, and the background is needed for touches
        // outside to dismiss it.
        setFocusable(true);
        setBackgroundDrawable(colorDrawable);
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
        initData();
    }

    private void getList(int startYaer) {
        yearList = new ArrayList<>();
        moonList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Months are padded to two digits, so 1 becomes "01" and 12 stays "12", each with the
            // month suffix.
            moonList.add((i < 10 ? "0" + i : i + "") + "月");
        }
        // Years count down from startYaer to 2015 inclusive, so a start two years after 2015
        // yields three entries, newest first; a start before 2015 leaves the list empty.
        for (int i = 0; i <= startYaer - 2015; i++) {
            yearList.add((startYaer - i) + "年");
        }
    }
}
