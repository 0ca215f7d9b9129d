/*
 * Gives typed access to a search row made of a text input and a clear icon, both taken from one
 * inflated layout. Either inflate overload builds the view tree and passes its root to bind, or a
 * caller hands bind an existing root. bind looks up both children, throws at the first one absent,
 * and otherwise stores them with the root in a new instance whose fields are final.
 */
package me.dravezo.destination_new.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.dravezo.destination_new.R;

@SuppressLint("RestrictedApi")
public final class ItemDestinationFilterSearchBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView clearInput;

    public final EditText searchInput;

    private ItemDestinationFilterSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearInput,
            @NonNull EditText searchInput) {
        this.rootView = rootView;
        this.clearInput = clearInput;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDestinationFilterSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDestinationFilterSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params for the root,
        // and attaching is left to the addView below. When attachToParent is true, parent must not
        // be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_destination_filter_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDestinationFilterSearchBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block while id still holds that lookup's
        // resource id, so the message below names the first missing view. For example, if
        // clearInput is found but searchInput is not, the message carries the full resource name
        // of searchInput.
        missingId:
        {
            id = R.id.clearInput;
            ImageView clearInput = ViewBindings.findChildViewById(rootView, id);
            if (clearInput == null) {
                break missingId;
            }

            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemDestinationFilterSearchBinding((ConstraintLayout) rootView, clearInput, searchInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
