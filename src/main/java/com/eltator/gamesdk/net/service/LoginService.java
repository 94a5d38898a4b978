/*
 * Builds form-encoded POST bodies for account actions and sends them to BASE_URL through the
 * inherited callHttpRequestAndResponse, then turns the JSON reply into model objects through
 * JsonUtility and ReflectionUtils. The actions are registration, password change and recovery,
 * phone binding, verification codes, history accounts, and phone or message login. Each request
 * carries a sign that is the MD5 of a key-derived string plus a millisecond timestamp, and that
 * same timestamp is sent as time. Most synchronous methods hand the response to
 * transformsException before parsing. The Handler-based methods run on a new thread and report
 * back through Message what codes.
 */
package com.eltator.gamesdk.net.service;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eltator.gamesdk.TwLoginControl;
import com.eltator.gamesdk.net.context.TwApplicationContext;
import com.eltator.gamesdk.net.model.CommenHttpResult;
import com.eltator.gamesdk.net.model.HistoryLoginResult;
import com.eltator.gamesdk.net.model.LoginInfo;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.RegisterModel;
import com.eltator.gamesdk.net.net.HttpCallResult;
import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.net.utilss.StringHelper;
import com.eltator.gamesdk.net.utilss.json.JsonUtility;
import com.eltator.gamesdk.net.utilss.reflection.ReflectionUtils;
import com.eltator.gamesdk.statistics.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Declares no fields of its own; each method reads its own timestamp and builds its own sign, so
 * values from one call never carry into another.
 */
public class LoginService extends BaseService {

