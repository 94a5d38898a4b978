/*
 * Copies an asset file byte for byte into the app's private files directory, through a lazily
 * created shared instance. createPackage delegates to writeData, which opens the asset through
 * getInputStr and streams it out in 1 KB chunks. I/O failures are logged rather than thrown, so
 * the caller gets no signal of success or failure.
 */
package com.eltator.gamesdk.createpackage;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把assets中的WXPayEntryActivity.txt写出为应用files目录下的WXPayEntryActivity.java文件
 */
public class TwCreatePackage {
    private static TwCreatePackage mCreatePackage;
    private final String TAG = "TwCreatePackage";

    /**
     * Because the method is synchronized, concurrent first calls still create only one instance.
     */
    public static synchronized TwCreatePackage getInstance() {
        if (mCreatePackage == null) {
            mCreatePackage = new TwCreatePackage();
        }
        return mCreatePackage;
    }

    public void createPackage(Activity context) {
        writeData(context);
    }

    /**
     * 取得文件输入流，把文件写入特定位置
     */
    private void writeData(Activity context) {
        InputStream iStr = getInputStr(context);
        if (iStr == null) {
            return; // 打不开时getInputStr已记录
        }
        // try-with-resources closes both streams even when copying fails. FileOutputStream
        // truncates any existing file, so each run overwrites it.
        try (InputStream in = iStr;
             // 生成文件输出流，用于把文件写入files目录
             OutputStream os = new FileOutputStream(context.getFilesDir() + "/WXPayEntryActivity.java")) {
            byte[] temp = new byte[1024]; // 定义byte数组  做缓冲的
            int currentSize = 0; // 设置读取当前大小
            // read returns -1 at end of stream and may fill fewer than 1024 bytes, which is why
            // only currentSize bytes are written.
            while ((currentSize = in.read(temp)) != -1) {
                // 循环写入到输出文件当中。
                os.write(temp, 0, currentSize);
            }
            Log.i(TAG, "写入完成！");
        } catch (FileNotFoundException e) {
            Log.i(TAG, "IO异常！");
            e.printStackTrace();
        } catch (IOException e) {
            Log.i(TAG, "IO异常！");
            e.printStackTrace();
        }
    }

    /**
     * 获取文件输入流，失败时返回null
     */
    private InputStream getInputStr(Activity context) {
        AssetManager am = context.getAssets(); // 获取assets资源管理器
        InputStream iStr = null;
        try {
            // 通过管理器打开文件并读取
            iStr = am.open("WXPayEntryActivity.txt");
        } catch (IOException e) {
            // Leaves iStr null, which writeData treats as nothing to copy.
            Log.i(TAG, "出异常了");
        }
        return iStr;
    }

    private File getOutputFile(Activity context) {
        String desPath = context.getPackageName().replace(".", "/")
                + "/wxapii/";
        File dirFile = new File(desPath);
        Log.i(TAG, "desPath=" + desPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        dirFile = new File("");
        Log.i(TAG, "dirFile=" + dirFile.toString());
        return dirFile;
    }
}
