/*
 * Binds the booking skeleton layout: a LinearLayout root with seventeen placeholder children,
 * sixteen held as plain View and one as a Guideline. Because the placeholders are typed only as
 * View, bind accepts any view class under those ids and can fail only for an absent id or a
 * wrongly typed Guideline. The root cast still requires a LinearLayout. The inflate overloads
 * inflate without attaching, add the root to a parent on request, and hand it to bind, which
 * reports the first missing id in lookup order.
 */
package me.dravezo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.main.R;

public final class ItemMainBookingSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so callers can change visibility or background but get no subclass
   * methods without a cast of their own.
   */
  @NonNull
  public final View checkInSkeleton;

  @NonNull
  public final View checkOutSkeleton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View labelSkeleton;

  @NonNull
  public final View nameSkeleton;

  @NonNull
  public final View nameSkeletonBelow;

  @NonNull
  public final View playerSkeleton;

  @NonNull
  public final View skeletonAirport1;

  @NonNull
  public final View skeletonAirportTitle1;

  @NonNull
  public final View skeletonArrival1;

  @NonNull
  public final View skeletonArrivalTime1;

  @NonNull
  public final View skeletonArrivalTitle1;

  @NonNull
  public final View skeletonBenefitsTitle1;

  @NonNull
  public final View skeletonEditInfo1;

  @NonNull
  public final View skeletonFlight1;

  @NonNull
  public final View skeletonFlightTitle1;

  @NonNull
  public final View statusSkeleton;

  /**
   * Private so that only bind creates instances. Arguments are positional and nearly all share the
   * type View, so this order must stay in step with bind's constructor call or fields would
   * silently point at the wrong placeholders.
   */
  private ItemMainBookingSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull View checkInSkeleton, @NonNull View checkOutSkeleton, @NonNull Guideline guideline,
      @NonNull View labelSkeleton, @NonNull View nameSkeleton, @NonNull View nameSkeletonBelow,
      @NonNull View playerSkeleton, @NonNull View skeletonAirport1,
      @NonNull View skeletonAirportTitle1, @NonNull View skeletonArrival1,
      @NonNull View skeletonArrivalTime1, @NonNull View skeletonArrivalTitle1,
      @NonNull View skeletonBenefitsTitle1, @NonNull View skeletonEditInfo1,
      @NonNull View skeletonFlight1, @NonNull View skeletonFlightTitle1,
      @NonNull View statusSkeleton) {
    this.rootView = rootView;
    this.checkInSkeleton = checkInSkeleton;
    this.checkOutSkeleton = checkOutSkeleton;
    this.guideline = guideline;
    this.labelSkeleton = labelSkeleton;
    this.nameSkeleton = nameSkeleton;
    this.nameSkeletonBelow = nameSkeletonBelow;
    this.playerSkeleton = playerSkeleton;
    this.skeletonAirport1 = skeletonAirport1;
    this.skeletonAirportTitle1 = skeletonAirportTitle1;
    this.skeletonArrival1 = skeletonArrival1;
    this.skeletonArrivalTime1 = skeletonArrivalTime1;
    this.skeletonArrivalTitle1 = skeletonArrivalTitle1;
    this.skeletonBenefitsTitle1 = skeletonBenefitsTitle1;
    this.skeletonEditInfo1 = skeletonEditInfo1;
    this.skeletonFlight1 = skeletonFlight1;
    this.skeletonFlightTitle1 = skeletonFlightTitle1;
    this.statusSkeleton = statusSkeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainBookingSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent and therefore without layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainBookingSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the inflater does not attach to it. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_main_booking_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainBookingSkeletonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup breaks out to the throw, and the return inside the block is reached
    // only when all seventeen views were found.
    missingId: {
      // id is assigned before each lookup so that after a break it still identifies the missing
      // view. With checkInSkeleton present and checkOutSkeleton absent, checking stops at the
      // second step and id holds R.id.checkOutSkeleton.
      id = R.id.checkInSkeleton;
      View checkInSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (checkInSkeleton == null) {
        break missingId;
      }

      id = R.id.checkOutSkeleton;
      View checkOutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (checkOutSkeleton == null) {
        break missingId;
      }

      // The Guideline is the only lookup here with a narrower type, so a non-Guideline view under
      // this id throws a ClassCastException instead of the missing-id message.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.labelSkeleton;
      View labelSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (labelSkeleton == null) {
        break missingId;
      }

      id = R.id.nameSkeleton;
      View nameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (nameSkeleton == null) {
        break missingId;
      }

      id = R.id.nameSkeletonBelow;
      View nameSkeletonBelow = ViewBindings.findChildViewById(rootView, id);
      if (nameSkeletonBelow == null) {
        break missingId;
      }

      id = R.id.playerSkeleton;
      View playerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (playerSkeleton == null) {
        break missingId;
      }

      // From here the numbered placeholders are checked one by one in the same order as the
      // fields. Each is required, so dropping one from the layout makes bind throw at its step
      // rather than leaving a null field.
      id = R.id.skeletonAirport1;
      View skeletonAirport1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonAirport1 == null) {
        break missingId;
      }

      id = R.id.skeletonAirportTitle1;
      View skeletonAirportTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonAirportTitle1 == null) {
        break missingId;
      }

      id = R.id.skeletonArrival1;
      View skeletonArrival1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonArrival1 == null) {
        break missingId;
      }

      id = R.id.skeletonArrivalTime1;
      View skeletonArrivalTime1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonArrivalTime1 == null) {
        break missingId;
      }

      id = R.id.skeletonArrivalTitle1;
      View skeletonArrivalTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonArrivalTitle1 == null) {
        break missingId;
      }

      id = R.id.skeletonBenefitsTitle1;
      View skeletonBenefitsTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonBenefitsTitle1 == null) {
        break missingId;
      }

      id = R.id.skeletonEditInfo1;
      View skeletonEditInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonEditInfo1 == null) {
        break missingId;
      }

      id = R.id.skeletonFlight1;
      View skeletonFlight1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonFlight1 == null) {
        break missingId;
      }

      id = R.id.skeletonFlightTitle1;
      View skeletonFlightTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (skeletonFlightTitle1 == null) {
        break missingId;
      }

      id = R.id.statusSkeleton;
      View statusSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (statusSkeleton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child lookup succeeds, so a wrong root
      // type surfaces as a ClassCastException, not as a missing-id error.
      return new ItemMainBookingSkeletonBinding((LinearLayout) rootView, checkInSkeleton,
          checkOutSkeleton, guideline, labelSkeleton, nameSkeleton, nameSkeletonBelow,
          playerSkeleton, skeletonAirport1, skeletonAirportTitle1, skeletonArrival1,
          skeletonArrivalTime1, skeletonArrivalTitle1, skeletonBenefitsTitle1, skeletonEditInfo1,
          skeletonFlight1, skeletonFlightTitle1, statusSkeleton);
    }
    // Converts the saved id to its resource name, of the form package:id/entry, so the exception
    // message names the placeholder that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