	/**
	 * 注册
	 */
	public RegisterModel register(String username, String password, HashMap<String, String> region) throws Exception {
		// The timestamp is read once and used both in the sign and in the time parameter, so the
		// two always match; e.g. appid "12" and time 1000 give sign = MD5(String.format(KEY, "12")
		// + "1000").
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, region.get("appid")) + time);
		// Only the password is URL-encoded; the username and region values go in as given, so they
		// must already be free of & and =. A missing region key is written as the text null, and a
		// null region map throws on the line above.
		String parameter = "sign=" + sign
				+ "&time="+time+
				"&do=reg&uname="
				+ username
				+ "&pwd="
				+ Uri.encode(password)
				+ "&agent_id="
				+ region.get("agent_id")
				+ "&placeid="
				+ region.get("placeid")
				+ "&cplaceid="
				+ region.get("cplaceid")
				+ "&adid="
				+ region.get("adid")
				+ "&appid="+region.get("appid")+"&server_id="
				+ region.get("server_id")
				+ "&uuid="
				+ encryptUDID()+"&reg_type=1";
		
		// The response goes to transformsException before parsing, so if that throws, no
		// RegisterModel is built and the exception reaches the caller.
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		Log.i("eltator", "result.result : "+response.result);
		transformsException(response);
		return (RegisterModel) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), response.result);
	}

	/**
	 * 注册（手机）
	 */
	public RegisterModel registerByPhone(String appid, String phpsessid, String password, String code) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign
				+ "&time="+time+
				"&do=reg_phone&os=android&uuid="
				+ encryptUDID()+"&pwd="
				+ Uri.encode(password)+"&code="
				+ code+"&phpsessid="
				+ phpsessid+"&appid="+appid;
		// The log masks the password by replacing the exact encoded segment appended above, so the
		// replace text must stay in step with how the password is added.
		Log.i("tanwanregister", "parameter = "+parameter.replace("&pwd=" + Uri.encode(password), "&pwd=***"));
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		return (RegisterModel) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), response.result);
	}

	/**
	 * 修改密码
	 */
	public int changePassword(String username, String pwd, String newPassword,String appid ,String twPhpsessid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign
				+ "&time="+time+"&do=password&os=android&uname="
				+ username+ "&pwd="
				+ Uri.encode(pwd)+"&newpwd="
				+ Uri.encode(newPassword)+"&appid="+appid+"&phpsessid="
				+ twPhpsessid;
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		CommenHttpResult item = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
		// Returns 1 on success and the server's error value otherwise; e.g. a reply whose getRet()
		// is 0 and getError() is 3 returns 3, so callers test for 1 rather than for non-zero.
		if (item.getRet() == 1) {
			return item.getRet();
		} else {
			return item.getError();
		}
	}

	/**
	 * 注销账号
	 */
	public int logout(String appid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign
				+ "&time="+time+"&do=unlogin&&appid="
				+ appid+ "&os=android";
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		CommenHttpResult item = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
		// Unlike changePassword, ret is returned as is, with no fallback to the error value.
		return item.getRet();
	}

	/**
	* 上报游戏登录信息
	*/
	public int uploadGameInfo(String username, String appid ,String serverId) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign
				+ "&time="+time+"&do=loginlog&uname="
				+ username+"&appid="+appid+"&server_id="
				+ serverId + "&os=android";
		// No transformsException call here, so the raw result goes straight to the JSON parser and
		// the ret/error check below.
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		CommenHttpResult item = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
		if (item.getRet() == 1) {
			return item.getRet();
		} else {
			return item.getError();
		}
	}

	/**
	 * 绑定邮箱
	 */
	public int bindMail(String username, String password, String email) throws Exception {
		long time = System.currentTimeMillis();
		// The sign uses KEY directly, not formatted with an appid, and no appid is sent with this
		// request.
		String sign = MD5.getMD5String(KEY + time);
		String parameter = "sign=" + sign
				+ "&time="+time+
				"&do=bindemail&uname="
				+ username
				+ "&pwd="
				+ Uri.encode(password)
				+ "&email="
				+ Uri.encode(email);
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		// The reply must be a bare integer; Integer.parseInt throws NumberFormatException for JSON
		// or empty text.
		return Integer.parseInt(response.result);
	}

	/**
	 * 绑定手机
	 */
	public int bindPhoneCode(String username,String appid ,String phone, String phpsessid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign
				+ "&time="+time+"&do=bind_phone_code&os=android&uname="
				+ username
				+ "&phone="
				+ phone+"&appid="+appid+"&phpsessid="
				+ phpsessid;
		// The session id is replaced with *** in the log text only; the real value is still sent.
		Log.i("eltator", "parameter.parameter : "+parameter.replace("&phpsessid=" + phpsessid, "&phpsessid=***"));
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		Log.i("eltator", "result.result : "+response.result);
		// The result is parsed without a transformsException check, then reduced to 1 or the error
		// value.
		CommenHttpResult item = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
		if (item.getRet() == 1) {
			return item.getRet();
		} else {
			return item.getError();
		}
	}

	/**
	 * 绑定手机
	 */
	public int bindPhone(String appid,String mobileCheckNumber, String phpsessid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign
				+ "&time="+time+"&do=bind_phone&os=android&code="
				+ mobileCheckNumber+"&appid="
				+ appid+"&phpsessid="
				+ phpsessid;
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		CommenHttpResult item = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
		// Same convention as changePassword: 1 for success, otherwise the server's error value.
		if (item.getRet() == 1) {
			return item.getRet();
		} else {
			return item.getError();
		}
	}
	/**
	 * 找回密码
	 */
	public int findPassword(String name, String newPassword,String appid ,String phpsessid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		// Only the new password is encoded; name, appid and phpsessid are appended as given.
		String parameter = "sign=" + sign
				+ "&time="+time+
				"&do=getpwd_mobile_reset&uname="
				+ name+ "&newpwd="
				+ Uri.encode(newPassword)
				+"&appid="
				+ appid + "&os=android&phpsessid="
				+ phpsessid;
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		CommenHttpResult item = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
		if (item.getRet() == 1) {
			return item.getRet();
		} else {
			return item.getError();
		}
	}

	/**
	 * 找回密码
	 */
	public CommenHttpResult findPasswordCode(String name, String phone,String appid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign + "&time="+time+"&do=getpwd_mobile_code&uname="
				+ name+ "&phone="
				+ phone+"&appid="
				+ appid+"&os=android";
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		// Returns the whole parsed result rather than an int, leaving the ret check and any
		// message to the caller.
		return (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
	}
	
	/**
	 * 找回密码验证码验证
	 */
	public int findPasswordCodeCheck(String name, String code,String appid ,String phpsessid) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign+ "&time="+time+"&do=getpwd_mobile_check&uname="
				+ name + "&code="
				+ code+"&appid="
				+ appid+ "&os=android&phpsessid="
				+ phpsessid;
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		CommenHttpResult item = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
		// Returns 1 when the code check passes, otherwise the error value from the reply.
		if (item.getRet() == 1) {
			return item.getRet();
		} else {
			return item.getError();
		}
	}
	
	/**
	 * 获取输入手机号的验证码
	 */
	public CommenHttpResult getRegisterVerificationCode(String appid, String phone) throws Exception {
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = "sign=" + sign
				+ "&time="
				+ time
				+ "&do=get_reg_phone_code&os=android&phone="
				+ phone
				+ "&appid="
				+ appid
				+ "&uuid=" + encryptUDID();
		// Skips transformsException, so the parsed item is returned whatever its ret value.
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		CommenHttpResult item = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
		Log.i("tanwanregister", item.getMsg());
		return item;
	}

	/**
	 * 获取输入手机号的验证码
	 */
	public void getLoginVerificationCode(String phone, final Handler handler) {
		long time = System.currentTimeMillis();
		// The appid comes from the global TwBaseInfo.gAppId rather than a parameter, and the sign
		// is computed on the caller's thread.
		String appid = TwBaseInfo.gAppId;
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		final String parameter = "sign=" + sign
				+ "&time="
				+ time
				+ "&do=get_login_phone_code&os=android&phone="
				+ phone
				+ "&appid=" + appid;
		Log.i("eltator", "getPhoneVerificationCode() parameter : "+parameter);
		// The request runs on a new thread so the caller is not blocked; the outcome arrives only
		// through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The Message is obtained before the request so the finally block always has one
				// to send.
				Message msg = handler.obtainMessage();
				HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
				Log.i("eltator", "result.result : "+response.result);
				try {
					CommenHttpResult item = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
							ReflectionUtils.discoverType(CommenHttpResult.class), response.result);
					msg.obj = item;
					// 10029 marks a parsed CommenHttpResult in msg.obj; -10000 below marks a parse
					// failure with obj left unset.
					msg.what = 10029;
				} catch (Exception e) {
					((Activity) TwBaseInfo.gContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.toastShow(TwBaseInfo.gContext, "发送验证码失败，请检查网络");
						}
					});
					msg.what = -10000;
					e.printStackTrace();
				} finally{
					// Sent in finally so the handler hears back on both the success and the
					// parse-failure path.
					handler.sendMessage(msg);
				}
				
			}
		}).start();

	}

	/**
	 * 获取历史账号
	 */
	public List<LoginInfo> getHistoryAccount(String appid, HashMap<String, String> region,String upgrade) throws Exception {
		String uuid = TwApplicationContext.shareContext().UDID;
		// Fails with IllegalArgumentException when the device id is blank, before any sign or
		// request is made.
		if (StringHelper.isBlank(uuid)) {
			throw new IllegalArgumentException("设备id不能为空");
		}
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		String parameter = null;
		// appid "17" takes the autogetuuid path, which also sends the region channel fields and
		// reg_type=1; any other appid sends only uuid, appid and mtype. A null appid throws here.
		if (appid.equals("17")) {
			parameter = "sign=" + sign
					+ "&time="
					+ time
					+ "&do=autogetuuid&os=android&agent_id="
					+ region.get("agent_id")
					+ "&placeid="
					+ region.get("placeid")
					+ "&cplaceid="
					+ region.get("cplaceid")
					+ "&adid="
					+ region.get("adid")
					+ "&server_id="
					+ region.get("server_id")
					+ "&reg_type=1&uuid="
					+ encryptUDID()
					+ "&appid=" + appid + "&mtype=" + upgrade;
		} else {
			parameter = "sign=" + sign
					+ "&time="
					+ time
					+ "&do=getuuid&os=android&uuid="
					+ encryptUDID()
					+ "&appid=" + appid + "&mtype=" + upgrade;
		}
		HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
		transformsException(response);
		List<LoginInfo> items = null;
		// Replies shorter than 10 characters count as no history and yield null, not an empty
		// list, so callers must null-check.
		if (response.result != null&&response.result.length()>=10) {
			HistoryLoginResult result = (HistoryLoginResult) JsonUtility.createStrongObjectFromJSON(
					ReflectionUtils.discoverType(HistoryLoginResult.class), response.result);
			items = result.getData();
		}
		return items;
	}

	/**
	 * Checks an SMS login code tied to phpsessid on a background thread, then posts a LoginReturn
	 * with what 10030, or what -10000 if anything in the try throws; site_id is sent as placeid.
	 */
	public void phoneLogin(String code, String phpsessid, String agent_id, String site_id, final Handler handler) {
		final long time = System.currentTimeMillis();
		final String appid = TwBaseInfo.gAppId;
		final String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		// Time, sign and the Message are created on the caller's thread and captured as finals by
		// the worker.
		final Message msg = handler.obtainMessage();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String parameter;
				try {
					// TwLoginControl is initialised with the global context before the request is
					// built; an exception here also ends in -10000.
					TwLoginControl.getInstance().init(TwBaseInfo.gContext);
					parameter = "sign=" + sign + "&time="+time+"&do=check_login_phone_code&code="
							+ code + "&appid="
							+ appid + "&phpsessid="
							+ phpsessid+ "&agent_id="
							+ agent_id + "&placeid="
							+ site_id + "&uuid="
							+ encryptUDID();
					Log.i("eltator", "phoneloginparams : "+parameter.replace("&phpsessid=" + phpsessid, "&phpsessid=***"));
					HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
					Log.i("eltator", "result.result : "+response.result);
					// transformsException runs before parsing, so an exception it throws becomes
					// -10000 and no LoginReturn is posted.
					transformsException(response);
					LoginReturn item = (LoginReturn) JsonUtility.createStrongObjectFromJSON(
							ReflectionUtils.discoverType(LoginReturn.class), response.result);
					msg.obj = item;
					msg.what = 10030;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -10000;
				}finally {
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Sends a message-based login request (do=reg_msg) on a background thread and posts a
	 * LoginReturn with what 10028, or -10000 on any exception; msg is text sent as a parameter,
	 * not an android Message.
	 */
	public void sendMsgToLogin(String msg, String agent_id, String site_id, final Handler handler) {
		final long time = System.currentTimeMillis();
		final String appid = TwBaseInfo.gAppId;
		final String sign = MD5.getMD5String(String.format(KEY, appid) + time);
		final Message infoMessage = handler.obtainMessage();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String parameter;
				try {
					TwLoginControl.getInstance().init(TwBaseInfo.gContext);
					parameter = "sign=" + sign + "&time="+time+"&do=reg_msg&os=android&appid="
							+ appid + "&msg="
							+ msg+ "&agent_id="
							+ agent_id+"&placeid="
							+ site_id + "&uuid="
							+ encryptUDID();
					Log.i("eltator", "sendMsgToRegister() parameter : "+parameter);
					HttpCallResult response = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpUtility.HttpMethod.POST);
					Log.i("eltator", "sendMsgToRegister() result.result : "+response.result);
					LoginReturn item = (LoginReturn) JsonUtility.createStrongObjectFromJSON(
							ReflectionUtils.discoverType(LoginReturn.class), response.result);
					// Here parsing happens before transformsException, so a parse error is raised
					// first; both paths end in -10000.
					transformsException(response);
					infoMessage.obj = item;
					infoMessage.what = 10028;
				} catch (Exception e) {
					e.printStackTrace();
					infoMessage.what = -10000;
				}
				 // Sent after the try/catch rather than in finally; both the normal and the
				 // caught-exception paths reach it.
				 handler.sendMessage(infoMessage);

			}
		}).start();

	}

}
