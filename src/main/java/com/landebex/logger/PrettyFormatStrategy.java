package com.landebex.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Writes each message through android.util.Log under the builder's tag.
 */
public class PrettyFormatStrategy implements FormatStrategy {
  @NonNull private final String tag;

  private PrettyFormatStrategy(@NonNull Builder builder) {
    tag = builder.tag;
  }

  @NonNull public static Builder newBuilder() {
    return new Builder();
  }

  @Override public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
    Log.println(priority, tag, message);
  }

  public static class Builder {
    String tag = "PRETTY_LOGGER";

    private Builder() {
    }

    @NonNull public Builder tag(@Nullable String tag) {
      this.tag = tag;
      return this;
    }

    @NonNull public PrettyFormatStrategy build() {
      return new PrettyFormatStrategy(this);
    }
  }
}
