/*
 * Binds the progress_layout_bookings layout, a LinearLayout root with seventeen required children:
 * one Guideline and sixteen views held only as plain View. bind checks them one after another in
 * the order of the constructor's parameters. It throws a NullPointerException naming the first ID
 * it cannot find, so it never returns a partly built binding. inflate creates the tree and hands
 * its root to bind; the constructor is private and only stores each reference in its final field.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.profile.R;

public final class ProgressLayoutBookingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are reachable without a cast; the same holds for
   * every field here except guideline.
   */
  @NonNull
  public final View checkInSkeleton;

  @NonNull
  public final View checkOutSkeleton;

  /**
   * The only child with a narrower type than View; the lookup's result is cast to Guideline.
   */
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
   * Parameter order must match the argument order in bind, since sixteen of them share the type
   * View and a swap would compile but bind the wrong views.
   */
  private ProgressLayoutBookingsBinding(@NonNull LinearLayout rootView,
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
    // Same object that was passed to bind, cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBookingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayoutBookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params without attaching; the
    // explicit addView below runs only for attachToParent and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.progress_layout_bookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBookingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With seventeen lookups, id always holds the one being tried, so a break at any step
      // reports that view; for example, if nameSkeleton is absent, the message names nameSkeleton
      // even though the four before it were found.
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

      // If a view with this ID exists but is not a Guideline, this fails with ClassCastException
      // rather than reaching the null check.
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

      // Each lookup searches rootView's descendants afresh, so the order of steps only decides
      // which missing ID is reported first.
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

      // Argument order here mirrors the constructor's parameter order, name by name.
      return new ProgressLayoutBookingsBinding((LinearLayout) rootView, checkInSkeleton,
          checkOutSkeleton, guideline, labelSkeleton, nameSkeleton, nameSkeletonBelow,
          playerSkeleton, skeletonAirport1, skeletonAirportTitle1, skeletonArrival1,
          skeletonArrivalTime1, skeletonArrivalTitle1, skeletonBenefitsTitle1, skeletonEditInfo1,
          skeletonFlight1, skeletonFlightTitle1, statusSkeleton);
    }
    // Reached from any of the seventeen breaks, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
