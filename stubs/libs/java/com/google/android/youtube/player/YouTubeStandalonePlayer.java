// Stand-in for the YouTube Android Player API (YouTubeStandalonePlayer): not served by the package registry here.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
  private YouTubeStandalonePlayer() {}

  /** An intent that views the video's page, for whatever app handles it. */
  public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
  }
}
