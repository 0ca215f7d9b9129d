/*
 * Holds typed references to the views of a bottom sheet rooted in a CoordinatorLayout: a card,
 * close controls, a title with an emoji, a count label, and four groups named copy, instagram,
 * instastories and more, each made of an icon, a label, a progress bar and a backing view. inflate
 * creates the layout and hands its root to bind. bind can also be called directly on an existing
 * root. bind resolves every child by ID one after another and stops at the first ID it cannot
 * find, throwing an exception that names it. Otherwise it passes all views to the private
 * constructor, so a returned binding never has an unset field.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.staylist.R;

/**
 * Implements ViewBinding so that generic callers can reach the inflated tree through getRoot.
 */
public final class BottomSheetShareStaylistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final TextView copyLabel;

  @NonNull
  public final ProgressBar copyProgressBar;

  /**
   * Declared as a plain View, so any widget type with this ID is accepted; the same holds for the
   * other three ProgressBg fields.
   */
  @NonNull
  public final View copyProgressBg;

  /**
   * A Guideline only positions other views inside a ConstraintLayout and draws nothing, yet bind
   * still requires it to exist with this ID.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView hotelsCount;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final TextView instagramLabel;

  @NonNull
  public final ProgressBar instagramProgressBar;

  @NonNull
  public final View instagramProgressBg;

  @NonNull
  public final ImageView instastoriesIcon;

  @NonNull
  public final TextView instastoriesLabel;

  @NonNull
  public final ProgressBar instastoriesProgressBar;

  @NonNull
  public final View instastoriesProgressBg;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView moreLabel;

  @NonNull
  public final ProgressBar moreProgressBar;

  @NonNull
  public final View moreProgressBg;

  /**
   * Typed as EmojiTextView, so the view inflated under this ID must be that class or a subclass;
   * otherwise the assignment in bind fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final EmojiTextView staylistEmoji;

  @NonNull
  public final TextView staylistTitle;

  /**
   * The constructor is private, so every instance comes from bind and has passed all of its null
   * checks.
   */
  private BottomSheetShareStaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView close, @NonNull ImageView closeToggle,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView copyIcon,
      @NonNull TextView copyLabel, @NonNull ProgressBar copyProgressBar,
      @NonNull View copyProgressBg, @NonNull Guideline guideline, @NonNull TextView hotelsCount,
      @NonNull ImageView instagramIcon, @NonNull TextView instagramLabel,
      @NonNull ProgressBar instagramProgressBar, @NonNull View instagramProgressBg,
      @NonNull ImageView instastoriesIcon, @NonNull TextView instastoriesLabel,
      @NonNull ProgressBar instastoriesProgressBar, @NonNull View instastoriesProgressBg,
      @NonNull TextView label, @NonNull ImageView moreIcon, @NonNull TextView moreLabel,
      @NonNull ProgressBar moreProgressBar, @NonNull View moreProgressBg,
      @NonNull EmojiTextView staylistEmoji, @NonNull TextView staylistTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.close = close;
    this.closeToggle = closeToggle;
    this.coordinator = coordinator;
    this.copyIcon = copyIcon;
    this.copyLabel = copyLabel;
    this.copyProgressBar = copyProgressBar;
    this.copyProgressBg = copyProgressBg;
    this.guideline = guideline;
    this.hotelsCount = hotelsCount;
    this.instagramIcon = instagramIcon;
    this.instagramLabel = instagramLabel;
    this.instagramProgressBar = instagramProgressBar;
    this.instagramProgressBg = instagramProgressBg;
    this.instastoriesIcon = instastoriesIcon;
    this.instastoriesLabel = instastoriesLabel;
    this.instastoriesProgressBar = instastoriesProgressBar;
    this.instastoriesProgressBg = instastoriesProgressBg;
    this.label = label;
    this.moreIcon = moreIcon;
    this.moreLabel = moreLabel;
    this.moreProgressBar = moreProgressBar;
    this.moreProgressBg = moreProgressBg;
    this.staylistEmoji = staylistEmoji;
    this.staylistTitle = staylistTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShareStaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and the root element's layout_ attributes are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareStaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself;
    // attaching, when requested, is done by hand below.
    View root = inflater.inflate(R.layout.bottom_sheet_share_staylist, parent, false);
    if (attachToParent) {
      // parent is used without a null check, so callers must pass a real parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShareStaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    missingId: {
      // Views are fetched in alphabetical order of field name, so when several are missing the
      // earliest one in that order is the one reported.
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeToggle;
      ImageView closeToggle = ViewBindings.findChildViewById(rootView, id);
      if (closeToggle == null) {
        break missingId;
      }

      // coordinator is taken by casting the root, not by lookup; a root of another type throws
      // ClassCastException at this point.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.copyIcon;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.copyLabel;
      TextView copyLabel = ViewBindings.findChildViewById(rootView, id);
      if (copyLabel == null) {
        break missingId;
      }

      // Each of the four share groups adds four required views, sixteen in all, so removing any
      // one of them from the layout makes bind throw.
      id = R.id.copyProgressBar;
      ProgressBar copyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (copyProgressBar == null) {
        break missingId;
      }

      id = R.id.copyProgressBg;
      View copyProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (copyProgressBg == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hotelsCount;
      TextView hotelsCount = ViewBindings.findChildViewById(rootView, id);
      if (hotelsCount == null) {
        break missingId;
      }

      id = R.id.instagramIcon;
      ImageView instagramIcon = ViewBindings.findChildViewById(rootView, id);
      if (instagramIcon == null) {
        break missingId;
      }

      id = R.id.instagramLabel;
      TextView instagramLabel = ViewBindings.findChildViewById(rootView, id);
      if (instagramLabel == null) {
        break missingId;
      }

      id = R.id.instagramProgressBar;
      ProgressBar instagramProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (instagramProgressBar == null) {
        break missingId;
      }

      id = R.id.instagramProgressBg;
      View instagramProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (instagramProgressBg == null) {
        break missingId;
      }

      id = R.id.instastoriesIcon;
      ImageView instastoriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (instastoriesIcon == null) {
        break missingId;
      }

      id = R.id.instastoriesLabel;
      TextView instastoriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (instastoriesLabel == null) {
        break missingId;
      }

      id = R.id.instastoriesProgressBar;
      ProgressBar instastoriesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (instastoriesProgressBar == null) {
        break missingId;
      }

      id = R.id.instastoriesProgressBg;
      View instastoriesProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (instastoriesProgressBg == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.moreLabel;
      TextView moreLabel = ViewBindings.findChildViewById(rootView, id);
      if (moreLabel == null) {
        break missingId;
      }

      id = R.id.moreProgressBar;
      ProgressBar moreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (moreProgressBar == null) {
        break missingId;
      }

      id = R.id.moreProgressBg;
      View moreProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (moreProgressBg == null) {
        break missingId;
      }

      id = R.id.staylistEmoji;
      EmojiTextView staylistEmoji = ViewBindings.findChildViewById(rootView, id);
      if (staylistEmoji == null) {
        break missingId;
      }

      id = R.id.staylistTitle;
      TextView staylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (staylistTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups return non-null; the root is cast once more, so
      // rootView and coordinator refer to the same object.
      return new BottomSheetShareStaylistBinding((CoordinatorLayout) rootView, cardView, close,
          closeToggle, coordinator, copyIcon, copyLabel, copyProgressBar, copyProgressBg, guideline,
          hotelsCount, instagramIcon, instagramLabel, instagramProgressBar, instagramProgressBg,
          instastoriesIcon, instastoriesLabel, instastoriesProgressBar, instastoriesProgressBg,
          label, moreIcon, moreLabel, moreProgressBar, moreProgressBg, staylistEmoji,
          staylistTitle);
    }
    // id is left at the value set just before the failed lookup, so getResourceName turns it into
    // the "package:id/name" form; for example, a missing guideline is reported as the package name
    // followed by ":id/guideline".
    String missingId = rootView.getResources().getResourceName(id);
    // This exception also escapes from both inflate overloads, since each ends by calling bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
