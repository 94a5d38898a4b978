package com.eltator.gamesdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.gamesdk.adapter.CommonAdapter;
import com.eltator.gamesdk.adapter.ViewHolder;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.PayRecordBean;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.EventDoubleInt;
import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * 用户中心 - 充值记录，按年月查询（年月由 TwSelectPayRecordDialog 选择）
 */
public class TwPayRecordFrgment extends BaseCustomDialogFragment implements View.OnClickListener {
    private TextView eltator_tv_pay_record_date;
    private Button eltator_btn_pay_record_select;
    private ImageView eltator_iv_close_dia;
    private ListView eltator_lv_pay_record;
    private CommonAdapter<PayRecordBean.DataBean> recordAdapter;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_pay_record";
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.6), (int) (dm.heightPixels * 0.85));
        } else {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.6));
        }
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
        eltator_btn_pay_record_select = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_pay_record_select"));
        eltator_btn_pay_record_select.setOnClickListener(this);
        eltator_tv_pay_record_date = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_pay_record_date"));
        eltator_lv_pay_record = (ListView) view.findViewById(TwUtils.addRInfo("id", "eltator_lv_pay_record"));
        eltator_lv_pay_record.setEmptyView(view.findViewById(TwUtils.addRInfo("id", "eltator_tv_pay_record_empty")));
        recordAdapter = new CommonAdapter<PayRecordBean.DataBean>(mContext, TwUtils.addRInfo("layout", "eltator_item_pay_record")) {
            @Override
            public void convert(ViewHolder holder, PayRecordBean.DataBean bean, int position, View convertView) {
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_pay_record_product"), bean.getProduct_name());
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_pay_record_money"), bean.getMoney() + "元");
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_pay_record_status"), bean.getStatus());
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_pay_record_time"), bean.getTime());
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_pay_record_orderid"), "订单号：" + bean.getOrderid());
            }
        };
        eltator_lv_pay_record.setAdapter(recordAdapter);
        getPayRecord(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * 获取某年某月的充值记录
     */
    private void getPayRecord(int year, int month) {
        eltator_tv_pay_record_date.setText(year + "年" + (month < 10 ? "0" + month : month + "") + "月");
        recordAdapter.setDatas(null);
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("pay_record")
                .addParams("uname", TwBaseInfo.gTwLoginReturn.getUname())
                .addParams("year", year + "")
                .addParams("month", month + "")
                .build()
                .execute(new Callback<PayRecordBean>(PayRecordBean.class) {
                    @Override
                    protected void onNext(PayRecordBean bean) {
                        recordAdapter.setDatas(bean.getData());
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == eltator_btn_pay_record_select) {
            new TwSelectPayRecordDialog().show(getFragmentManager(), "twSelectPayRecordDialog");
        } else if (v == eltator_iv_close_dia) {
            dismiss();
        }
    }

    // TwSelectPayRecordDialog 选好的年月
    public void onEvent(EventDoubleInt event) {
        getPayRecord(event.getYear(), event.getMoon());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
