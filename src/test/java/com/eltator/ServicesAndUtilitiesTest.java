package com.eltator;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltator.example.ExampleGameActivity;
import com.eltator.game.sdk.TwCrashHandler;
import com.eltator.game.sdk.order.TWOrder;
import com.eltator.game.sdk.order.TWOrderUtils;
import com.eltator.gamesdk.MobilePlatformApplication;
import com.eltator.gamesdk.TwLoginControl;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.createpackage.TwCreatePackage;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.image.DownloadImgUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.AlipayOrderResult;
import com.eltator.gamesdk.net.model.CommenHttpResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.RegisterModel;
import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.service.LoginService;
import com.eltator.gamesdk.net.service.PayService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.MDIDHelper;
import com.eltator.gamesdk.utils.ScreenshotUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

public class ServicesAndUtilitiesTest extends GameTestBase {
    @Test
    public void loginAndPayServiceCallsReachTheServerAndReturnItsAnswer() throws Exception {
        HashMap<String, String> region = new HashMap<>();
        region.put("appid", "1775");
        LoginService accounts = new LoginService();
        String name = "svc" + System.nanoTime();
        RegisterModel reg = accounts.register(name, "pw1234", region);
        assertEquals(asList(1, name, "pw1234"), asList(reg.getRet(), reg.getUname(), reg.getPwd()));
        assertEquals("账号已存在", accounts.register(name, "pw1234", region).getMsg());
        assertEquals(1, accounts.changePassword(name, "pw1234", "pw5678", "1775", ""));
        assertEquals(-1, accounts.changePassword(name, "pw1234", "pw9", "1775", ""));

        registerAndLogin();
        LoginReturn user = TwBaseInfo.gTwLoginReturn;
        assertEquals(1, accounts.bindPhoneCode(user.getUname(), "1775", "13800001234", user.getSessionid()));
        assertEquals(-1, accounts.bindPhone("1775", "000000", user.getSessionid()));
        assertEquals(1, accounts.bindPhone("1775", "001234", user.getSessionid()));

        String phone = String.format("139%08d", System.nanoTime() % 100000000), code = phone.substring(5);
        assertEquals(1, accounts.getRegisterVerificationCode("1775", phone).getRet());
        RegisterModel byPhone = accounts.registerByPhone("1775", "", "pw4321", code);
        assertEquals(asList(1, "pw4321"), asList(byPhone.getRet(), byPhone.getPwd()));
        assertEquals(0, accounts.getRegisterVerificationCode("1775", phone).getRet()); // registered already
        List<List<Object>> answers = new CopyOnWriteArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> answers.add(asList(m.what, m.obj)));
        accounts.getLoginVerificationCode(phone, handler);
        waitFor(() -> answers.size() == 1);
        assertEquals(asList(10029, 1), asList(answers.get(0).get(0), ((CommenHttpResult) answers.get(0).get(1)).getRet()));
        accounts.phoneLogin(code, "", "0", "0", handler);
        waitFor(() -> answers.size() == 2);
        assertEquals(asList(10030, byPhone.getUname()), asList(answers.get(1).get(0), ((LoginReturn) answers.get(1).get(1)).getUname()));
        assertEquals(1, accounts.findPasswordCode(byPhone.getUname(), phone, "1775").getRet());
        assertEquals(-1, accounts.findPasswordCodeCheck(byPhone.getUname(), "000000", "1775", ""));
        assertEquals(1, accounts.findPasswordCodeCheck(byPhone.getUname(), code, "1775", ""));

