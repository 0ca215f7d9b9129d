/*
 * Holds typed references to the views of the item_hotel_pager_terms layout, whose root is a
 * MaterialCardView, so callers reach each child without their own lookups. Either inflate overload
 * creates the layout and hands its root to bind. bind looks up thirteen children in a fixed order,
 * wraps the skeleton child in its own binding, and builds the instance through the private
 * constructor. If any lookup returns null, bind throws NullPointerException naming the first
 * missing id, so it never returns a partly filled binding. Instances hold no state besides these
 * final references.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

/**
 * Fields are final and assigned once, so an instance stays tied to the one view tree passed to
 * bind; a different tree needs a new bind call.
 */
public final class ItemHotelPagerTermsBinding implements ViewBinding {
    /**
     * Kept private and typed as MaterialCardView; getRoot exposes it, and bind casts the given
     * root to this type, so a root of any other class fails with ClassCastException.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView breakfastTitle;

    @NonNull
    public final TextView breakfastValue;

    @NonNull
    public final TextView cancellationDeadline;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView freeCancellation;

    @NonNull
    public final ImageView noCardCheckbox;

    @NonNull
    public final TextView noCardRequired;

    @NonNull
    public final ImageView noPrepaymentCheckbox;

    @NonNull
    public final TextView noPrepaymentNeeded;

    /**
     * A nested binding rather than a raw view: its own children are resolved when this binding is
     * built, through SkeletonItemHotelPagerTermsBinding.bind.
     */
    @NonNull
    public final SkeletonItemHotelPagerTermsBinding skeleton;

    @NonNull
    public final ConstraintLayout unavailable;

    @NonNull
    public final ImageView unavailableIcon;

    @NonNull
    public final TextView unavailableTitle;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; it only stores the references.
     */
    private ItemHotelPagerTermsBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView breakfastTitle, @NonNull TextView breakfastValue,
            @NonNull TextView cancellationDeadline, @NonNull ConstraintLayout content,
            @NonNull TextView freeCancellation, @NonNull ImageView noCardCheckbox,
            @NonNull TextView noCardRequired, @NonNull ImageView noPrepaymentCheckbox,
            @NonNull TextView noPrepaymentNeeded, @NonNull SkeletonItemHotelPagerTermsBinding skeleton,
            @NonNull ConstraintLayout unavailable, @NonNull ImageView unavailableIcon,
            @NonNull TextView unavailableTitle) {
        this.rootView = rootView;
        this.breakfastTitle = breakfastTitle;
        this.breakfastValue = breakfastValue;
        this.cancellationDeadline = cancellationDeadline;
        this.content = content;
        this.freeCancellation = freeCancellation;
        this.noCardCheckbox = noCardCheckbox;
        this.noCardRequired = noCardRequired;
        this.noPrepaymentCheckbox = noPrepaymentCheckbox;
        this.noPrepaymentNeeded = noPrepaymentNeeded;
        this.skeleton = skeleton;
        this.unavailable = unavailable;
        this.unavailableIcon = unavailableIcon;
        this.unavailableTitle = unavailableTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotelPagerTermsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is not attached and gets no parent-generated layout
        // params for its XML layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotelPagerTermsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the card root rather than
        // parent; parent, when given, only supplies layout params, and attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.item_hotel_pager_terms, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Works on an existing tree whose root must be a MaterialCardView; it inflates and attaches
     * nothing.
     */
    @NonNull
    public static ItemHotelPagerTermsBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the lookup that failed.
        int id;
        // Each step sets id before its lookup and breaks out of this labeled block on null,
        // skipping the return; the code after the block then reports exactly that id. Lookups stop
        // at the first miss, so only one missing id is named even if several views are absent.
        missingId: {
            id = R.id.breakfastTitle;
            // findChildViewById searches the children of rootView, not rootView itself, so an id
            // placed on the root card would not be found.
            TextView breakfastTitle = ViewBindings.findChildViewById(rootView, id);
            if (breakfastTitle == null) {
                break missingId;
            }

            id = R.id.breakfastValue;
            TextView breakfastValue = ViewBindings.findChildViewById(rootView, id);
            if (breakfastValue == null) {
                break missingId;
            }

            id = R.id.cancellationDeadline;
            TextView cancellationDeadline = ViewBindings.findChildViewById(rootView, id);
            if (cancellationDeadline == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.freeCancellation;
            TextView freeCancellation = ViewBindings.findChildViewById(rootView, id);
            if (freeCancellation == null) {
                break missingId;
            }

            id = R.id.noCardCheckbox;
            ImageView noCardCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (noCardCheckbox == null) {
                break missingId;
            }

            id = R.id.noCardRequired;
            TextView noCardRequired = ViewBindings.findChildViewById(rootView, id);
            if (noCardRequired == null) {
                break missingId;
            }

            id = R.id.noPrepaymentCheckbox;
            ImageView noPrepaymentCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (noPrepaymentCheckbox == null) {
                break missingId;
            }

            id = R.id.noPrepaymentNeeded;
            TextView noPrepaymentNeeded = ViewBindings.findChildViewById(rootView, id);
            if (noPrepaymentNeeded == null) {
                break missingId;
            }

            id = R.id.skeleton;
            View skeleton = ViewBindings.findChildViewById(rootView, id);
            if (skeleton == null) {
                break missingId;
            }
            // The skeleton is bound at once, before the remaining lookups; any exception from its
            // bind propagates out of this method unchanged.
            SkeletonItemHotelPagerTermsBinding binding_skeleton = SkeletonItemHotelPagerTermsBinding.bind(skeleton);

            id = R.id.unavailable;
            ConstraintLayout unavailable = ViewBindings.findChildViewById(rootView, id);
            if (unavailable == null) {
                break missingId;
            }

            id = R.id.unavailableIcon;
            ImageView unavailableIcon = ViewBindings.findChildViewById(rootView, id);
            if (unavailableIcon == null) {
                break missingId;
            }

            id = R.id.unavailableTitle;
            TextView unavailableTitle = ViewBindings.findChildViewById(rootView, id);
            if (unavailableTitle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException
            // if the root is not a MaterialCardView.
            return new ItemHotelPagerTermsBinding((MaterialCardView) rootView, breakfastTitle,
                    breakfastValue, cancellationDeadline, content, freeCancellation, noCardCheckbox,
                    noCardRequired, noPrepaymentCheckbox, noPrepaymentNeeded, binding_skeleton,
                    unavailable, unavailableIcon, unavailableTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name; for example, a
        // missing breakfastValue gives a message ending in id/breakfastValue.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
