// Stand-in for androidx.emoji (emoji / emoji-appcompat): not served by the package registry here.
package androidx.emoji.text;

import android.content.Context;
import androidx.core.provider.FontRequest;

/** The config the app builds from a downloadable-font request; the request is kept, no font is fetched. */
public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
  private final FontRequest request;

  public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
    this.request = request;
  }
}
