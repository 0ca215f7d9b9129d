/*
 * Gives typed access to the ten child views of the item_hotel_pager_youtube layout under a
 * MaterialCardView root, among them a RecyclerView, a ScrollingPagerIndicator and a load button.
 * Both inflate overloads create the layout and pass its root to bind. bind resolves each child by
 * id in a fixed order and only then calls the private constructor. A missing child makes bind
 * throw NullPointerException with the resource name of the first id not found, so a returned
 * binding never holds null fields.
 */
package me.dravezo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import me.dravezo.core.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ItemHotelPagerYoutubeBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView emptyYoutubeText;

    @NonNull
    public final ScrollingPagerIndicator indicator;

    @NonNull
    public final MaterialButton loadReviewsBtn;

    @NonNull
    public final RelativeLayout loadReviewsLayout;

    @NonNull
    public final TextView loadReviewsText;

    @NonNull
    public final ImageView loadReviewsYoutubeLogo;

    @NonNull
    public final TextView loadingYoutubeText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only bind calls this, after every reference has been checked for null.
     */
    private ItemHotelPagerYoutubeBinding(@NonNull MaterialCardView rootView,
            @NonNull ConstraintLayout content, @NonNull TextView emptyYoutubeText,
            @NonNull ScrollingPagerIndicator indicator, @NonNull MaterialButton loadReviewsBtn,
            @NonNull RelativeLayout loadReviewsLayout, @NonNull TextView loadReviewsText,
            @NonNull ImageView loadReviewsYoutubeLogo, @NonNull TextView loadingYoutubeText,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.content = content;
        this.emptyYoutubeText = emptyYoutubeText;
        this.indicator = indicator;
        this.loadReviewsBtn = loadReviewsBtn;
        this.loadReviewsLayout = loadReviewsLayout;
        this.loadReviewsText = loadReviewsText;
        this.loadReviewsYoutubeLogo = loadReviewsYoutubeLogo;
        this.loadingYoutubeText = loadingYoutubeText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotelPagerYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is neither given a parent nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotelPagerYoutubeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs;
        // attaching inside inflate would have returned parent instead.
        View root = inflater.inflate(R.layout.item_hotel_pager_youtube, parent, false);
        // Precondition: parent is non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects an existing tree whose root is a MaterialCardView; it neither inflates nor attaches.
     */
    @NonNull
    public static ItemHotelPagerYoutubeBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of the lookup that failed.
        int id;
        // id is reassigned before each lookup, so when a lookup returns null and breaks out, id
        // names the missing view and the later lookups are skipped.
        missingId: {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.emptyYoutubeText;
            TextView emptyYoutubeText = ViewBindings.findChildViewById(rootView, id);
            if (emptyYoutubeText == null) {
                break missingId;
            }

            id = R.id.indicator;
            // The lookup result is cast to the declared type on assignment, so a view of another
            // class at this id throws ClassCastException rather than yielding null.
            ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.loadReviewsBtn;
            MaterialButton loadReviewsBtn = ViewBindings.findChildViewById(rootView, id);
            if (loadReviewsBtn == null) {
                break missingId;
            }

            id = R.id.loadReviewsLayout;
            RelativeLayout loadReviewsLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadReviewsLayout == null) {
                break missingId;
            }

            id = R.id.loadReviewsText;
            TextView loadReviewsText = ViewBindings.findChildViewById(rootView, id);
            if (loadReviewsText == null) {
                break missingId;
            }

            id = R.id.loadReviewsYoutubeLogo;
            ImageView loadReviewsYoutubeLogo = ViewBindings.findChildViewById(rootView, id);
            if (loadReviewsYoutubeLogo == null) {
                break missingId;
            }

            id = R.id.loadingYoutubeText;
            TextView loadingYoutubeText = ViewBindings.findChildViewById(rootView, id);
            if (loadingYoutubeText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only if all ten lookups found a view.
            return new ItemHotelPagerYoutubeBinding((MaterialCardView) rootView, content,
                    emptyYoutubeText, indicator, loadReviewsBtn, loadReviewsLayout, loadReviewsText,
                    loadReviewsYoutubeLogo, loadingYoutubeText, progressBar, recyclerView);
        }
        // Converts the failed id to its package:type/entry name for the message; for example, a
        // missing progressBar yields one ending in id/progressBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
