/*
 * Binds the item_staylist_referral_banner layout, whose root LinearLayout is itself the
 * referralBanner view. The binding therefore exposes the same object twice: once through getRoot
 * and once as a field.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.staylist.R;

public final class ItemStaylistReferralBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout referralBanner;

  private ItemStaylistReferralBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout referralBanner) {
    this.rootView = rootView;
    this.referralBanner = referralBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaylistReferralBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaylistReferralBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_staylist_referral_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaylistReferralBannerBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException naming rootView before any cast. No child
    // lookup happens, because the only bound view is the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This field and rootView hold the same instance. The cast throws ClassCastException if the
    // root is not a LinearLayout.
    LinearLayout referralBanner = (LinearLayout) rootView;

    return new ItemStaylistReferralBannerBinding((LinearLayout) rootView, referralBanner);
  }
}
