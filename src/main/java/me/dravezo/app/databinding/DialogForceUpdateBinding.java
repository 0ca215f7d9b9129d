/*
 * Binds the dialog_force_update layout, a LinearLayout root with one required update button.
 * inflate creates the tree and calls bind. bind casts the root, looks the button up by id, and
 * either wraps both or throws with the name of the missing id.
 */
package me.dravezo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.app.R;

public final class DialogForceUpdateBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton updateButton;

    private DialogForceUpdateBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rootLayout, @NonNull MaterialButton updateButton) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.updateButton = updateButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that fit it; the explicit
        // addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_force_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogForceUpdateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // rootLayout and rootView refer to the same view; the cast fails with a
            // ClassCastException if the layout root is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // id is set before the lookup so the exception after the block can report it if the
            // button is absent.
            id = R.id.updateButton;
            MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            return new DialogForceUpdateBinding((LinearLayout) rootView, rootLayout, updateButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
