package me.dravezo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.main.R;

/**
 * Binds fragment_main. The coordinator field is the root CoordinatorLayout itself; the status
 * background sits in the AppBarLayout.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView chat;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView news;

  @NonNull
  public final TextView profile;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBackground;

  private FragmentMainBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView chat,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView news, @NonNull TextView profile,
      @NonNull RecyclerView recyclerView, @NonNull View statusBackground) {
    this.rootView = rootView;
    this.chat = chat;
    this.coordinator = coordinator;
    this.news = news;
    this.profile = profile;
    this.recyclerView = recyclerView;
    this.statusBackground = statusBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.chat;
      ImageView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      // coordinator is the root itself, so it is cast rather than looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.news;
      ImageView news = ViewBindings.findChildViewById(rootView, id);
      if (news == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentMainBinding((CoordinatorLayout) rootView, chat, coordinator, news, profile,
          recyclerView, statusBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
