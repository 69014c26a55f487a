/*
 * Exposes the views of the rebus layout as typed fields. inflate builds the tree and calls bind,
 * which checks fifteen child ids in a fixed order and stores the cast root as coordinatorLayout.
 * It builds the holder only when every check passes; the first absent view ends binding with a
 * NullPointerException naming its id. The fields are final, so a binding keeps pointing at the
 * same views for its whole life.
 */
package valrovex.eugene.logicquestions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import valrovex.eugene.logicquestions.ProgressTextView;
import valrovex.eugene.logicquestions.R;

/**
 * Sixteen public references; here idNavigation is typed as a FrameLayout.
 */
public final class ActivityRebusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout FLAnswer;

  @NonNull
  public final LinearLayout LLAnswer;

  @NonNull
  public final ScrollView SV1;

  @NonNull
  public final Button bBreak;

  @NonNull
  public final Button bCoinsBreak;

  @NonNull
  public final BannerAdView bannerYandex;

  /**
   * Set from the root cast, not a search, so it is the object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final ImageView iViewCoin;

  @NonNull
  public final ImageView iViewStar;

  @NonNull
  public final FrameLayout idNavigation;

  @NonNull
  public final ProgressTextView pBar1;

  @NonNull
  public final ImageView piciV;

  @NonNull
  public final TextView textAnswer;

  @NonNull
  public final TextView textQuestion;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvStar;

  /**
   * Only bind calls this; no argument is checked here, since bind already rejected nulls.
   */
  private ActivityRebusBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout FLAnswer,
      @NonNull LinearLayout LLAnswer, @NonNull ScrollView SV1, @NonNull Button bBreak,
      @NonNull Button bCoinsBreak, @NonNull BannerAdView bannerYandex,
      @NonNull ConstraintLayout coordinatorLayout, @NonNull ImageView iViewCoin,
      @NonNull ImageView iViewStar, @NonNull FrameLayout idNavigation,
      @NonNull ProgressTextView pBar1, @NonNull ImageView piciV, @NonNull TextView textAnswer,
      @NonNull TextView textQuestion, @NonNull TextView tvCoin, @NonNull TextView tvStar) {
    this.rootView = rootView;
    this.FLAnswer = FLAnswer;
    this.LLAnswer = LLAnswer;
    this.SV1 = SV1;
    this.bBreak = bBreak;
    this.bCoinsBreak = bCoinsBreak;
    this.bannerYandex = bannerYandex;
    this.coordinatorLayout = coordinatorLayout;
    this.iViewCoin = iViewCoin;
    this.iViewStar = iViewStar;
    this.idNavigation = idNavigation;
    this.pBar1 = pBar1;
    this.piciV = piciV;
    this.textAnswer = textAnswer;
    this.textQuestion = textQuestion;
    this.tvCoin = tvCoin;
    this.tvStar = tvStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRebusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout attributes with no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRebusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout parameters and is
    // added to by hand when asked.
    View root = inflater.inflate(R.layout.activity_rebus, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    // A missing child surfaces from this call after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRebusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in a fixed order, so only the first absent id is reported: with both tvCoin and
    // tvStar missing, the message names tvCoin.
    missingId: {
      id = R.id.FLAnswer;
      // Null means no descendant carries the id; a view of a different class under it throws
      // ClassCastException at this assignment.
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

      id = R.id.bCoinsBreak;
      Button bCoinsBreak = ViewBindings.findChildViewById(rootView, id);
      if (bCoinsBreak == null) {
        break missingId;
      }

      id = R.id.bannerYandex;
      BannerAdView bannerYandex = ViewBindings.findChildViewById(rootView, id);
      if (bannerYandex == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise ClassCastException escapes here instead of
      // the missing-view message.
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.iViewCoin;
      ImageView iViewCoin = ViewBindings.findChildViewById(rootView, id);
      if (iViewCoin == null) {
        break missingId;
      }

      id = R.id.iViewStar;
      ImageView iViewStar = ViewBindings.findChildViewById(rootView, id);
      if (iViewStar == null) {
        break missingId;
      }

      id = R.id.idNavigation;
      FrameLayout idNavigation = ViewBindings.findChildViewById(rootView, id);
      if (idNavigation == null) {
        break missingId;
      }

      id = R.id.pBar1;
      ProgressTextView pBar1 = ViewBindings.findChildViewById(rootView, id);
      if (pBar1 == null) {
        break missingId;
      }

      id = R.id.piciV;
      ImageView piciV = ViewBindings.findChildViewById(rootView, id);
      if (piciV == null) {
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

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvStar;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      // Every one of the fifteen searches succeeded to get here.
      return new ActivityRebusBinding((ConstraintLayout) rootView, FLAnswer, LLAnswer, SV1, bBreak,
          bCoinsBreak, bannerYandex, coordinatorLayout, iViewCoin, iViewStar, idNavigation, pBar1,
          piciV, textAnswer, textQuestion, tvCoin, tvStar);
    }
    // Converts the id to its package:type/entry resource name, giving a message ending :id/piciV
    // when piciV is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
