package com.eltator.game.sdk.order;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;

/**
 * 向服务器下单（ORDER_URL），得到订单号
 */
public class TWOrderUtils {
    private static TWOrderUtils mInstance;

    public static TWOrderUtils getdefault() {
        if (mInstance == null) {
            mInstance = new TWOrderUtils();
        }
        return mInstance;
    }

    public void getOrder(Activity activity, final TWPayParams params, final OrderCallback callback) {
        TwHttpUtils.getInstance().postORDER_URL().isShowprogressDia(true, activity)
                .addParams("money", params.getPrice() + "")
                .addParams("product_id", params.getProductId())
                .addParams("product_name", params.getProductName())
                .addParams("product_desc", params.getProductDesc())
                .addParams("ratio", params.getRatio() + "")
                .addParams("buy_num", params.getBuyNum() + "")
                .addParams("serverid", params.getServerId())
                .addParams("servername", params.getServerName())
                .addParams("roleid", params.getRoleId())
                .addParams("rolename", params.getRoleName())
                .addParams("rolelevel", params.getRoleLevel())
                .addParams("ext", params.getExtension())
                .addParams("uname", TWSDK.getInstance().getUser().getUsername())
                .build()
                .execute(new Callback<TWOrder>(TWOrder.class) {
                    @Override
                    protected void onNext(TWOrder order) {
                        callback.getOrderSuccess(order, params.getExtension());
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        callback.getOrderFail(code, msg);
                    }
                });
    }

    public interface OrderCallback {
        void getOrderSuccess(TWOrder order, String extension);

        void getOrderFail(int code, String msg);
    }
}
