/*
 * Gives typed access to the views of the edit-account layout. inflate creates the view tree and
 * hands its root to bind, which looks up each required child by id and passes them all to the
 * private constructor. Construction only goes through bind, so every public field is a non-null
 * view from one tree, and getRoot returns the top of that tree. A layout that lacks any required
 * id makes bind throw instead of returning a partial binding.
 */
package me.dravezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import me.dravezo.profile.R;

/**
 * Binds fragment_edit_account. The coordinator field is the root CoordinatorLayout itself, the same
 * object as rootView.
 */
public final class FragmentEditAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addCard;

  @NonNull
  public final ProgressBar cardsProgress;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView country;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerCards;

  @NonNull
  public final View statusBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * ViewPager2 from androidx, unlike the older ViewPager used by FragmentProfileBinding.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored as given.
   */
  private FragmentEditAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView addCard,
      @NonNull ProgressBar cardsProgress, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView country, @NonNull EditText email, @NonNull EditText etUsername,
      @NonNull EditText firstName, @NonNull EditText lastName, @NonNull EditText phoneNumber,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerCards,
      @NonNull View statusBackground, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.cardsProgress = cardsProgress;
    this.coordinator = coordinator;
    this.country = country;
    this.email = email;
    this.etUsername = etUsername;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phoneNumber = phoneNumber;
    this.progressBar = progressBar;
    this.recyclerCards = recyclerCards;
    this.statusBackground = statusBackground;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the inflated root gets no layout params from a parent and
   * is left detached, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentEditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_edit_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing view, so only that one id is
   * reported and later views are not checked. For example, if the layout lacks email, id still
   * holds R.id.email when the block is left, and the exception names that resource.
   */
  @NonNull
  public static FragmentEditAccountBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.addCard;
      TextView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.cardsProgress;
      ProgressBar cardsProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardsProgress == null) {
        break missingId;
      }

      // coordinator is the root itself, so it is cast rather than looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // The root cast above sits between lookups, so a wrong root type is only reached once
      // addCard and cardsProgress are found; a missing addCard still gives the
      // NullPointerException first.
      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerCards;
      RecyclerView recyclerCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCards == null) {
        break missingId;
      }

      id = R.id.statusBackground;
      View statusBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentEditAccountBinding((CoordinatorLayout) rootView, addCard, cardsProgress,
          coordinator, country, email, etUsername, firstName, lastName, phoneNumber, progressBar,
          recyclerCards, statusBackground, toolbar, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name for the message. This line
    // is reached only through a break, so id always holds an id that was just looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
