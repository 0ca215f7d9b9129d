/*
 * Binds the item_hotel_rules_policy_item layout, a MaterialCardView root with two TextViews for a
 * policy title and its text. inflate creates the layout, optionally adds it to a parent, and calls
 * bind. bind looks up policyText, then policyTitle, and builds the binding only when both exist;
 * otherwise it throws NullPointerException with the first missing id's name.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

public final class ItemHotelRulesPolicyItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView policyText;

    @NonNull
    public final TextView policyTitle;

    /**
     * Private, so instances come only from bind after both views were found.
     */
    private ItemHotelRulesPolicyItemBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView policyText, @NonNull TextView policyTitle) {
        this.rootView = rootView;
        this.policyText = policyText;
        this.policyTitle = policyTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotelRulesPolicyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotelRulesPolicyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_hotel_rules_policy_item, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHotelRulesPolicyItemBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the lookup that failed.
        int id;
        // policyText is checked first, so if both views are absent only policyText is reported.
        missingId: {
            id = R.id.policyText;
            TextView policyText = ViewBindings.findChildViewById(rootView, id);
            if (policyText == null) {
                break missingId;
            }

            id = R.id.policyTitle;
            TextView policyTitle = ViewBindings.findChildViewById(rootView, id);
            if (policyTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a MaterialCardView.
            return new ItemHotelRulesPolicyItemBinding((MaterialCardView) rootView, policyText,
                    policyTitle);
        }
        // getResourceName maps the failed id to its package:type/entry name, making the message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
