/*
 * Saves screenshots of an activity to a per-app folder on external storage, or in the app cache
 * when storage is not mounted, and can also capture the decor view as a bitmap. File paths are
 * built from getRealPath plus the app name and a timestamp in seconds. copytocustompicturelib and
 * getScreenShort pass the file to Falcon.takeScreenshot and then ask the media scanner to index
 * it. activityShot works in memory from the view's drawing cache.
 */
package com.eltator.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.eltator.gamesdk.base.CommonFunctionUtils;

import java.io.File;
import java.io.IOException;

public class ScreenshotUtils {


    /***
     * 截屏 *
     * @param activity
     */
    public static void copytocustompicturelib(Activity activity) throws IOException {
        // The file name is the current time in Unix seconds, so two captures within the same
        // second reuse the same file path.
        File f = createFile(activity, CommonFunctionUtils.getAppName(activity), (System.currentTimeMillis() / 1000) + ".png");
        Falcon.takeScreenshot(activity, f);
        Uri contentUri = Uri.fromFile(f);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
    }

    public static Bitmap getScreenShort(Activity activity) {
        File f = createFileQuietly(activity, CommonFunctionUtils.getAppName(activity), (System.currentTimeMillis() / 1000) + ".png");
        // If the file could not be created, this returns null before any capture.
        if (!f.exists()) {
            return null;
        }
        Falcon.takeScreenshot(activity, f);
        Uri contentUri = Uri.fromFile(f);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
        // decodeFile returns null if the file cannot be decoded as an image.
        return BitmapFactory.decodeFile(f.getPath());
    }


    public static File createFile(Context mContext, String app_name, String fileName) throws IOException {

        // Example: a storage root of /storage/emulated/0 and an app name of Game give the folder
        // /storage/emulated/0/Game/.
        String dirPath = getRealPath(mContext) + "/" + app_name + "/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dirPath, fileName);
        // An existing file is reused as it is. A createNewFile failure propagates as IOException.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static String getRealPath(Context mContext) {
        String recAudioPath = null;
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // Falls back to the app cache directory whenever external storage is not in the MOUNTED
        // state.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            recAudioPath = sdCardDir.getAbsolutePath();
            Log.i("swl", "recAudioPath1 = " + recAudioPath);
        } else {
            recAudioPath = mContext.getCacheDir().getPath();
            Log.i("swl", "recAudioPath2 = " + recAudioPath);
        }
        return recAudioPath;
    }

    public static File createFileQuietly(Context mContext, String app_name, String fileName) {

        String dirPath = getRealPath(mContext) + "/" + app_name + "/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dirPath, fileName);
        // Creation errors are swallowed, so the caller must check exists() on the returned file.
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            return file;
        }
        return file;
    }

    public static Bitmap activityShot(Activity activity) {
        /*获取windows中最顶层的view*/
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        //获取状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height, and that many rows are
        // cropped from the top of the capture.
        int statusBarHeight = rect.top;

        //获取屏幕宽和高
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int widths = outMetrics.widthPixels;
        int heights = outMetrics.heightPixels;

        //去掉状态栏区域
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, widths, heights - statusBarHeight);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }


}
