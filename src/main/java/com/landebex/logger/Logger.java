package com.landebex.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each message on to every added LogAdapter that accepts it.
 */
public final class Logger {
  private static final List<LogAdapter> logAdapters = new ArrayList<>();

  private Logger() {
  }

  public static void addLogAdapter(@NonNull LogAdapter adapter) {
    logAdapters.add(Utils.checkNotNull(adapter));
  }

  public static void d(@Nullable Object object) {
    log(Log.DEBUG, String.valueOf(object));
  }

  public static void i(@NonNull String message, @Nullable Object... args) {
    log(Log.INFO, args == null || args.length == 0 ? message : String.format(message, args));
  }

  private static void log(int priority, String message) {
    for (LogAdapter adapter : logAdapters) {
      if (adapter.isLoggable(priority, null)) {
        adapter.log(priority, null, message);
      }
    }
  }
}
