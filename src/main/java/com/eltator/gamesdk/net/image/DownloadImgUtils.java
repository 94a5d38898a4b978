/*
 * Downloads an image over HttpURLConnection in one of two ways. The File overload copies the raw
 * response body to disk and returns true only when the whole body has been written. The ImageView
 * overload decodes a Bitmap scaled to the view in two passes over one buffered stream: first only
 * the bounds, then a subsampled decode after rewinding. Both overloads print any exception and
 * return false or null instead of throwing.
 */
package com.eltator.gamesdk.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 描述：下载图片
 */

public class DownloadImgUtils {
    public static boolean downloadImgByUrl(String urlStr, File file) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            // Copies in 512-byte chunks; read returns -1 only at the end of the body, so partial
            // reads are written as they come.
            byte[] buf = new byte[512];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // file stream close.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }

            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }

        }
        return false;

    }


    public static Bitmap downloadImgByUrl(String urlStr, ImageView imageView) {
        InputStream is = null;

        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = new BufferedInputStream(conn.getInputStream());
            // A mark limit of Integer.MAX_VALUE lets reset rewind to the start after the bounds
            // pass, at the cost of holding the whole image in the buffer.
            is.mark(Integer.MAX_VALUE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);

            //获取imageView想要显示的宽和高
            ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageView);
            // BitmapFactory decodes every inSampleSize-th pixel per axis, so a value of 2 turns a
            // 2000x1000 image into 1000x500.
            options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageSize.width, imageSize.height);
            options.inJustDecodeBounds = false;
            // Rewinds to the mark so the second decode reads the image from its first byte.
            is.reset();
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
        }
        // Reached only after an exception; the successful path returns inside the try.
        return null;

    }
}
