/*
 * Lists notices and reports reads. While its view exists, the fragment receives NoticeBean events
 * from the default EventBus and hands their entries to a list adapter that colours each row by its
 * read flag. Tapping a row opens that entry's URL in TwCommonWebActivity and posts a "notice_read"
 * request with the logged-in user name and the notice id. When that request succeeds, the entry is
 * marked read, a RedPointShowEvent with "0" is posted and the list is redrawn.
 */
package com.eltator.gamesdk.dialog.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltator.gamesdk.activity.TwCommonWebActivity;
import com.eltator.gamesdk.adapter.CommonAdapter;
import com.eltator.gamesdk.adapter.ViewHolder;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.NoticeBean;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.mobile.eventbus.RedPointShowEvent;
import de.greenrobot.event.EventBus;

public class NoticeListFragment extends Fragment {

    //用于设置 已读消息还是未读消息 的颜色
    private final int READ = 1;
    /**
     * Any getRead() value other than these two leaves a row's text colours unchanged.
     */
    private final int NOREAD = 0;

    private Context mContext;
    private View mConvertView;
    //展示信息的listview
    private ListView listView;
    //listview 的adapter
    private CommonAdapter commonAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The view is inflated only once and reused when the fragment's view is recreated.
        if (mConvertView == null) {
            mConvertView = inflater.inflate(TwUtils.addRInfo("layout", "eltator_fragment_notice_list"), null);
        }
        // A view can have only one parent, so it is detached from the old container before being
        // returned.
        ViewGroup vp = (ViewGroup) mConvertView.getParent();
        if (vp != null) {
            vp.removeView(mConvertView);
        }

        initView();
        return mConvertView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initView() {
        listView = (ListView) mConvertView.findViewById(TwUtils.addRInfo("id", "listView"));
        // Each row shows the notice date and title; the adapter's data comes only from
        // onEventMainThread.
        commonAdapter = new CommonAdapter<NoticeBean.DataBean>(getActivity(), TwUtils.addRInfo("layout", "eltator_item_notice")) {
            @Override
            public void convert(ViewHolder holder, final NoticeBean.DataBean bean, int position, View parent) {
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_time"), bean.getTdate());
                holder.setText(TwUtils.addRInfo("id", "eltator_tv_title"), bean.getTitle());
//设置该条 新闻 是否 是读或是未读
                if (bean.getRead() == NOREAD) {
                    Log.i("eltator", "第" + position + "条消息未读");
                    // Unread rows get opaque orange text and read rows get grey 0xFF616161, on
                    // both the date and the title.
                    holder.setTextColor(TwUtils.addRInfo("id", "eltator_tv_time"), 0xFFFF9A17);
                    holder.setTextColor(TwUtils.addRInfo("id", "eltator_tv_title"), 0xFFFF9A17);
                } else if (bean.getRead() == READ) {
                    Log.i("eltator", "第" + position + "条消息已读");
                    holder.setTextColor(TwUtils.addRInfo("id", "eltator_tv_time"), 0xFF616161);
                    holder.setTextColor(TwUtils.addRInfo("id", "eltator_tv_title"), 0xFF616161);
                }

            }
        };
        //给listview设置adapter
        listView.setAdapter(commonAdapter);
        //设置每条点击事件的 跳转
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is taken from the adapter itself, so setting its read flag later
                // changes the same object the row is drawn from.
                final NoticeBean.DataBean dataBean = ((NoticeBean.DataBean) parent.getAdapter().getItem(position));

                // The page opens at once, whatever the outcome of the read report that follows.
                getActivity().startActivity(new Intent(getActivity(), TwCommonWebActivity.class).putExtra("url", dataBean.getURL()));
                // Uses the current login's user name, so TwBaseInfo.gTwLoginReturn must already be
                // set by a login.
                TwHttpUtils.getInstance().
                        postBASE_URL().
                        addDo("notice_read").
                        addParams("uname", TwBaseInfo.gTwLoginReturn.getUname()).
                        addParams("notice_id", dataBean.getNotice_id()).
                        build().execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData bean) {
                        Log.i("eltator", "已读消息上报成功 : " + dataBean.getNotice_id());
                        // Marking the shared entry read and then redrawing turns its row grey
                        // without reloading the list.
                        dataBean.setRead(1);
                        //通知通告已读
                        EventBus.getDefault().post(new RedPointShowEvent("0"));
                        if (commonAdapter != null){
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    // On failure nothing changes: the row stays unread and no event is posted.
                    @Override
                    protected void onError(int errorCode, String errorMsg) {

                    }
                });
            }
        });
    }

    //订阅事件，用于接收NoticeBean bean;
    public void onEventMainThread(NoticeBean bean) {
        if (bean != null) {
            // Replaces the adapter's whole data set with the bean's entries; a null bean is
            // ignored.
            commonAdapter.setDatas(bean.getData());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no notice lists arrive after the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

}
