/*
 * Holds typed references to the views of a bottom sheet whose root is a CoordinatorLayout. Callers
 * get an instance either from inflate, which builds the layout and passes its root to bind, or by
 * calling bind on a root they already hold. bind looks up each required child by ID in a fixed
 * order. It either returns a binding with every field set, or throws an exception naming the first
 * ID it could not find. All fields are final, so a binding always points at the views of the tree
 * it was created from.
 */
package me.dravezo.staylist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.dravezo.staylist.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the view tree through
 * getRoot.
 */
public final class BottomSheetHotelNotesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeToggle;

  @NonNull
  public final RelativeLayout container;

  /**
   * Holds the same object as rootView: bind fills it by casting the root itself, not by an ID
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final MaterialButton newNoteBtn;

  @NonNull
  public final AppCompatTextView pricePerNight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final ProgressBar savingProgressBar;

  @NonNull
  public final MaterialButton selectRoom;

  @NonNull
  public final ImageView share;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every argument
   * has already passed its null check there.
   */
  private BottomSheetHotelNotesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull ImageView close, @NonNull ImageView closeToggle,
      @NonNull RelativeLayout container, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView favorite, @NonNull TextView hotelName, @NonNull MaterialButton newNoteBtn,
      @NonNull AppCompatTextView pricePerNight, @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton saveBtn, @NonNull ProgressBar savingProgressBar,
      @NonNull MaterialButton selectRoom, @NonNull ImageView share) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.close = close;
    this.closeToggle = closeToggle;
    this.container = container;
    this.coordinator = coordinator;
    this.favorite = favorite;
    this.hotelName = hotelName;
    this.newNoteBtn = newNoteBtn;
    this.pricePerNight = pricePerNight;
    this.recyclerView = recyclerView;
    this.saveBtn = saveBtn;
    this.savingProgressBar = savingProgressBar;
    this.selectRoom = selectRoom;
    this.share = share;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHotelNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is left unattached and any layout_ attributes on
    // the root element have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHotelNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the result is always the layout
    // root and not the parent; the parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.bottom_sheet_hotel_notes, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent may be true only when a non-null parent is passed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHotelNotesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, which decides which ID is reported when
      // several views are absent.
      id = R.id.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeToggle;
      ImageView closeToggle = ViewBindings.findChildViewById(rootView, id);
      if (closeToggle == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast happens after container is found; a root that is not a CoordinatorLayout throws
      // ClassCastException here instead of reporting a missing ID.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.hotelName;
      TextView hotelName = ViewBindings.findChildViewById(rootView, id);
      if (hotelName == null) {
        break missingId;
      }

      id = R.id.newNoteBtn;
      MaterialButton newNoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (newNoteBtn == null) {
        break missingId;
      }

      id = R.id.pricePerNight;
      AppCompatTextView pricePerNight = ViewBindings.findChildViewById(rootView, id);
      if (pricePerNight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.savingProgressBar;
      ProgressBar savingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (savingProgressBar == null) {
        break missingId;
      }

      id = R.id.selectRoom;
      MaterialButton selectRoom = ViewBindings.findChildViewById(rootView, id);
      if (selectRoom == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; rootView is cast again for the root
      // field, so getRoot() and coordinator return the same object.
      return new BottomSheetHotelNotesBinding((CoordinatorLayout) rootView, bottomPanel, close,
          closeToggle, container, coordinator, favorite, hotelName, newNoteBtn, pricePerNight,
          recyclerView, saveBtn, savingProgressBar, selectRoom, share);
    }
    // id still holds the ID of the lookup that broke out of the block, so the message names the
    // first missing view in lookup order. For example, if only share is absent, getResourceName
    // gives the package name followed by ":id/share".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
