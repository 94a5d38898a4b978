/*
 * Stand-in for the SDK's platform HTTP server (the sign-in and billing service, which is not rebuilt),
 * used by the tests and the example game. It listens on loopback only (127.0.0.1:PORT) with the JDK's
 * com.sun.net.httpserver and answers the paths and "do" values the SDK sends, from the request and its
 * in-memory state: accounts, login sessions, orders, notice read marks. Every request is recorded.
 * Orders are paid only when a test calls markPaid. The SMS code for a phone is its last six digits;
 * a code for registering, logging in or recovering a password is good once it has been sent, for one use.
 * The query and the form body are url-decoded, as a web server does.
 */
package com.eltator.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public class PlatformStandIn {
    public static final int PORT = 18723;
    private static PlatformStandIn instance;

    /** One request as received: its path and its parameters (query and form body). */
    public static class Received {
        public final String path;
        public final Map<String, String> params;

        Received(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private static class Account {
        final String name;
        final int uid;
        String pwd, pendingPhone, phone, uuid;
        boolean loggedIn;

        Account(String name, String pwd, int uid) {
            this.name = name;
            this.pwd = pwd;
            this.uid = uid;
        }

        boolean pwdIs(String s) {
            return s.equals(pwd) || s.equalsIgnoreCase(md5(pwd));
        }
    }

    private static class Order {
        final String id, user, money, product;
        final long time = System.currentTimeMillis();
        boolean paid;

        Order(String id, String user, String money, String product) {
            this.id = id;
            this.user = user;
            this.money = money;
            this.product = product;
        }
    }

    private static final List<String> NOTICE_IDS = Arrays.asList("1", "2");
    private static final List<String> NOTICE_TITLES = Arrays.asList("开服公告", "版本更新公告");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final List<Received> received = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>(); // sessionid -> account name
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Set<String> readNotices = new HashSet<>(); // account name + "/" + notice id
    private final Map<String, String> sentCodes = new HashMap<>(); // code -> the phone it was sent to
    private final String noticeDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private int counter = 100000;
    private String latestVersion;
    private int afterLogin, beforeRecharge, afterRecharge, noticeShow;

    /** Starts the stand-in once per JVM (daemon threads) and returns it. */
    public static synchronized PlatformStandIn start() {
        if (instance == null) {
            final PlatformStandIn standIn = new PlatformStandIn();
            try {
                InetSocketAddress loopback = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT);
                final HttpServer server = HttpServer.create(loopback, 0);
                server.createContext("/", standIn::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "platform-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                // the dispatcher thread takes the daemon flag of the thread that starts the server
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("the platform stand-in cannot listen on " + address(), e);
            }
            instance = standIn;
        }
        return instance;
    }

    public static String address() {
        return "http://127.0.0.1:" + PORT;
    }

    public synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no such order: " + orderId);
        }
        o.paid = true;
    }

    public synchronized void setLatestVersion(String v) {
        latestVersion = v;
    }

    public synchronized void setBindPhoneSwitch(int afterLogin, int beforeRecharge, int afterRecharge) {
        this.afterLogin = afterLogin;
        this.beforeRecharge = beforeRecharge;
        this.afterRecharge = afterRecharge;
    }

    public synchronized void setNotice(int show) {
        noticeShow = show;
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The newest request with that path and "do" value (null: any), or null. */
    public synchronized Received last(String path, String doValue) {
        for (int i = received.size() - 1; i >= 0; i--) {
            Received r = received.get(i);
            if (r.path.equals(path) && (doValue == null || doValue.equals(r.params.get("do")))) {
                return r;
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new LinkedHashMap<>();
            parse(p, ex.getRequestURI().getRawQuery(), true);
            parse(p, read(ex.getRequestBody()), true);
            String reply;
            synchronized (this) {
                received.add(new Received(path, Collections.unmodifiableMap(p)));
                reply = path.endsWith(".html") ? page(path, p) : answer(path, p);
            }
            String type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            byte[] bytes = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply == null ? "text/plain; charset=utf-8" : type);
            ex.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** k=v&k=v split on & and the first =, url-decoded. */
    private static void parse(Map<String, String> p, String s, boolean decode) {
        for (String kv : s == null ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            String key = i < 0 ? kv : kv.substring(0, i);
            String value = i < 0 ? "" : kv.substring(i + 1);
            try {
                if (decode) {
                    key = URLDecoder.decode(key, "UTF-8");
                    value = URLDecoder.decode(value, "UTF-8");
                }
            } catch (Exception e) {
                // left as sent
            }
            if (!key.isEmpty()) {
                p.put(key, value);
            }
        }
    }

    private String answer(String path, Map<String, String> p) {
        String d = str(p, "do");
        switch (path) {
            case "/api/h5/sdk.php": return sdk(d, p);
            case "/api/h5/sdk_getOrderId.php": return newOrder(p);
            case "/api/pay_query.php": return "Payquery".equals(d) ? payQuery(p) : null;
            case "/api/backup_domain.php":
                String a = address();
                return json("ret", 1, "msg", "ok", "lists", Collections.singletonList(map("apisdk", a, "pay", a,
                        "gdtapi", a, "www", a, "msdk", a, "api_sdk", a, "payapi", a)));
            case "/state.php": return "login".equals(d) || "pay".equals(d) ? json("ret", 1, "platform", "1") : null;
            case "/user/getToken/": return getToken(p);
            case "/androidLog.php":
            case "/log/sdklog.php":
            case "/log/sdkErrorLog.php":
            case "/api/sdk_up_data.php":
            case "/user/getUserInfo/":
            case "/user/getUserInfo/index.php": return json("ret", 1);
            default: return null;
        }
    }

    private String sdk(String d, Map<String, String> p) {
        switch (d) {
            case "reg": return register(p);
            case "login": return login(p);
            case "unlogin":
                sessions.remove(str(p, "sessionid"));
                sessions.remove(str(p, "phpsessid"));
                return json("ret", 1, "msg", "注销成功");
            case "news": return json("ret", 1, "show", noticeShow, "url", address() + "/notice.html");
            case "accountUp": return json("ret", 1, "state", 0);
            case "gift": return gift(p);
            case "kf":
                return json("ret", 1, "data", map("qq", "800012345", "tel", "400-012-3456", "game_circle",
                        map("download_url", address() + "/site.html", "game_url", address() + "/forum.html")));
            case "get_gg": return notices(p);
            case "notice_read":
                if (str(p, "uname").isEmpty() || !NOTICE_IDS.contains(str(p, "notice_id"))) {
                    return fail("公告不存在");
                }
                readNotices.add(str(p, "uname") + "/" + str(p, "notice_id"));
                return json("ret", 1, "msg", "ok");
            case "pay_record": return payRecord(p);
            case "bind_phone_code": return bindPhoneCode(p);
            case "bind_phone": return bindPhone(p);
            case "get_reg_phone_code":
            case "get_login_phone_code":
            case "getpwd_mobile_code": return sendCode(d, p);
            case "reg_phone": return registerByPhone(p);
            case "check_login_phone_code":
                Account byCode = byPhone(sentCodes.remove(str(p, "code")));
                return byCode == null ? fail("验证码错误") : loggedIn(byCode);
            case "reg_msg": return str(p, "msg").isEmpty() ? fail("短信内容不能为空") : loggedIn(add(newName(), newPwd(), p));
            case "getpwd_mobile_check":
                Account owner = accounts.get(str(p, "uname"));
                if (owner == null || owner.phone == null || !owner.phone.equals(sentCodes.get(str(p, "code")))) {
                    return fail("验证码错误");
                }
                sentCodes.remove(str(p, "code"));
                return json("ret", 1, "msg", "验证成功");
            case "bindemail":
                Account a = accounts.get(str(p, "uname"));
                return a != null && a.pwdIs(str(p, "pwd")) && str(p, "email").contains("@") ? "1" : "0";
            case "loginlog": return json("ret", 1, "msg", "ok");
            case "getuuid":
            case "autogetuuid": return history(p);
            case "getorderresult":
                Order o = orders.get(str(p, "orderid"));
                return o != null && o.paid ? "1" : "0";
            case "getpwd_mobile_reset": return setPassword(accounts.get(str(p, "uname")), null, str(p, "newpwd"));
            case "password": return setPassword(accounts.get(str(p, "uname")), str(p, "pwd"), str(p, "newpwd"));
            case "version": return version(p);
            case "bindPhoneSwitch":
                return json("ret", 1, "data", map("after_login", afterLogin, "before_recharge", beforeRecharge,
                        "after_recharge", afterRecharge));
            case "w_w":
            case "w_a":
            case "alipay_aop":
            case "sdk_heepay_wx":
            case "wft_wx":
            case "unionpay": return payOrder(d, p);
            default: return null;
        }
    }

    private String register(Map<String, String> p) {
        String name = str(p, "uname");
        String pwd = str(p, "pwd");
        if (name.isEmpty() && pwd.isEmpty()) {
            name = newName();
            pwd = newPwd();
        } else if (name.isEmpty() || pwd.isEmpty()) {
            return fail("账号和密码不能为空");
        } else if (accounts.containsKey(name)) {
            return fail("账号已存在");
        }
        return registered(add(name, pwd, p));
    }

    private String newName() {
        String name;
        do {
            name = "tw" + (++counter);
        } while (accounts.containsKey(name));
        return name;
    }

    private String newPwd() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private Account add(String name, String pwd, Map<String, String> p) {
        Account a = new Account(name, pwd, 10001 + accounts.size());
        a.uuid = str(p, "uuid");
        accounts.put(name, a);
        return a;
    }

    private String registered(Account a) {
        return json("ret", 1, "msg", "注册成功", "uname", a.name, "pwd", a.pwd, "uid", a.uid + "");
    }

    private Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone != null && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** A code to register a new phone, or to log in or recover the account bound to a phone. */
    private String sendCode(String d, Map<String, String> p) {
        String phone = str(p, "phone");
        Account a = byPhone(phone);
        boolean reg = "get_reg_phone_code".equals(d);
        if (!phone.matches("1\\d{10}")) {
            return fail("手机号格式错误");
        }
        if (reg && a != null) {
            return fail("手机号已注册");
        }
        if (!reg && (a == null || "getpwd_mobile_code".equals(d) && !a.name.equals(str(p, "uname")))) {
            return fail("手机号未绑定该账号");
        }
        sentCodes.put(code(phone), phone);
        return json("ret", 1, "msg", "验证码已发送");
    }

    private String registerByPhone(Map<String, String> p) {
        String phone = sentCodes.get(str(p, "code"));
        if (phone == null || byPhone(phone) != null) {
            return fail("验证码错误");
        }
        if (str(p, "pwd").isEmpty()) {
            return fail("密码不能为空");
        }
        sentCodes.remove(str(p, "code"));
        Account a = add(newName(), str(p, "pwd"), p);
        a.phone = phone;
        return registered(a);
    }

    private String history(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.uuid.equals(str(p, "uuid"))) {
                data.add(map("uname", a.name, "pwd", md5(a.pwd)));
            }
        }
        return json("ret", 1, "data", data);
    }

    private String login(Map<String, String> p) {
        String name = str(p, "uname");
        String pwd = str(p, "pwd");
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail("账号或密码不能为空");
        }
        Account a = accounts.get(name);
        if (a == null) {
            return fail("账号不存在");
        }
        if (!("2".equals(p.get("type")) ? pwd.equalsIgnoreCase(md5(a.pwd)) : pwd.equals(a.pwd))) {
            return fail("密码错误");
        }
        return loggedIn(a);
    }

    private String loggedIn(Account a) {
        String name = a.name;
        String sessionid = md5(name + System.nanoTime() + random.nextLong());
        sessions.put(sessionid, name);
        int reg = a.loggedIn ? 0 : 1; // first login after registering
        a.loggedIn = true;
        return json("ret", 1, "msg", "登录成功", "uname", name, "uid", a.uid + "", "sessionid", sessionid, "reg", reg,
                "bindPhone", a.phone == null ? "0" : "1", "pwd", md5(a.pwd), "fcm", "0", "is_account_up", 0, "is_verify", 0,
                "is_force", map("reg", 0, "p", 0, "login", 0));
    }

    private String getToken(Map<String, String> p) {
        String extension = str(p, "extension");
        try {
            JsonObject ext = JsonParser.parseString(extension).getAsJsonObject();
            String token = ext.has("token") ? ext.get("token").getAsString() : "";
            Account a = accounts.get(sessions.get(token));
            if (a == null || str(p, "sign").isEmpty()
                    || ext.has("username") && !a.name.equals(ext.get("username").getAsString())) {
                return json("state", 0, "msg", "invalid token");
            }
            return json("state", 1, "data", map("userID", a.uid, "sdkUserID", a.uid + "", "username", a.name,
                    "sdkUserName", a.name, "token", token, "extension", extension));
        } catch (RuntimeException e) {
            return json("state", 0, "msg", "bad extension");
        }
    }

    private Account account(Map<String, String> p) {
        Account a = accounts.get(str(p, "uname"));
        if (a == null) {
            a = accounts.get(sessions.get(str(p, "phpsessid")));
        }
        return a != null ? a : accounts.get(sessions.get(str(p, "sessionid")));
    }

    private String gift(Map<String, String> p) {
        Account a = accounts.get(str(p, "uname"));
        if (a == null) {
            return fail("账号不存在");
        }
        List<Object> data = new ArrayList<>();
        String[][] gifts = {{"1", "新手礼包", "金币x1000，体力x50"}, {"2", "每日礼包", "金币x200"}};
        for (String[] g : gifts) {
            String code = md5(a.name + "/" + g[0]).substring(0, 12).toUpperCase();
            data.add(map("gift_id", g[0], "title", g[1], "content", g[2], "code", code));
        }
        return json("ret", 1, "data", data);
    }

    private String notices(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < NOTICE_IDS.size(); i++) {
            String id = NOTICE_IDS.get(i);
            data.add(map("notice_id", id, "title", NOTICE_TITLES.get(i), "tdate", noticeDate,
                    "URL", address() + "/notice.html?id=" + id,
                    "read", readNotices.contains(str(p, "uname") + "/" + id) ? 1 : 0));
        }
        return json("ret", 1, "data", data);
    }

    private String payRecord(Map<String, String> p) {
        String name = str(p, "uname");
        if (!accounts.containsKey(name)) {
            return fail("账号不存在");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        List<Object> data = new ArrayList<>();
        for (Order o : orders.values()) {
            c.setTimeInMillis(o.time);
            if (o.user.equals(name) && matches(p.get("year"), c.get(Calendar.YEAR))
                    && matches(p.get("month"), c.get(Calendar.MONTH) + 1)) {
                data.add(map("orderid", o.id, "money", o.money, "product_name", o.product,
                        "status", o.paid ? "已支付" : "未支付", "time", format.format(new Date(o.time))));
            }
        }
        return json("ret", 1, "data", data);
    }

    private static boolean matches(String wanted, int value) {
        return wanted == null || wanted.trim().isEmpty() || wanted.trim().equals(value + "")
                || wanted.trim().equals(String.format("%02d", value));
    }

    private String bindPhoneCode(Map<String, String> p) {
        Account a = account(p);
        String phone = str(p, "phone");
        if (a == null || !phone.matches("1\\d{10}")) {
            return fail(a == null ? "账号不存在" : "手机号格式错误");
        }
        a.pendingPhone = phone;
        return json("ret", 1, "msg", "验证码已发送");
    }

    private String bindPhone(Map<String, String> p) {
        Account a = account(p);
        if (a == null || a.pendingPhone == null) {
            return fail("请先获取验证码");
        }
        String phone = str(p, "phone").isEmpty() ? a.pendingPhone : str(p, "phone");
        if (!phone.equals(a.pendingPhone) || !str(p, "code").equals(code(phone))) {
            return fail("验证码错误");
        }
        a.phone = phone;
        a.pendingPhone = null;
        return json("ret", 1, "msg", "绑定成功");
    }

    /** Sets a new password; oldPwd null = reset (getpwd_mobile_reset), else it must match (plain or md5). */
    private String setPassword(Account a, String oldPwd, String newPwd) {
        if (a == null) {
            return fail("账号不存在");
        }
        if (oldPwd != null && !a.pwdIs(oldPwd)) {
            return fail("原密码错误");
        }
        if (newPwd.isEmpty()) {
            return fail("新密码不能为空");
        }
        a.pwd = newPwd;
        return json("ret", 1, "msg", "密码修改成功");
    }

    private String version(Map<String, String> p) {
        String sent = str(p, "version");
        String latest = latestVersion == null ? sent : latestVersion;
        int flag = latest.equals(sent) ? 0 : 1;
        return json("ret", 1, "updateflag", flag, "newversion", latest,
                "newVersionurl", address() + "/site.html", "appname", "Stand-in Game",
                "updatelog", flag == 1 ? "新版本 " + latest : "已是最新版本");
    }

    private String newOrder(Map<String, String> p) {
        String user = sessions.get(str(p, "sessionid"));
        if (user == null) {
            user = first(p, "uname", "username", "userName");
        }
        String id = "TW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++counter);
        orders.put(id, new Order(id, user, first(p, "money", "price", "paymoney"),
                first(p, "productName", "product_name", "productname")));
        return json("ret", 1, "msg", "ok", "data", map("orderID", id));
    }

    private String payQuery(Map<String, String> p) {
        Order o = orders.get(str(p, "orderid"));
        if (o == null) {
            return fail("订单不存在");
        }
        return o.paid ? json("ret", 1, "msg", "支付成功") : json("ret", 0, "msg", "unpaid");
    }

    /** Pay requests on BASE_PAY_URL (the legacy ones name the order corpsid): the order must exist. */
    private String payOrder(String d, Map<String, String> p) {
        Order o = orders.get(first(p, "orderid", "corpsid"));
        if (o == null) {
            return fail("订单不存在");
        }
        String money = str(p, "paymoney");
        if (money.isEmpty()) {
            return fail("金额不能为空");
        }
        switch (d) {
            case "w_w":
            case "w_a": return json("ret", 1, "msg", "ok", "pay_url", address() + "/pay.html?orderid=" + o.id);
            case "alipay_aop":
                return json("ret", 1, "msg", "ok", "orderString", "out_trade_no=" + o.id + "&total_amount=" + money
                        + "&subject=" + o.product + "&sign=" + md5(o.id + money));
            case "sdk_heepay_wx":
                return json("ret", 1, "msg", "ok", "token_id", md5("heepay" + o.id + money),
                        "agent_bill_id", o.id, "agent_id", str(p, "agentid"));
            default: return json("ret", 1, "msg", "下单成功");
        }
    }

    private String page(String path, Map<String, String> p) {
        String title;
        String body;
        switch (path) {
            case "/notice.html":
                int i = Math.max(0, NOTICE_IDS.indexOf(str(p, "id")));
                title = NOTICE_TITLES.get(i);
                body = noticeDate + " " + title;
                break;
            case "/pay.html":
                Order o = orders.get(str(p, "orderid"));
                title = "支付";
                body = o == null ? "订单不存在" : "订单 " + o.id + "，" + o.product + "，金额 " + o.money + "，"
                        + (o.paid ? "已支付" : "未支付");
                break;
            case "/site.html":
            case "/forum.html":
                title = path.equals("/site.html") ? "官网" : "论坛";
                body = "Stand-in Game";
                break;
            default: return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(body) + "</p></body></html>";
    }

    private String json(Object... kv) {
        return gson.toJson(map(kv));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private String fail(String msg) {
        return json("ret", 0, "error", -1, "msg", msg);
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (!str(p, k).isEmpty()) {
                return p.get(k);
            }
        }
        return "";
    }

    private static String code(String phone) {
        return phone.substring(phone.length() - 6);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
