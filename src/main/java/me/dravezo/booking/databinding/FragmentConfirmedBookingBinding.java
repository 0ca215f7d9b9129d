/*
 * Binds the fragment_confirmed_booking layout: a ConstraintLayout root with fourteen required
 * children, among them a PinView, a progress bar, an image, a button and ten text views. inflate
 * builds the view tree and passes it to bind, which looks each child up by id in a fixed order. It
 * returns a binding only if every child exists; the first absent id ends the search and is
 * reported in a NullPointerException. The constraintLayout field is the root itself, not a child.
 */
package me.dravezo.booking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;

import me.dravezo.booking.R;

public final class FragmentConfirmedBookingBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView confirmed;

    @NonNull
    public final ImageView confirmedImage;

    @NonNull
    public final TextView congratulationTitle;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView enterDigits;

    @NonNull
    public final MaterialButton goToBookingsBtn;

    @NonNull
    public final TextView ifYouHaveIssues;

    @NonNull
    public final TextView orderIdText;

    @NonNull
    public final PinView pinView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView resendTimer;

    @NonNull
    public final TextView signInToHaveAccess;

    @NonNull
    public final TextView termsAndPrivacy;

    @NonNull
    public final TextView textUs;

    @NonNull
    public final TextView weSentCode;

    /**
     * Sixteen views are passed in, with the root given twice, as rootView and as constraintLayout.
     * The fields are final, so a binding stays tied to the tree it was built from.
     */
    private FragmentConfirmedBookingBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView confirmed, @NonNull ImageView confirmedImage,
            @NonNull TextView congratulationTitle, @NonNull ConstraintLayout constraintLayout,
            @NonNull TextView enterDigits, @NonNull MaterialButton goToBookingsBtn,
            @NonNull TextView ifYouHaveIssues, @NonNull TextView orderIdText,
            @NonNull PinView pinView, @NonNull ProgressBar progressBar,
            @NonNull TextView resendTimer, @NonNull TextView signInToHaveAccess,
            @NonNull TextView termsAndPrivacy, @NonNull TextView textUs,
            @NonNull TextView weSentCode) {
        this.rootView = rootView;
        this.confirmed = confirmed;
        this.confirmedImage = confirmedImage;
        this.congratulationTitle = congratulationTitle;
        this.constraintLayout = constraintLayout;
        this.enterDigits = enterDigits;
        this.goToBookingsBtn = goToBookingsBtn;
        this.ifYouHaveIssues = ifYouHaveIssues;
        this.orderIdText = orderIdText;
        this.pinView = pinView;
        this.progressBar = progressBar;
        this.resendTimer = resendTimer;
        this.signInToHaveAccess = signInToHaveAccess;
        this.termsAndPrivacy = termsAndPrivacy;
        this.textUs = textUs;
        this.weSentCode = weSentCode;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConfirmedBookingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfirmedBookingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to generate layout params for the root; the addView
        // call does the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_confirmed_booking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConfirmedBookingBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block, while the success path returns
        // from inside it, so the code after the block runs only for a missing view. id always
        // holds the last id tried.
        missingId: {
            id = R.id.confirmed;
            // findChildViewById looks among the descendants of rootView and returns null when no
            // view carries the id, which triggers the break.
            TextView confirmed = ViewBindings.findChildViewById(rootView, id);
            if (confirmed == null) {
                break missingId;
            }

            id = R.id.confirmedImage;
            ImageView confirmedImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmedImage == null) {
                break missingId;
            }

            id = R.id.congratulationTitle;
            TextView congratulationTitle = ViewBindings.findChildViewById(rootView, id);
            if (congratulationTitle == null) {
                break missingId;
            }

            // The root is reused instead of looked up, so this step never breaks the block; a root
            // of another type throws a ClassCastException here, before the remaining lookups run.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.enterDigits;
            TextView enterDigits = ViewBindings.findChildViewById(rootView, id);
            if (enterDigits == null) {
                break missingId;
            }

            id = R.id.goToBookingsBtn;
            MaterialButton goToBookingsBtn = ViewBindings.findChildViewById(rootView, id);
            if (goToBookingsBtn == null) {
                break missingId;
            }

            id = R.id.ifYouHaveIssues;
            TextView ifYouHaveIssues = ViewBindings.findChildViewById(rootView, id);
            if (ifYouHaveIssues == null) {
                break missingId;
            }

            id = R.id.orderIdText;
            TextView orderIdText = ViewBindings.findChildViewById(rootView, id);
            if (orderIdText == null) {
                break missingId;
            }

            id = R.id.pinView;
            // The generic lookup is typed by the assignment, so a view with this id but of another
            // class would fail here with a ClassCastException.
            PinView pinView = ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.resendTimer;
            TextView resendTimer = ViewBindings.findChildViewById(rootView, id);
            if (resendTimer == null) {
                break missingId;
            }

            id = R.id.signInToHaveAccess;
            TextView signInToHaveAccess = ViewBindings.findChildViewById(rootView, id);
            if (signInToHaveAccess == null) {
                break missingId;
            }

            id = R.id.termsAndPrivacy;
            TextView termsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (termsAndPrivacy == null) {
                break missingId;
            }

            id = R.id.textUs;
            TextView textUs = ViewBindings.findChildViewById(rootView, id);
            if (textUs == null) {
                break missingId;
            }

            // weSentCode is the last lookup; if only it is absent, the thirteen views already
            // found are dropped and the message names R.id.weSentCode.
            id = R.id.weSentCode;
            TextView weSentCode = ViewBindings.findChildViewById(rootView, id);
            if (weSentCode == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the root is cast again to fill the
            // private rootView field.
            return new FragmentConfirmedBookingBinding((ConstraintLayout) rootView, confirmed,
                    confirmedImage, congratulationTitle, constraintLayout, enterDigits,
                    goToBookingsBtn, ifYouHaveIssues, orderIdText, pinView, progressBar,
                    resendTimer, signInToHaveAccess, termsAndPrivacy, textUs, weSentCode);
        }
        // getResourceName converts the numeric id into its full resource name, so the message
        // shows the id's name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
