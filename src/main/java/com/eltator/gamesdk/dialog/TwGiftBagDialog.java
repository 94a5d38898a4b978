package com.eltator.gamesdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltator.gamesdk.adapter.CommonAdapter;
import com.eltator.gamesdk.adapter.ViewHolder;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.GiftDatas;
import com.eltator.gamesdk.net.model.GiftFragmentJBean;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;

/**
 * 用户中心 - 礼包列表，点击一项复制礼包码
 */
public class TwGiftBagDialog extends BaseCustomDialogFragment {
    private ListView eltator_lv_gift_bag;
    private ImageView eltator_iv_close_dia;
    private CommonAdapter<GiftDatas> giftAdapter;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_gift_bag";
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.5), (int) (dm.heightPixels * 0.8));
        } else {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.85), (int) (dm.heightPixels * 0.6));
        }
    }

    @Override
    public void initView(View view) {
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        eltator_lv_gift_bag = (ListView) view.findViewById(TwUtils.addRInfo("id", "eltator_lv_gift_bag"));
        eltator_lv_gift_bag.setEmptyView(view.findViewById(TwUtils.addRInfo("id", "eltator_tv_gift_bag_empty")));
        giftAdapter = new CommonAdapter<GiftDatas>(mContext, TwUtils.addRInfo("layout", "eltator_item_gift_bag")) {
            @Override
            public void convert(ViewHolder holder, GiftDatas gift, int position, View convertView) {
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_gift_title"), gift.getTitle());
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_gift_content"), gift.getContent());
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_gift_code"), "礼包码：" + gift.getCode());
            }
        };
        eltator_lv_gift_bag.setAdapter(giftAdapter);
        eltator_lv_gift_bag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("code", giftAdapter.getItem(position).getCode()));
                ToastUtils.toastShow(mContext, "礼包码已复制");
            }
        });
        initData();
    }

    private void initData() {
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("gift")  // 获取礼包列表
                .addParams("uname", TwBaseInfo.gTwLoginReturn.getUname())
                .build()
                .execute(new Callback<GiftFragmentJBean>(GiftFragmentJBean.class) {
                    @Override
                    protected void onNext(GiftFragmentJBean bean) {
                        giftAdapter.setDatas(bean.getData());
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }
                });
    }
}
