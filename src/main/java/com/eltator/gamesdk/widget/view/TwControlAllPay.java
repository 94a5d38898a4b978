package com.eltator.gamesdk.widget.view;

import android.app.Activity;
import android.util.Log;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.model.HeepayInfo;
import com.eltator.gamesdk.net.service.PayService;
import com.eltator.gamesdk.net.status.TwBaseInfo;

/**
 * 支付控制
 */
public class TwControlAllPay {

    private Activity mActivity;

    public TwControlAllPay(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 汇付宝微信下单（阻塞，在子线程调用）
     */
    public HeepayInfo heepayWechatUpload(String serverId, String paymoney, String orderid, String mtype) {
        try {
            return new PayService().heepayWechatUpload(TwBaseInfo.gAppId, "", serverId, paymoney,
                    TwBaseInfo.gTwLoginReturn.getUname(), CommonFunctionUtils.getAgentId(mActivity),
                    orderid, mtype, CommonFunctionUtils.getSiteId(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("gamesdk", "heepayWechatUpload:" + e.getMessage());
            return null;
        }
    }
}