        String[] order = {null};
        TWOrderUtils.getdefault().getOrder(game, ExampleGameActivity.payParams(6), new TWOrderUtils.OrderCallback() {
            public void getOrderSuccess(TWOrder o, String extension) { order[0] = o.getData().getOrderID(); }
            public void getOrderFail(int code, String msg) { order[0] = msg; }
        });
        waitFor(() -> order[0] != null);
        PayService pay = new PayService();
        String alipay = pay.alipayUpload("1775", "", "1", "6", user.getUname(), "", "", order[0], "");
        assertTrue(alipay, alipay.startsWith("out_trade_no=" + order[0] + "&total_amount=6&"));
        AlipayOrderResult wechat = pay.wechatUpload("1775", "", "1", "6", user.getUname(), "", "TW0", "", "");
        assertEquals(asList(0, "订单不存在"), asList(wechat.getRet(), wechat.getMsg()));
        assertEquals(0, pay.getPayResult(order[0]));
        server.markPaid(order[0]);
        assertEquals(1, pay.getPayResult(order[0]));
        assertEquals(0, new HttpUtility().callHttpRequestAndResponse("http://127.0.0.1:1/", "utf8", "", HttpUtility.HttpMethod.GET).state);
        assertEquals(1, TwLoginControl.getInstance().startUploadInfo("role1", "s1"));
        assertEquals("role1", server.last("/api/h5/sdk.php", "loginlog").params.get("uname"));
    }

    @Test
    public void screenshotAndImageDownloadWorkOnTheGame() throws Exception {
        Bitmap shot = ScreenshotUtils.getScreenShort(game);
        assertEquals(asList(320, 470), asList(shot.getWidth(), shot.getHeight()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScreenshotUtils.copytocustompicturelib(game);
        File[] pictures = new File(Environment.getExternalStorageDirectory(), CommonFunctionUtils.getAppName(game)).listFiles();
        assertEquals(1, pictures.length);
        assertEquals("PNG", new String(Files.readAllBytes(pictures[0].toPath()), 1, 3));
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP4z8AARwzIHABvqgf5gNwAKAAAAABJRU5ErkJggg=="); // 4x2

        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/red.png", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        images.start();
        try {
            String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/red.png";
            ImageView view = new ImageView(game);
            view.setLayoutParams(new ViewGroup.LayoutParams(2, 1));
            Bitmap loaded = DownloadImgUtils.downloadImgByUrl(url, view);
            assertEquals(asList(2, 1), asList(loaded.getWidth(), loaded.getHeight()));
            File copy = new File(game.getCacheDir(), "copy.png");
            assertTrue(DownloadImgUtils.downloadImgByUrl(url, copy));
            assertEquals(4, BitmapFactory.decodeFile(copy.getPath()).getWidth());
            assertNull(DownloadImgUtils.downloadImgByUrl(url.replace("red", "none"), view));
            assertFalse(DownloadImgUtils.downloadImgByUrl("http://127.0.0.1:1/", copy));
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void deviceIdPackageAndPlatformApplicationHelpers() throws Exception {
        List<String> ids = new CopyOnWriteArrayList<>();
        MDIDHelper mdid = new MDIDHelper(game, (oaid, vaid, aaid) -> ids.add(oaid + vaid + aaid));
        mdid.start();
        mdid.join(5000);
        assertEquals(asList(""), ids); // the MSA stand-in does not support ids: one empty answer

        TwCreatePackage.getInstance().createPackage(game);
        String source = new String(Files.readAllBytes(new File(game.getFilesDir(), "WXPayEntryActivity.java").toPath()), "UTF-8");
        assertTrue(source, source.contains("public class WXPayEntryActivity extends Activity"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.setDefaultUncaughtExceptionHandler(null);
        TwCrashHandler.getInstance().init(game.getApplication());
        PrintStream out = System.out, err = System.err;
        MobilePlatformApplication app = MobilePlatformApplication.getApp();
        System.setOut(out); // the app sends the process's output to its log file: keep the test run's
        System.setErr(err);
        assertSame(app, MobilePlatformApplication.getApp());
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        File root = new File(Environment.getExternalStorageDirectory(), "com.eltator.mobile");
        assertTrue(new File(root, "log").list()[0].startsWith("tw"));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        assertTrue(app.isExternalStorageEnough(10 * 4095));
        assertFalse(app.isExternalStorageEnough(10 * 4096));
        app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(asList(root.list()).toString(), asList(root.list()).stream().anyMatch(f -> f.startsWith("crash_")));
        assertTrue(new File(Environment.getExternalStorageDirectory(), game.getPackageName() + "/crash_log.ini").exists());
    }

    @Test
    public void passwordsWithFormCharactersReachTheServerWhole() throws Exception {
        HashMap<String, String> region = new HashMap<>();
        region.put("appid", "1775");
        LoginService accounts = new LoginService();
        String name = "svc" + System.nanoTime(), pwd = "a&b+c=d%e";
        assertEquals(pwd, accounts.register(name, pwd, region).getPwd());
        assertEquals(1, accounts.changePassword(name, pwd, pwd + "2", "1775", ""));
        game.login.performClick(); // the login screen's form carries it whole too
        Fragment login = waitForFragment(game, "logindialog");
        type(login, "eltator_et_login_account", name);
        type(login, "eltator_et_login_psd", pwd + "2");
        click(login, "eltator_btn_login");
        waitFor(() -> game.received.contains("onLoginResult(" + name + ", true)"));
    }

    @Test
    public void getBuilderTakesAMapOfParamsFirst() {
        Map<String, String> map = new HashMap<>();
        map.put("do", "version");
        map.put("version", "0.9");
        List<Integer> got = new CopyOnWriteArrayList<>();
        TwHttpUtils.getInstance().get().url(BaseService.BASE_URL).addMapParams(map).build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
            protected void onNext(BaseData data) { got.add(data.getRet()); }
        });
        waitFor(() -> got.size() == 1);
        assertEquals("1775", server.last("/api/h5/sdk.php", "version").params.get("appid"));
    }

    @Test
    public void imageDownloadDecodesAnImageWhoseBytesArriveAfterTheHeaders() throws Exception {
        BufferedImage noise = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int i = 0; i < 64 * 64; i++) noise.setRGB(i % 64, i / 64, random.nextInt());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(noise, "png", png); // over 8 KB, the stream's own buffer
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/noise.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            try {
                Thread.sleep(300); // nothing of the body is available yet when the download starts
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        images.start();
        try {
            ImageView view = new ImageView(game);
            view.setLayoutParams(new ViewGroup.LayoutParams(32, 32));
            Bitmap loaded = DownloadImgUtils.downloadImgByUrl("http://127.0.0.1:" + images.getAddress().getPort() + "/noise.png", view);
            assertEquals(asList(32, 32), asList(loaded.getWidth(), loaded.getHeight()));
        } finally {
            images.stop(0);
        }
    }
}
