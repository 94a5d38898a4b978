/*
 * Reads and deletes a crash log kept at the external storage root, in a folder named after the
 * package, as crash_log.ini. Both methods do nothing when external storage is not mounted.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class TwCrashHandlerInfoUtils {

	public static final String CrashHandlerInfoName = "/crash_log.ini";

	/**
	 * Returns null when storage is unmounted, the folder is missing (it is created first), the
	 * file is missing, or reading fails.
	 */
	public static String getCrashHandlerInfo(Context mContext) {
		String filePath_c = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			filePath_c = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + mContext.getPackageName();
		} else {
			return null;
		}
		
		
		File cfileDir = new File(filePath_c);
		File cfile = new File(filePath_c + CrashHandlerInfoName);

		if (!cfileDir.exists()) {
			cfileDir.mkdirs();
			return null;
		} else if (!cfile.exists()) {
			return null;
		}

		try (BufferedReader bufferedReader = new BufferedReader(new FileReader(
					cfile))) {
			StringBuffer theSB = new StringBuffer();
			String theLine = null;
			// readLine strips line breaks, so lines are joined with no separator: "a\nb" yields
			// "ab".
			while ((theLine = bufferedReader.readLine()) != null) {
				theSB.append(theLine);
			}
			return theSB.toString();
		} catch (Exception e) {
			Log.e("crashgame", String.valueOf(e.getMessage()));
			Log.e("crashgame", "crash_log.ini is exception");
			return null;
		}

	}
	
	public static void delCrashHandlerInfo(Context mContext) {
		String filePath_c = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			filePath_c = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/" + mContext.getPackageName();
		} else {
			return ;
		}

		File cfileDir = new File(filePath_c);
		File cfile = new File(filePath_c + CrashHandlerInfoName);

		if (!cfileDir.exists()) {
			return;
		}else{

		// The result of delete() is ignored, so a failed deletion goes unnoticed.
		if(cfile.exists()) 
		{ 
			cfile.delete(); 
		}
		}

	}

}
