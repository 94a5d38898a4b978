package com.eltator.gamesdk.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 常用方法
 */
public class CommonFunctionUtils {
    /** 分包渠道文件：apk 中的 META-INF/eltatorchannel_{agent_id}_{site_id} */
    private static final String CHANNEL_PREFIX = "META-INF/eltatorchannel_";
    private static String[] channel;

    /** 渠道（代理）id，未分包时为 "0" */
    public static String getAgentId(Context context) {
        return getChannel(context)[0];
    }

    /** 广告位（站点）id，未分包时为 "0" */
    public static String getSiteId(Context context) {
        return getChannel(context)[1];
    }

    private static synchronized String[] getChannel(Context context) {
        if (channel == null) {
            channel = new String[]{"0", "0"};
            ZipFile zip = null;
            try {
                zip = new ZipFile(context.getApplicationInfo().sourceDir);
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(CHANNEL_PREFIX)) {
                        String[] split = name.substring(CHANNEL_PREFIX.length()).split("_");
                        if (split.length >= 2) {
                            channel = new String[]{split[0], split[1]};
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // 不是 apk（或读取失败）时使用默认渠道
            } finally {
                try {
                    if (zip != null) zip.close();
                } catch (Exception e) {
                }
            }
        }
        return channel;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Activity activity) {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getAPIVersion(Activity activity) {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 删除目录下的所有文件（保留目录本身）
     */
    public static void deleteSubFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteSubFile(file.getPath());
            }
            file.delete();
        }
    }
}
