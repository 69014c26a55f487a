/*
 * Turns the favorites layout into a holder of typed view references. Both inflate overloads build
 * the view tree and pass its root to bind. bind searches for each required child by id in a fixed
 * order, casts the root, and only then calls the private constructor. Because the first failed
 * search throws, any returned binding has every field set, and the final fields never change
 * afterwards.
 */
package valrovex.eugene.logicquestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yandex.mobile.ads.banner.BannerAdView;

import valrovex.eugene.logicquestions.ProgressTextView;
import valrovex.eugene.logicquestions.R;

/**
 * Holds fifteen public view references: fourteen found by id under the root, plus
 * coordinatorLayout, which is the root itself.
 */
public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button BDelete;

  @NonNull
  public final Button BNext;

  @NonNull
  public final Button BPrev;

  @NonNull
  public final FrameLayout FLAnswer;

  @NonNull
  public final LinearLayout LLAnswer;

  @NonNull
  public final ScrollView SV1;

  @NonNull
  public final Button bBreak;

  @NonNull
  public final BannerAdView bannerYandex;

  /**
   * Not searched by id: bind casts the root view and stores it here, so this is the same object
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fabFavoritesExit;

  @NonNull
  public final LinearLayout idNavigation;

  @NonNull
  public final ProgressTextView pBar1;

  @NonNull
  public final TextView textAnswer;

  @NonNull
  public final TextView textQuestion;

  @NonNull
  public final TextView tvInfoFavorites;

  /**
   * Private, so bind is the only way in; it stores what it receives without checks and relies on
   * bind having rejected every null.
   */
  private ActivityFavoritesBinding(@NonNull ConstraintLayout rootView, @NonNull Button BDelete,
      @NonNull Button BNext, @NonNull Button BPrev, @NonNull FrameLayout FLAnswer,
      @NonNull LinearLayout LLAnswer, @NonNull ScrollView SV1, @NonNull Button bBreak,
      @NonNull BannerAdView bannerYandex, @NonNull ConstraintLayout coordinatorLayout,
      @NonNull FloatingActionButton fabFavoritesExit, @NonNull LinearLayout idNavigation,
      @NonNull ProgressTextView pBar1, @NonNull TextView textAnswer, @NonNull TextView textQuestion,
      @NonNull TextView tvInfoFavorites) {
    this.rootView = rootView;
    this.BDelete = BDelete;
    this.BNext = BNext;
    this.BPrev = BPrev;
    this.FLAnswer = FLAnswer;
    this.LLAnswer = LLAnswer;
    this.SV1 = SV1;
    this.bBreak = bBreak;
    this.bannerYandex = bannerYandex;
    this.coordinatorLayout = coordinatorLayout;
    this.fabFavoritesExit = fabFavoritesExit;
    this.idNavigation = idNavigation;
    this.pBar1 = pBar1;
    this.textAnswer = textAnswer;
    this.textQuestion = textQuestion;
    this.tvInfoFavorites = tvInfoFavorites;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater never attaches; the parent, when present, still
    // shapes the root's layout parameters, and adding is done by hand just below.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // id is set before each search so it names the view that failed; if BDelete is found but BNext
    // is not, the block exits with id equal to R.id.BNext and no later lookup runs.
    missingId: {
      id = R.id.BDelete;
      // findChildViewById searches the root's descendants and returns null when none has that id;
      // a view of another class under the id fails this assignment with ClassCastException
      // instead.
      Button BDelete = ViewBindings.findChildViewById(rootView, id);
      if (BDelete == null) {
        break missingId;
      }

      id = R.id.BNext;
      Button BNext = ViewBindings.findChildViewById(rootView, id);
      if (BNext == null) {
        break missingId;
      }

      id = R.id.BPrev;
      Button BPrev = ViewBindings.findChildViewById(rootView, id);
      if (BPrev == null) {
        break missingId;
      }

      id = R.id.FLAnswer;
      FrameLayout FLAnswer = ViewBindings.findChildViewById(rootView, id);
      if (FLAnswer == null) {
        break missingId;
      }

      id = R.id.LLAnswer;
      LinearLayout LLAnswer = ViewBindings.findChildViewById(rootView, id);
      if (LLAnswer == null) {
        break missingId;
      }

      id = R.id.SV1;
      ScrollView SV1 = ViewBindings.findChildViewById(rootView, id);
      if (SV1 == null) {
        break missingId;
      }

      id = R.id.bBreak;
      Button bBreak = ViewBindings.findChildViewById(rootView, id);
      if (bBreak == null) {
        break missingId;
      }

      id = R.id.bannerYandex;
      BannerAdView bannerYandex = ViewBindings.findChildViewById(rootView, id);
      if (bannerYandex == null) {
        break missingId;
      }

      // A cast, not a search: a root that is not a ConstraintLayout throws ClassCastException here
      // rather than the missing-view error below.
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.fabFavoritesExit;
      FloatingActionButton fabFavoritesExit = ViewBindings.findChildViewById(rootView, id);
      if (fabFavoritesExit == null) {
        break missingId;
      }

      id = R.id.idNavigation;
      LinearLayout idNavigation = ViewBindings.findChildViewById(rootView, id);
      if (idNavigation == null) {
        break missingId;
      }

      id = R.id.pBar1;
      ProgressTextView pBar1 = ViewBindings.findChildViewById(rootView, id);
      if (pBar1 == null) {
        break missingId;
      }

      id = R.id.textAnswer;
      TextView textAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textAnswer == null) {
        break missingId;
      }

      id = R.id.textQuestion;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      id = R.id.tvInfoFavorites;
      TextView tvInfoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoFavorites == null) {
        break missingId;
      }

      // Reached only after all fourteen searches returned non-null views.
      return new ActivityFavoritesBinding((ConstraintLayout) rootView, BDelete, BNext, BPrev,
          FLAnswer, LLAnswer, SV1, bBreak, bannerYandex, coordinatorLayout, fabFavoritesExit,
          idNavigation, pBar1, textAnswer, textQuestion, tvInfoFavorites);
    }
    // getResourceName gives the package:type/entry form, so a missing tvInfoFavorites yields a
    // message ending in :id/tvInfoFavorites.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
