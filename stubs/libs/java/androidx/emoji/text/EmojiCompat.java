// Stand-in for androidx.emoji (emoji / emoji-appcompat): not served by the package registry here.
package androidx.emoji.text;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import java.util.ArrayList;
import java.util.List;

/**
 * Emoji support that loads no font: the system font draws emoji. init() reports success on the
 * main thread; process() tells emoji from plain text by giving back a Spannable only when it finds
 * an emoji in the range.
 */
public class EmojiCompat {
  public static final int REPLACE_STRATEGY_ALL = 1;

  private static volatile EmojiCompat instance;

  private EmojiCompat() {}

  public static EmojiCompat init(Config config) {
    EmojiCompat compat = new EmojiCompat();
    instance = compat;
    List<InitCallback> callbacks = new ArrayList<>(config.callbacks);
    new Handler(Looper.getMainLooper()).post(() -> {
      for (InitCallback callback : callbacks) callback.onInitialized();
    });
    return compat;
  }

  public static EmojiCompat get() {
    EmojiCompat compat = instance;
    if (compat == null) throw new IllegalStateException("EmojiCompat is not initialized.");
    return compat;
  }

  /** Looks for emoji starting in [start, end); finding one gives a Spannable copy, else the text itself. */
  public CharSequence process(CharSequence charSequence, int start, int end, int maxEmojiCount, int replaceStrategy) {
    for (int i = Math.max(start, 0); i < Math.min(end, charSequence.length()); ) {
      int codePoint = Character.codePointAt(charSequence, i);
      if (isEmoji(codePoint)) return new SpannableString(charSequence);
      i += Character.charCount(codePoint);
    }
    return charSequence;
  }

  private static boolean isEmoji(int c) {
    return (c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2300 && c <= 0x23FF)
        || (c >= 0x2B00 && c <= 0x2BFF) || c == 0x00A9 || c == 0x00AE
        || c == 0x203C || c == 0x2049 || c == 0x2122 || c == 0x2139 || c == 0x3030 || c == 0x303D
        || c == 0x3297 || c == 0x3299;
  }

  public abstract static class InitCallback {
    public void onInitialized() {}

    public void onFailed(Throwable throwable) {}
  }

  /** What init() is given: the callbacks to tell and whether every emoji is replaced. */
  public abstract static class Config {
    final List<InitCallback> callbacks = new ArrayList<>();
    boolean replaceAll;

    protected Config() {}

    public Config setReplaceAll(boolean replaceAll) {
      this.replaceAll = replaceAll;
      return this;
    }

    public Config registerInitCallback(InitCallback initCallback) {
      callbacks.add(initCallback);
      return this;
    }
  }
}
