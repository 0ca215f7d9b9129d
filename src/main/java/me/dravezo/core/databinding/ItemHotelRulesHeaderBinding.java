/*
 * Wraps the item_hotel_rules_header layout, a RelativeLayout root with no children bound by id, so
 * the binding exposes just that root. inflate builds the layout, adds it to parent when asked, and
 * passes the root to bind, which rejects null and casts.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.dravezo.core.R;

public final class ItemHotelRulesHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemHotelRulesHeaderBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotelRulesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotelRulesHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the RelativeLayout root; attaching,
        // if requested, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_hotel_rules_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHotelRulesHeaderBinding bind(@NonNull View rootView) {
        // Checked explicitly despite @NonNull, because casting null would not fail and a null root
        // would otherwise be stored; the exception message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemHotelRulesHeaderBinding((RelativeLayout) rootView);
    }
}
