/*
 * Builds signed POST bodies that create payment orders, query an order result and read platform
 * status flags, sending them through the inherited callHttpRequestAndResponse. The targets are
 * BASE_PAY_URL, BASE_URL, PAY_WFT_WAY or BASE_PLATFORMSTATE. The four order calls sign with the
 * MD5 of KEY formatted with the appid plus a millisecond timestamp. The two platform-flag calls
 * instead sign with the MD5 of appid, a second-based timestamp and the platform. Results come back
 * as parsed models, a string taken from JSON, an integer or raw response text, depending on the
 * call.
 */
package com.eltator.gamesdk.net.service;

import android.util.Log;

import com.eltator.gamesdk.net.model.AlipayOrderResult;
import com.eltator.gamesdk.net.model.HeepayInfo;
import com.eltator.gamesdk.net.net.HttpCallResult;
import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.net.utilss.json.JsonUtility;
import com.eltator.gamesdk.net.utilss.reflection.ReflectionUtils;

import org.json.JSONObject;

/**
 * Declares no fields; each call computes its own timestamp and sign.
 */
public class PayService extends BaseService {

	/**
	 * 支付宝下单
	 */
	public String alipayUpload(String appid, String position, String serverId,
			String paymoney, String uname, String agentid, String ext,
			String orderid,String placeid) throws Exception {
		Log.i("gaore", "alipayUpload--");
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid)
				+ time);
		// The order id goes out as orderid here, whereas UpmpUpload, wechatUpload and
		// heepayWechatUpload send it as corpsid.
		String parameter = "sign=" +sign
				+ "&do=alipay_aop&appid="
				+ appid + "&serverid="
				+ serverId+"&os=android&paymoney="
				+ paymoney+"&username="
				+ uname + "&agentid="
				+ agentid + "&orderid="
				+ orderid+"&placeid="
				+ placeid + "&time="
				+ time;

		Log.i("eltator", "alipayUpload--parameter : "+parameter);
		HttpCallResult response = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		Log.i("eltator", "alipayUpload--result.result : "+response.result);

		// Only a reply beginning with {"ret is parsed; its orderString is returned (empty if
		// absent, since optString is used), and any other reply yields null.
		if(response != null && response.result.startsWith("{\"ret")){
			JSONObject jobj = new JSONObject(response.result);
			return jobj.optString("orderString");
		}
		return null;
	}

	/**
	 * 银联下单
	 */
	public AlipayOrderResult UpmpUpload(String appid, String position,
			String serverId, String paymoney, String uname, String agentid,
			String orderid, String ext,String placeid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid)
				+ time);
		// The ext argument fills the ext slot here; wechatUpload and heepayWechatUpload put mtype
		// in that slot instead.
		String parameter = "sign=" + sign
				+ "&do=unionpay&appid="
				+ appid + "&serverid="
				+ serverId+"&os=android&paymoney="
				+ paymoney+"&username="
				+ uname + "&agentid="
				+ agentid + "&corpsid="
				+ orderid+"&ext="
				+ ext+"&placeid="
				+ placeid+"&time="
				+ time;
		HttpCallResult response = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		return (AlipayOrderResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(AlipayOrderResult.class), response.result);
	}

	/**
	 * 查询订单结果
	 */
	public int getPayResult(String orderID) throws Exception {
		long time = System.currentTimeMillis();
		// Signs with KEY plus time and no appid, and posts to BASE_URL rather than BASE_PAY_URL.
		String sign = MD5.getMD5String(KEY + time);
		String parameter = "sign="+sign
				+ "&time="+time+"&do=getorderresult&orderid="
				+ orderID;
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		// The reply must be a bare integer or parseInt throws NumberFormatException.
		return Integer.parseInt(response.result);
	}

	/**
	 * 微信下单
	 */
	public AlipayOrderResult wechatUpload(String appid, String position,
			String serverId, String paymoney, String uname, String agentid,
			String orderid, String mtype,String placeid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid)
				+ time);
		String parameter = "sign=" + sign
				+ "&do=wft_wx&appid="
				+ appid + "&serverid="
				+ serverId+"&os=android&paymoney="
				+ paymoney+"&username="
				+ uname + "&agentid="
				+ agentid + "&corpsid="
				+ orderid+"&ext="
				+ mtype+"&placeid="
				+ placeid+"&time="
				+ time;
		Log.i("eltator","parameter : "+parameter);
		HttpCallResult response = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		return (AlipayOrderResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(AlipayOrderResult.class), response.result);
	}

	public String getWftPayWay(String appid){
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		// The timestamp goes into the sign but is not sent as time; the raw response text is
		// returned without any exception check.
		String parameter = "sign=" + sign + "&do=wft_wx";
		HttpCallResult response = callHttpRequestAndResponse(PAY_WFT_WAY, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		return response.result;
	}

	/**
	 * 汇付宝微信下单
	 */
	public HeepayInfo heepayWechatUpload(String appid, String position,
										 String serverId, String paymoney, String uname, String agentid,
										 String orderid, String mtype,String placeid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid)
				+ time);
		String parameter = "sign=" + sign
				+ "&do=sdk_heepay_wx&appid="
				+ appid + "&serverid="
				+ serverId+"&os=android&paymoney="
				+ paymoney+"&username="
				+ uname + "&agentid="
				+ agentid + "&corpsid="
				+ orderid+"&ext="
				+ mtype+"&placeid="
				+ placeid+"&time="
				+ time;
		Log.i("eltator", "parameter : "+parameter);
		HttpCallResult response = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		Log.i("eltator", "result.result : "+response.result);
		Log.i("eltator", "result.state : "+response.state);
		// The response is logged before transformsException, so the raw result and state are
		// visible even when that call throws.
		transformsException(response);
		return (HeepayInfo) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(HeepayInfo.class), response.result);
	}
	/**
	 * 获取充值平台状态
	 */
	public  String getChargePlatformFlag(String appid,String platform,String userName,String agentId,String siteId)
	{
		// Seconds, not milliseconds, and no KEY: e.g. appid "12", time 1000 and platform "p" sign
		// the string "121000p".
		long time = System.currentTimeMillis() /1000;
		String sign =   MD5.getMD5String(appid+time+platform);
		String parameter = "sign=" + sign
				+	"&do=pay&appid=" + appid +"&platform="+platform+"&time="+time + "&uname="
				+userName + "&agent_id="
				+agentId + "&site_id="
				+siteId;
		// The outgoing request and then the raw result are both reported through
		// SystemService.upInfoToServer, tagged with this class name.
		SystemService.getInstance().upInfoToServer(this.getClass().toString(), "getChargePlatformFlag url : "+BASE_PLATFORMSTATE+" :parameter : "+parameter);
		HttpCallResult response = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8", parameter, HttpUtility.HttpMethod.POST);
		SystemService.getInstance().upInfoToServer(this.getClass().toString(), "getChargePlatformFlag result : "+response.result);
		return response.result;
	}
	/**
	 * 获取登录平台状态
	 */
	public  String getLoginPlatformFlag(String appid,String platform,String agentId,String siteId)
	{
		long time = System.currentTimeMillis() /1000;
		String sign =   MD5.getMD5String(appid+time+platform);
		// Same signing as getChargePlatformFlag but with do=login, no user name and no reporting
		// to SystemService; the raw text is returned.
		String parameter = "sign=" + sign
				+	"&do=login&appid=" + appid +"&platform="+platform+"&time="+time
				+"&agent_id="
				+agentId + "&site_id="
				+siteId;
		HttpCallResult response = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8", parameter, HttpUtility.HttpMethod.POST);
		return response.result;
	}

}
