package com.landebex.logger;

import android.support.annotation.NonNull;

final class Utils {
  private Utils() {
  }

  @NonNull static <T> T checkNotNull(T obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }
}
