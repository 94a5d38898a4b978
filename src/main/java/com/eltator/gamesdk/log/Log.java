/*
 * Wraps android.util.Log behind one static switch. Each method forwards to the platform call of
 * the same level only while DEBUG is true; otherwise the message is dropped. Overloads without a
 * tag use "gamesdk". The three-argument forms append ":" and the exception's toString, not its
 * stack trace.
 */
package com.eltator.gamesdk.log;

public class Log {

	private static final String TAG = "gamesdk";
	
	/**
	 * Starts true, so logging stays on until isDebug(false) is called; being static, one switch
	 * covers the whole process.
	 */
	private static boolean DEBUG = true;
	
	public static void isDebug(boolean isDebug){
		DEBUG = isDebug;
	}
	
	/**
	 * The TAG parameter shadows the class constant. For example, message "load" with a null
	 * exception logs "load:null".
	 */
	public static void i(String TAG, String message, Exception e){
		if(DEBUG){
			android.util.Log.i(TAG, message + ":" + e);
		}
	}
	
	public static void i(String TAG, String message){
		if(DEBUG){
			android.util.Log.i(TAG, message);
		}
	}
	
	public static void i(String message){
		if(DEBUG){
			android.util.Log.i(TAG, message);
		}
	}
	
	public static void e(String TAG, String message){
		if(DEBUG){
			android.util.Log.e(TAG, message);
		}
	}
	public static void e(String message){
		if(DEBUG){
			android.util.Log.e(TAG, message);
		}
	}
	public static void e(String TAG, String message, Exception e){
		if(DEBUG){
			android.util.Log.e(TAG, message + ":" + e);
		}
	}
	
	public static void d(String message){
		if(DEBUG){
			android.util.Log.d(TAG, message);
		}
	}
	
	public static void d(String TAG, String message){
		if(DEBUG){
			android.util.Log.d(TAG, message);
		}
	}
	
	public static void d(String TAG, String message, Exception e){
		if(DEBUG){
			android.util.Log.d(TAG, message + ":" + e);
		}
	}
	
	public static void w(String message){
		if(DEBUG){
			android.util.Log.w(TAG, message);
		}
	}
	public static void w(String TAG, String message){
		if(DEBUG){
			android.util.Log.w(TAG, message);
		}
	}
	public static void w(String TAG, String message, Exception e){
		if(DEBUG){
			android.util.Log.w(TAG, message + ":" + e);
		}
	}
}
