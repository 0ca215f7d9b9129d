/*
 * Gives typed access to the story screen's views. The inflate overloads create the view tree and
 * hand it to bind, which fetches the four required children by id. Once all are present, bind
 * stores them with the ConstraintLayout root in public final fields. The first missing child
 * aborts binding with a NullPointerException naming its id.
 */
package me.dravezo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.main.R;
import me.dravezo.main.presentation.story.StoryProgressView;

/**
 * Binds fragment_story_news: the story image, the story progress bars, the close button and a
 * loading indicator.
 */
public final class FragmentStoryNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StoryProgressView progressContainer;

  @NonNull
  public final ImageView storyImageView;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private FragmentStoryNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ProgressBar progressBar, @NonNull StoryProgressView progressContainer,
      @NonNull ImageView storyImageView) {
    this.rootView = rootView;
    this.close = close;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.storyImageView = storyImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root comes back detached and must be added to a container
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_story_news, parent, false);
    // Only with a true flag is the root added; the parent must then be non-null, or addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryNewsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progressContainer is the module's own StoryProgressView, so the layout must declare that
      // class under this id, or the typed assignment fails with ClassCastException.
      id = R.id.progressContainer;
      StoryProgressView progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.storyImageView;
      ImageView storyImageView = ViewBindings.findChildViewById(rootView, id);
      if (storyImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new FragmentStoryNewsBinding((ConstraintLayout) rootView, close, progressBar,
          progressContainer, storyImageView);
    }
    // If progressBar were absent, id would be R.id.progressBar here, the message would end with
    // its resource name, and the later lookups would never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
