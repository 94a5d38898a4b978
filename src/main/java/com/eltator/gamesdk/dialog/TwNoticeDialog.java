package com.eltator.gamesdk.dialog;

import android.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.gamesdk.dialog.fragment.NewMessageFragment;
import com.eltator.gamesdk.dialog.fragment.NoticeListFragment;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.ToastUtils;
import com.eltator.gamesdk.utils.TwUtils;
import de.greenrobot.event.EventBus;

/**
 * 用户中心 - 公告：公告列表 NoticeListFragment 与最新公告 NewMessageFragment，
 * 数据由 do=get_gg 获取后以 NoticeBean 事件发给两个 fragment
 */
public class TwNoticeDialog extends BaseCustomDialogFragment implements View.OnClickListener {
    private TextView eltator_tv_notice_tab_list;
    private TextView eltator_tv_notice_tab_new;
    private ImageView eltator_iv_close_dia;
    private NoticeListFragment noticeListFragment;
    private NewMessageFragment newMessageFragment;

    @Override
    public String getLayoutId() {
        return "eltator_dialog_notice";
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
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
        eltator_tv_notice_tab_list = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_notice_tab_list"));
        eltator_tv_notice_tab_list.setOnClickListener(this);
        eltator_tv_notice_tab_new = (TextView) view.findViewById(TwUtils.addRInfo("id", "eltator_tv_notice_tab_new"));
        eltator_tv_notice_tab_new.setOnClickListener(this);
        setTabColor(true);

        noticeListFragment = new NoticeListFragment();
        newMessageFragment = new NewMessageFragment();
        int container = TwUtils.addRInfo("id", "eltator_fl_notice_container");
        getChildFragmentManager().beginTransaction()
                .add(container, noticeListFragment)
                .add(container, newMessageFragment)
                .hide(newMessageFragment)
                .commit();
        initData();
    }

    private void initData() {
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("get_gg")  // 获取公告的内容
                .addParams("type", "1")
                .addParams("uname", TwBaseInfo.gTwLoginReturn.getUname())
                .build()
                .execute(new Callback<NoticeBean>(NoticeBean.class) {
                    @Override
                    protected void onNext(NoticeBean noticeBean) {
                        // 列表与最新公告页都订阅了 NoticeBean
                        EventBus.getDefault().post(noticeBean);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == eltator_iv_close_dia) {
            dismiss();
            return;
        }
        boolean showList = v == eltator_tv_notice_tab_list;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.show(showList ? noticeListFragment : newMessageFragment);
        ft.hide(showList ? newMessageFragment : noticeListFragment);
        ft.commit();
        setTabColor(showList);
    }

    private void setTabColor(boolean showList) {
        eltator_tv_notice_tab_list.setTextColor(showList ? 0xFFFF9A17 : 0xFF616161);
        eltator_tv_notice_tab_new.setTextColor(showList ? 0xFF616161 : 0xFFFF9A17);
    }
}
