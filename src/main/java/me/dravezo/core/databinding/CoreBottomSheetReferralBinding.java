/*
 * Gives typed access to the views of the core_bottom_sheet_referral layout, whose root must be a
 * CoordinatorLayout. Inflate builds the tree and passes its root to bind. Bind runs twenty-two
 * lookups by id and uses the root itself for the coordinator field. Among the fields are four
 * groups, prefixed copy, share and two others, each made of an ImageView, a TextView, a
 * ProgressBar and a plain View. The rest are a Guideline, a RecyclerView, a
 * ScrollingPagerIndicator and a few standalone views. All references are final and non-null once
 * bind returns.
 */
package me.dravezo.core.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.core.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Each public field except coordinator is the view found under the root by the id of the same
 * name.
 */
public final class CoreBottomSheetReferralBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  /**
   * Assigned from the cast root, not from a lookup, so bind never reports it as missing.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final TextView copyLabel;

  @NonNull
  public final ProgressBar copyProgressBar;

  /**
   * The background fields in the four groups are typed as plain View, so callers need a cast for
   * anything beyond View methods.
   */
  @NonNull
  public final View copyProgressBg;

  /**
   * A Guideline is still a View, so it is found and null-checked like any other child.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * The type comes from the ScrollingPagerIndicator library, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final ScrollingPagerIndicator indicator;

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

  /**
   * Only the RecyclerView itself is bound. Its adapter and layout manager are not set here, so
   * callers must supply them.
   */
  @NonNull
  public final RecyclerView recyclerBanners;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareLabel;

  @NonNull
  public final ProgressBar shareProgressBar;

  @NonNull
  public final View shareProgressBg;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only caller. The argument order must match the call at the end of
   * bind, because several neighbouring parameters share a type and a swap would still compile.
   */
  private CoreBottomSheetReferralBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView close, @NonNull ImageView closeToggle, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView copyIcon, @NonNull TextView copyLabel,
      @NonNull ProgressBar copyProgressBar, @NonNull View copyProgressBg,
      @NonNull Guideline guideline, @NonNull ScrollingPagerIndicator indicator,
      @NonNull ImageView instagramIcon, @NonNull TextView instagramLabel,
      @NonNull ProgressBar instagramProgressBar, @NonNull View instagramProgressBg,
      @NonNull ImageView instastoriesIcon, @NonNull TextView instastoriesLabel,
      @NonNull ProgressBar instastoriesProgressBar, @NonNull View instastoriesProgressBg,
      @NonNull RecyclerView recyclerBanners, @NonNull ImageView shareIcon,
      @NonNull TextView shareLabel, @NonNull ProgressBar shareProgressBar,
      @NonNull View shareProgressBg, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.closeToggle = closeToggle;
    this.coordinator = coordinator;
    this.copyIcon = copyIcon;
    this.copyLabel = copyLabel;
    this.copyProgressBar = copyProgressBar;
    this.copyProgressBg = copyProgressBg;
    this.guideline = guideline;
    this.indicator = indicator;
    this.instagramIcon = instagramIcon;
    this.instagramLabel = instagramLabel;
    this.instagramProgressBar = instagramProgressBar;
    this.instagramProgressBg = instagramProgressBg;
    this.instastoriesIcon = instastoriesIcon;
    this.instastoriesLabel = instastoriesLabel;
    this.instastoriesProgressBar = instastoriesProgressBar;
    this.instastoriesProgressBg = instastoriesProgressBg;
    this.recyclerBanners = recyclerBanners;
    this.shareIcon = shareIcon;
    this.shareLabel = shareLabel;
    this.shareProgressBar = shareProgressBar;
    this.shareProgressBg = shareProgressBg;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottomSheetReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreBottomSheetReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate is always told not to attach, so bind receives the layout's own root. The parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.core_bottom_sheet_referral, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreBottomSheetReferralBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable holds the last id tried, so a break leaves it naming the first missing view.
    // For example, if the first twenty-one lookups succeed and title is not found, the break
    // happens with id equal to R.id.title and the exception names that resource.
    missingId: {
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

      // No lookup is done here. The cast throws ClassCastException if the root is not a
      // CoordinatorLayout, and it runs only after the close and closeToggle checks, so a missing
      // close or closeToggle is reported before a wrong root type.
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

      id = R.id.indicator;
      // The generic lookup infers the ScrollingPagerIndicator type from the variable. A view with
      // this id but a different class would fail with ClassCastException rather than take the
      // missing-view path.
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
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

      id = R.id.recyclerBanners;
      // Same rule as for the indicator: the view with this id must actually be a RecyclerView, or
      // the assignment fails with a cast error instead of a null.
      RecyclerView recyclerBanners = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBanners == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareLabel;
      TextView shareLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareLabel == null) {
        break missingId;
      }

      id = R.id.shareProgressBar;
      ProgressBar shareProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (shareProgressBar == null) {
        break missingId;
      }

      id = R.id.shareProgressBg;
      View shareProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (shareProgressBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor arguments follow the lookup order, with coordinator in the slot where its
      // cast appears in that order.
      return new CoreBottomSheetReferralBinding((CoordinatorLayout) rootView, close, closeToggle,
          coordinator, copyIcon, copyLabel, copyProgressBar, copyProgressBg, guideline, indicator,
          instagramIcon, instagramLabel, instagramProgressBar, instagramProgressBg,
          instastoriesIcon, instastoriesLabel, instastoriesProgressBar, instastoriesProgressBg,
          recyclerBanners, shareIcon, shareLabel, shareProgressBar, shareProgressBg, title);
    }
    // The numeric id is turned into its package:type/entry name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message is the fixed prefix followed by that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
