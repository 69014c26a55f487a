/*
 * Shows the user's favorite questions one at a time with their answers, lets them step through the
 * list and delete entries, and returns the edited list to the caller. The favorites arrive in the
 * "SAVED_FAVORITES" extra as a ';'-separated string of 1-based question numbers. Each entry
 * indexes the Questions and Answer string arrays, and progress_favorites is the 1-based position
 * in that list. Any click may first show an interstitial ad, and a banner loads once the layout
 * has a width. Back, the exit button and emptying the list each leave through openQuitDialog,
 * which saves the list and sets the result before finishing.
 */
package valrovex.eugene.logicquestions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import valrovex.eugene.logicquestions.databinding.ActivityFavoritesBinding;

public class FavotitesActivity extends AppCompatActivity implements View.OnClickListener {

    Button BPrev, BNext, BDelete;
    FloatingActionButton MyfabFavoritesExit;
    Button bBreak;
    TextView textQuestion, textAnswer;
    TextView tvInfoFavorites;
    private ProgressTextView progressTextView;
    ProgressBar pBar1;
    private ActivityFavoritesBinding mBinding;
    /**
     * 1-based position within arrStringFavorites; the click handlers keep it between 1 and the
     * array length.
     */
    private int progress_favorites = 1;
    /**
     * Remembers the value progress_favorites + 1 at which an interstitial was last triggered, so
     * the same position does not trigger it twice in a row.
     */
    private int oldprogress_favorites = 1;
    SharedPreferences sPref;
    private String strFavorites;
    /**
     * Split form of strFavorites; split drops the trailing empty piece, so "3;7;9;" gives three
     * entries.
     */
    String[] arrStringFavorites;
    private final String SAVED_POSITION = "SAVED_POSITION";
    private String[] Questions, Answer;

    private BannerAdView mBannerAd = null;
    /**
     * Set by the loader callback when an ad is ready; null before the first load and again after
     * an ad is dismissed.
     */
    private InterstitialAd mInterstitialAd = null;
    private InterstitialAdLoader mInterstitialAdLoader = null;

    @Override
    public void onBackPressed() {

        // Below Android 13 the quit path runs from here; from 13 on, the dispatcher callback
        // registered in onCreate calls openQuitDialog instead.
        if(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
            openQuitDialog();
        }
        super.onBackPressed();
    }

    @Override
    public void onPause(){

        super.onPause();

    }


    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner and detaches the ad listeners so that late ad callbacks no longer
        // reach this activity.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }

        if (mInterstitialAdLoader != null) {
            mInterstitialAdLoader.setAdLoadListener(null);
            mInterstitialAdLoader = null;
        }
        destroyInterstitialAd();
    }

    private void destroyInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(null);
            mInterstitialAd = null;
        }
    }

    public FavotitesActivity(){
        super(R.layout.activity_favorites);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityFavoritesBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        Questions = getResources().getStringArray(R.array.Questions);
        Answer = getResources().getStringArray(R.array.Answer);

        Intent intent = getIntent();
        // Starting position in the list, defaulting to the first entry; it has to lie between 1
        // and the number of favorites.
        progress_favorites = intent.getIntExtra("ChoiceNumber",1);

        strFavorites = intent.getStringExtra("SAVED_FAVORITES");
        // Throws if the caller passed no favorites string; every piece must parse as a question
        // number from 1 to Questions.length.
        arrStringFavorites = strFavorites.split(";");

        BPrev = findViewById(R.id.BPrev);
        BPrev.setTypeface(Typefaces.get(this,"fonts/cg_bolt.ttf"));
        BPrev.setOnClickListener(this);

        BNext = findViewById(R.id.BNext);
        BNext.setTypeface(Typefaces.get(this,"fonts/cg_bolt.ttf"));
        BNext.setOnClickListener(this);

        BDelete = findViewById(R.id.BDelete);
        BDelete.setTypeface(Typefaces.get(this,"fonts/cg_bolt.ttf"));
        BDelete.setOnClickListener(this);

        tvInfoFavorites = findViewById(R.id.tvInfoFavorites);
        tvInfoFavorites.setTypeface(Typefaces.get(this,"fonts/1.ttf"));

        MyfabFavoritesExit = findViewById(R.id.fabFavoritesExit);
        MyfabFavoritesExit.setOnClickListener(this);

        progressTextView = findViewById(R.id.pBar1);
        progressTextView.setMaxValue(arrStringFavorites.length);
        progressTextView.setValue(progress_favorites);
        textQuestion = findViewById(R.id.textQuestion);
        textQuestion.setTypeface(Typefaces.get(this,"fonts/cg_bolt.ttf"));
        // Entries are 1-based question numbers, hence the -1 for the array index; %S upper-cases
        // the text after RemoveNumber strips its leading number.
        textQuestion.setText(String.format("%S",RemoveNumber(Questions[(Integer.valueOf(arrStringFavorites[progress_favorites-1]) - 1 )])));
        textAnswer = findViewById(R.id.textAnswer);
        textAnswer.setTypeface(Typefaces.get(this,"fonts/cg_bolt.ttf"));
        textAnswer.setText(String.format("%S",RemoveNumber(Answer[(Integer.valueOf(arrStringFavorites[progress_favorites-1]) - 1 )])));

        // The listener only stores a loaded ad for showVideo; a failed load leaves mInterstitialAd
        // null, so no ad is shown.
        mInterstitialAdLoader = new InterstitialAdLoader(this);
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
            }
        });
        loadInterstitialAd();

        // Yandex Banner

        mBinding.coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself makes the banner load only once, on the first layout pass, when
                // the coordinator layout has a real width for getAdSize.
                mBinding.coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mBannerAd = loadBannerAd(getAdSize());
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    openQuitDialog();
                }
            });
        }

    }

    /**
     * Drops the numbering prefix up to the first '.' and the character after it: in "12. Text" the
     * '.' is at index 2, so the substring starts at 4 and yields "Text".
     */
    String RemoveNumber(String sRemoveNumber) {
        return sRemoveNumber.substring(sRemoveNumber.indexOf(".") + 2, sRemoveNumber.length());
    }

    /**
     * Redraws the progress indicator and both texts for the current position; callers must clamp
     * progress_favorites first.
     */
    void ShowQuestionsAndAnswer() {
        progressTextView.setValue(progress_favorites);
        textQuestion.setText(String.format("%S",RemoveNumber(Questions[(Integer.valueOf(arrStringFavorites[progress_favorites-1]) - 1 )])));
        textAnswer.setText(String.format("%S",RemoveNumber(Answer[(Integer.valueOf(arrStringFavorites[progress_favorites-1]) - 1 )])));
    }

    @Override
    public void onClick(View view) {

        // Ads come every 6 positions below 50 and every 5 from 50 on. The check runs on every
        // click, before the position changes: at position 5, 5+1 is divisible by 6, so the ad
        // shows and 6 is remembered. Returning to 5 does not show it again until another position
        // has been recorded.
        int cadence = 5;
        if (progress_favorites < 50) {
            cadence = 6;
        }
        if (((progress_favorites + 1) % cadence == 0) && (oldprogress_favorites != progress_favorites + 1)) {
            showVideo();
            oldprogress_favorites = progress_favorites + 1;
        }

        switch (view.getId()) {
            case R.id.BPrev:

                progress_favorites--;

                // Clamped at the first entry, so Prev on position 1 just redraws it.
                if (progress_favorites < 1 ) {
                    progress_favorites = 1;
                }
                ShowQuestionsAndAnswer();
                break;
            case R.id.BNext:

                progress_favorites++;

                // Clamped at the last entry, so Next on the last position just redraws it.
                if (progress_favorites > arrStringFavorites.length) {
                    progress_favorites = arrStringFavorites.length;
                }
                ShowQuestionsAndAnswer();
                break;
            case R.id.BDelete:

                String sStringFavoritesUp = "";

                // With a single entry left, deleting empties the list and leaves the screen
                // instead of redrawing.
                if (arrStringFavorites.length > 1) {

                    // Position of the entry being removed, before the current position is shifted
                    int deletedPosition = progress_favorites;

                    // Deleting the last entry moves back one; otherwise the position stays and the
                    // following entry slides into it. For example, [3,7,9] at position 2 becomes
                    // [3,9], still at 2, showing 9. At position 3 it becomes [3,7] at position 2.
                    if (progress_favorites == arrStringFavorites.length)
                        progress_favorites--;

                    for (int i=0; i < arrStringFavorites.length; i++) {
                        if (deletedPosition != (i + 1)) {
                            sStringFavoritesUp = sStringFavoritesUp + arrStringFavorites[i] + ";";
                        }
                    }
                    strFavorites = sStringFavoritesUp;
                    // Stored right away, not only on exit, so the preferences match the list after
                    // each deletion.
                    saveText();
                    arrStringFavorites = strFavorites.split(";");
                    progressTextView.setMaxValue(arrStringFavorites.length);
                    progressTextView.setValue(progress_favorites);
                    ShowQuestionsAndAnswer();

                } else {
                    strFavorites = "";
                    // Splitting "" yields one empty element, so the array still has length 1 here.
                    arrStringFavorites = strFavorites.split(";");
                    MyToast.makeText(this, "Раздел \"Избранное\" пуст!", Toast.LENGTH_LONG).show();

                    openQuitDialog();
                }

                break;
            case R.id.fabFavoritesExit:
                openQuitDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the current favorites string to the "mysettings" preferences; commit writes
     * synchronously, so the value is stored before openQuitDialog finishes the activity.
     */
    void saveText() {
        sPref = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("SAVED_FAVORITES", strFavorites);
        ed.commit();
    }

    /**
     * Shared exit path. It saves the list, hands it back under "strFavorites" with result code 777
     * for the caller, then finishes.
     */
    private void openQuitDialog() {

        saveText();
        Intent intent = new Intent();
        intent.putExtra("strFavorites", strFavorites);
        setResult(777, intent);
        finish();
    }

    private BannerAdView loadBannerAd(BannerAdSize adSize) {
        final BannerAdView bannerAdView = mBinding.bannerYandex;
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(getString(R.string.yandex_banner));

        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // If the activity was destroyed while the banner was loading, the banner is
                // released rather than kept.
                if (isDestroyed()) {
                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }

            @Override
            public void onImpression(@Nullable final ImpressionData impressionData) {
            }
        });

        final AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        return bannerAdView;
    }

    /**
     * Converts the container width from pixels to dp for the sticky banner size: 1080 px at
     * density 2.75 gives 392.7, rounded to 393.
     */
    private BannerAdSize getAdSize() {
        // Determine the width of the banner.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidthPixels = mBinding.coordinatorLayout.getWidth();

        if (adWidthPixels == 0) {
            // If the ad hasn't been laid out, use the width of the screen instead.
            adWidthPixels = displayMetrics.widthPixels;
        }

        final int adWidth = Math.round(adWidthPixels / displayMetrics.density);
        // Get Adaptive ad size and return for setting on the ad view.
        return BannerAdSize.stickySize(this, adWidth);
    }

    /**
     * Does nothing once onDestroy has cleared the loader; the result arrives through the listener
     * set in onCreate.
     */
    private void loadInterstitialAd() {
        if (mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(getString(R.string.yandex_interstitial)).build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    private void showVideo() {

        // With no ad loaded nothing is shown, yet onClick still records the position as used.
        final InterstitialAd interstitialAd = mInterstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Called when ad is shown.
                }

                @Override
                public void onAdFailedToShow(@NonNull final AdError adError) {
                    // Called when InterstitialAd failed to show.
                }

                @Override
                public void onAdDismissed() {
                    // The dismissed ad is dropped and a new one requested, so a later qualifying
                    // click can show it if loading succeeds.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.setAdEventListener(null);
                        mInterstitialAd = null;
                    }
                    loadInterstitialAd();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdImpression(@Nullable final ImpressionData impressionData) {
                }
            });
            interstitialAd.show(this);
        }
    }
}
