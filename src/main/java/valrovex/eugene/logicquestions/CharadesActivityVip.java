/*
 * Runs one charades quiz screen. It shows the question at the 1-based position progress, hosts a
 * FourFragmentVip that takes the guess, and reacts to the numeric codes that fragment sends to
 * onButtonSelected. Coins, position, solved count and the rating flag are read from
 * SharedPreferences in onCreate and written back by saveText after each change. Scoring through
 * ThatsRight and the paid reveal both end in GotoGoto, which shows the answer dialog, may show an
 * interstitial or rating dialog, and advances progress. The next question is drawn only when that
 * dialog reports back through onCompleteAndGoto. Banner, interstitial and rewarded ads are loaded
 * here, and a completed rewarded view adds coins.
 */
package valrovex.eugene.logicquestions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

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
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import valrovex.eugene.logicquestions.databinding.ActivityTestBinding;

/**
 * The listener interfaces let the coins, rating, quit and answer dialogs and the answer fragment
 * call back into this activity, so the activity alone owns the coin and progress state.
 */
public class CharadesActivityVip extends AppCompatActivity implements GetCoins.OnCompleteListenerCoins, MyDialog.OnCompleteListenerOzen,
        FourFragmentVip.OnCompleteListener, MyDialog_Yes_No.OnCompleteListenerExit, MyDialog_Goto.OnCompleteListenerGoto {

    private ActivityTestBinding mBinding;

    private ProgressTextView progressTextView;

    /**
     * Holds the progress + 1 value at which an interstitial was last shown, so the same step
     * cannot trigger a second ad when progress is capped and stops moving.
     */
    private int oldprogress = 1;
    /**
     * Marks, per question index progress - 1, whether the answer has already been revealed or
     * scored. It is never saved, so a new launch starts with every entry false, and ThatsRight
     * pays nothing for an entry that is already true.
     */
    private boolean[] ViewAnswer = new boolean[MainActivity.MAXIMUMCHARADES];
    private ScrollView scrollview;
    TextView tvCoin;
    TextView tvStar;
    TextView textQuestion;
    TextView textAnswer;
    /**
     * 1-based question position. Every array access uses progress - 1, so the value must stay
     * between 1 and MAXIMUMCHARADES.
     */
    private int progress = 1;
    private int Coins = 0;
    private int QuantityCharades = 0;
    /**
     * Persisted flag: once the rating bonus has been granted it stays true, which blocks both the
     * bonus and the rating dialog.
     */
    private boolean StopOzen_CHARADES = false;
    private String[] Questions;
    private String[] Answer;
    private String[] GuessTheWords;

    Button bBreak;
    FourFragmentVip FourFragment;
    FragmentTransaction fTrans;
    ImageView iViewCoin;
    AnimationDrawable animationCoin;
    ImageView Level_Ok;
    ImageView piciV;

    DialogFragment dlgCoins;
    DialogFragment dlgOzen;
    DialogFragment dlgGoto;
    DialogFragment dlg_Yes_No;

    SharedPreferences sPref;
    /**
     * Preference file and keys shared by saveText and LoadCoinsProgressQuantity; renaming a key
     * orphans previously saved progress.
     */
    private final String APP_PREFERENCES = "mysettings";

    private final String SAVED_POSITION_CHARADES = "SAVED_POSITION_CHARADES";
    private final String SAVED_QUANTITY_CHARADES= "SAVED_QUANTITY_CHARADES";
    private final String SAVED_COINS = "SAVED_COINS";

    private final String STOP_OZEN_CHARADES = "STOP_OZEN_CHARADES";

    /**
     * Session-only guard so the rating dialog opens at most once per activity instance, even when
     * several trigger positions are reached.
     */
    private boolean StopSeeOzen = false;
    /**
     * True only while a rewarded ad is loaded and ready; ShowGetCoins forwards it so the coins
     * dialog knows whether watching an ad is possible.
     */
    private boolean LightRewardedYandex = false;

    public CharadesActivityVip() {
        super(R.layout.activity_test);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through view binding and set as content, so the id passed to the
        // super constructor is replaced here.
        mBinding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        Questions = getResources().getStringArray(R.array.CharadesQuestions);
        Answer = getResources().getStringArray(R.array.CharadesAnswer);
        GuessTheWords = getResources().getStringArray(R.array.CharadesGuessTheWords);

        // Must run before any view setup because progress selects the first question, the fragment
        // word and the answer text.
        LoadCoinsProgressQuantity();

        mInterstitialAdLoader = new InterstitialAdLoader(this);
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {

            @Override
            public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError error) {
            }
        });

        // Начало загрузки
        loadInterstitialAd();

        // The banner is requested only after the first layout pass, when coordinatorLayout has a
        // real width for getAdSize. The listener removes itself so the banner loads just once.
        mBinding.coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mBinding.coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mBannerAd = loadBannerAd(getAdSize());
                    }
                });

        mRewardedAdLoader = new RewardedAdLoader(this);
        mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {

            @Override
            public void onAdLoaded(@NonNull final RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;

                LightRewardedYandex = true;
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError error) {
                LightRewardedYandex = false;
            }
        });

        // Начало загрузки
        loadRewardedAd();

        tvStar = findViewById(R.id.tvStar);
        tvStar.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf"));
        tvCoin = findViewById(R.id.tvCoin);
        tvCoin.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf"));

        Level_Ok = findViewById(R.id.iViewLevelOK);
        Level_Ok.setVisibility(View.INVISIBLE);

        iViewCoin = findViewById(R.id.iViewCoin);
        iViewCoin.setBackgroundResource(R.drawable.coinanimation);
        animationCoin = (AnimationDrawable) iViewCoin.getBackground();
        animationCoin.setOneShot(true);

        piciV = findViewById(R.id.piciV);

        progressTextView = findViewById(R.id.pBar1);
        progressTextView.setMaxValue(MainActivity.MAXIMUMCHARADES);
        progressTextView.setValue(progress);

        textQuestion = findViewById(R.id.textQuestion);
        textQuestion.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf"));

        // The "%S" format upper-cases the text after RemoveNumber strips its numbered prefix.
        textQuestion.setText(String.format("%S", RemoveNumber(Questions[progress - 1])));

        // TypeContainer 8 and the word in STR9 configure the answer fragment. COINS passes the
        // current balance so the fragment can check it before paid actions.
        FourFragment = new FourFragmentVip();
        Bundle parametres = new Bundle();
        parametres.putInt("TypeContainer", 8);
        parametres.putString("STR9", String.format("%S", RemoveNumber(GuessTheWords[progress - 1])));
        parametres.putInt("COINS", getCoins());
        FourFragment.setArguments(parametres);
        fTrans = getSupportFragmentManager().beginTransaction();
        fTrans.replace(R.id.idNavigation, FourFragment);
        fTrans.addToBackStack(null);
        fTrans.commit();

        bBreak = findViewById(R.id.bBreak);

        textAnswer = findViewById(R.id.textAnswer);
        textAnswer.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf"));

        // ViewAnswer has just been allocated with all entries false, so the answer views start
        // hidden here; the reveal branch is kept in step with ShowAnswer.
        if (ViewAnswer[progress - 1]) {
            bBreak.setEnabled(true);
            bBreak.setVisibility(View.VISIBLE);
            textAnswer.setEnabled(true);
            textAnswer.setVisibility(View.VISIBLE);
            textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));
        }
        else {
            bBreak.setEnabled(false);
            bBreak.setVisibility(View.GONE);
            textAnswer.setEnabled(false);
            textAnswer.setVisibility(View.GONE);
        }

        scrollview = findViewById(R.id.SV1);

        ShowStarAndCoin();

        // From API 33 back presses go through the dispatcher callback and open the quit dialog
        // instead of leaving at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    openQuitDialog();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Below API 33, back saves state, returns result 444 and finishes without asking. On newer
        // versions super routes the press to the callback registered in onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            saveText();
            setResult(444, new Intent());
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are detached and the loaders nulled, so late ad callbacks do not reach a
        // destroyed activity and loadRewardedAd or loadInterstitialAd become no-ops.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        if (mRewardedAdLoader != null) {
            mRewardedAdLoader.setAdLoadListener(null);
            mRewardedAdLoader = null;
        }
        destroyRewardedAd();
        if (mInterstitialAdLoader != null) {
            mInterstitialAdLoader.setAdLoadListener(null);
            mInterstitialAdLoader = null;
        }
        destroyInterstitialAd();
    }

    private void destroyRewardedAd() {
        if (mRewardedAd != null) {
            mRewardedAd.setAdEventListener(null);
            mRewardedAd = null;
        }
    }

    private void destroyInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(null);
            mInterstitialAd = null;
        }
    }

    /**
     * Drops everything up to and including the first dot and the character after it. For example
     * "12. Word" has its dot at index 2, the substring starts at 4 and returns "Word". With no
     * dot, indexOf gives -1, so only the first character is dropped.
     */
    String RemoveNumber(String str){
        return str.substring(str.indexOf(".") + 2, str.length());
    }

    @Override
    public void onButtonSelected(int position_Button) {
        // Dispatches on codes sent by the answer fragment. Most branches update coins, refresh the
        // header and call saveText so a crash does not lose the change.
        switch(position_Button) {
            case 66:
            case 77:
                //Отвеить на вопрос и показать следующий
                if (!FourFragment.isQuantityAnswerStop()) {
                    if (FourFragment.isRightAnswer()) {
                        FourFragment.setQuantityAnswerStop(true);
                        ThatsRight(1);
                        saveText();
                    } else {
                        FourFragment.setQuantityAnswerStop(true);
                        ThatsRight(-1);
                        saveText();
                    }
                }
                break;
            case 11:
                //Показать ответ и перейти к следующему заданию
                if (getCoins() > 6) {
                    ViewAnswer[progress - 1] = true;
                    if (!FourFragment.isPressWord()) {
                        setCoins(getCoins() - 7);
                    }
                    else {
                        setCoins(getCoins() - 7);
                    }

                    FourFragment.setCoins(getCoins());

                    ShowAnswer();

                    textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));

                    // Advances to the next question through the answer dialog without passing
                    // through ThatsRight, so no solved count is added.
                    GotoGoto();
                } else {
                    MyToast.makeText(CharadesActivityVip.this, "У Вас недостаточно виртуальных\n\n" + "монеток!", Toast.LENGTH_LONG).show();

                    ShowGetCoins();
                }
                ShowStarAndCoin();
                saveText();
                break;
            // Codes 777 and 5111 score the question with 2 coins through ThatsRight.
            case 777:
                ThatsRight(2);
                saveText();
                break;
            case 666:
                MyToast.makeText(CharadesActivityVip.this, "У Вас недостаточно виртуальных\n\n" + "монеток!", Toast.LENGTH_LONG).show();

                ShowGetCoins();
                break;
            // Codes 9111 and 6111 each charge 1 coin without moving on. setCoins clamps the
            // balance at 0.
            case 9111:
                setCoins(getCoins() - 1);
                FourFragment.setCoins(getCoins());
                ShowStarAndCoin();
                saveText();
                break;
            case 6111:
                setCoins(getCoins() - 1);
                FourFragment.setCoins(getCoins());
                ShowStarAndCoin();
                saveText();
                break;
            // A zero award reveals the answer in ThatsRight but does not raise the solved count.
            case 8111:
                ThatsRight(0);
                saveText();
                break;
            case 5111:
                ThatsRight(2);
                saveText();
                break;
            default:
        }
    }

    /**
     * The coins dialog cannot be dismissed by touching outside it. VIEWADS tells it whether a
     * rewarded ad is ready, and its choice comes back through onCompleteCoinsShow.
     */
    void ShowGetCoins(){
        dlgCoins = new GetCoins();
        dlgCoins.setCancelable(false);
        Bundle parameters = new Bundle();

        parameters.putInt("COINS", getCoins());

        if(isLightRewardedYandex()){
            parameters.putBoolean("VIEWADS", true);
        }
        else{
            parameters.putBoolean("VIEWADS", false);
        }

        dlgCoins.setArguments(parameters);
        dlgCoins.show(getSupportFragmentManager(), "dlgCoins");
    }

    /**
     * Shows the current answer in a non-cancellable dialog before progress is advanced, so the
     * dialog text belongs to the question just finished.
     */
    void GotoGoto(){

        dlgGoto = new MyDialog_Goto();

        Bundle parameters = new Bundle();
        parameters.putString("TEXTANSWER", String.format("%S", RemoveNumber(Answer[progress - 1])));
        dlgGoto.setArguments(parameters);

        dlgGoto.setCancelable(false);
        dlgGoto.show(getSupportFragmentManager(), "dlgGoto");

        int ad;

        // Interstitials appear every 5th step below position 50 and every 4th step from then on.
        // For example, progress 9 gives (9 + 1) % 5 == 0, so an ad is shown and oldprogress
        // becomes 10.
        if(progress >= 50){
            ad = 4;
        }else{
            ad = 5;
        }

        if ((progress + 1) % ad == 0 && oldprogress != progress + 1) {
            showVideo();
            oldprogress = progress + 1;
        }
        // With ad at 5 below 50 the first trigger is position 12. At 50 and above, 7 + ad is 11
        // and can never match, so only 77 and 101 apply there.
        if(progress == 7 + ad || progress == 77 || progress == 101){
            if(!isStopOzen_CHARADES() && !StopSeeOzen){
                StopSeeOzen = true;
                dlgOzen = new MyDialog();
                dlgOzen.show(getSupportFragmentManager(), "dlgOzen");
            }
        }

        // Capped at MAXIMUMCHARADES, so at the last question progress stays put and the same
        // question is shown again.
        progress = progress + 1;

        if (progress > MainActivity.MAXIMUMCHARADES) {
            progress = MainActivity.MAXIMUMCHARADES;
        }

        saveText();
    }

    /**
     * Called after the answer dialog closes; by then progress already points at the next question,
     * so the header, texts and a fresh fragment all use the new index.
     */
    void ShowQuestionsAndAnswer(){
        ShowAnswer();

        progressTextView.setValue(progress);

        textQuestion.setText(String.format("%S", RemoveNumber(Questions[progress - 1])));

        textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));

        ShowQuestionsFragment();
    }

    /**
     * Shows or hides the answer block based on ViewAnswer at the current index. When shown, it
     * animates bBreak and posts the scroll so it runs after the new views are laid out.
     */
    void ShowAnswer() {
        if (ViewAnswer[progress - 1]) {
            bBreak.setEnabled(true);
            bBreak.setVisibility(View.VISIBLE);
            textAnswer.setEnabled(true);
            textAnswer.setVisibility(View.VISIBLE);

            new AnimObject.AnimObjectQ(CharadesActivityVip.this, bBreak);

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                }
            };
            scrollview.post(r);
        } else {
            bBreak.setEnabled(false);
            bBreak.setVisibility(View.GONE);
            textAnswer.setEnabled(false);
            textAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new FourFragmentVip and replaces the old one, so the FourFragment field
     * must be reassigned here before any later setCoins call reaches it.
     */
    void ShowQuestionsFragment(){
        FourFragment = new FourFragmentVip();
        Bundle parametres = new Bundle();

        parametres.putInt("TypeContainer", 8);

        parametres.putString("STR9", String.format("%S", RemoveNumber(GuessTheWords[progress - 1])));

        parametres.putInt("COINS", getCoins());
        FourFragment.setArguments(parametres);

        fTrans = getSupportFragmentManager().beginTransaction();
        fTrans.replace(R.id.idNavigation, FourFragment);
        fTrans.addToBackStack(null);
        fTrans.commit();

    }

    /**
     * pluscoins is 1 for a right guess, -1 for a wrong one, 0 for a free reveal and 2 for the 777
     * or 5111 codes. Nothing changes if the question was already revealed. Only values of 1 or
     * more raise the solved count, and every call ends in GotoGoto.
     */
    void ThatsRight(int pluscoins){
        if(!ViewAnswer[progress - 1]){
            setCoins(getCoins() + pluscoins);
            FourFragment.setCoins(getCoins());
            ShowStarAndCoin();

            if(pluscoins == 0){
                ViewAnswer[progress - 1] = true;
                ShowAnswer();
                textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));
            }

            if(pluscoins >= 1){
                ViewAnswer[progress - 1] = true;
                setQuantityCharades(getQuantityCharades() + 1);
                ShowAnswer();
                textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));
                ShowStarAndCoin();
            }
        }

        GotoGoto();
    }

    public void onCompleteOzen(int position_Button) {
        // A rating of 4 or more grants 7 coins once and sets the persisted flag; any lower rating,
        // or a repeat, only shows a thank-you toast.
        if(position_Button >= 4 && !isStopOzen_CHARADES()){
            setStopOzen_CHARADES(true);

            MyToast.makeText(CharadesActivityVip.this, "Спасибо за Ваш отзыв !" + " \n\n" + "Вы получили 7" + " " + "виртуальных" + " \n\n" + "монеток", Toast.LENGTH_LONG).show();

            setCoins(getCoins() + 7);
            FourFragment.setCoins(getCoins());
            ShowStarAndCoin();
            saveText();
        }
        else{
            final Toast toast = MyToast.makeText(CharadesActivityVip.this, "Спасибо за Ваш отзыв !\n\n" + " Мы старались для Вас!", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void onCompleteCoins(int position_Button) {
    }

    /**
     * Runs when the answer dialog is closed, and is what actually moves the screen to the next
     * question.
     */
    public void onCompleteAndGoto(int position_Button) {
        ShowQuestionsAndAnswer();
    }

    /**
     * The coin animation is one-shot, so it has to be stopped and started again to replay on each
     * refresh. The null checks let this run even if a header view is not in the layout.
     */
    void ShowStarAndCoin() {
        TextView tvS = findViewById(R.id.tvStar);
        TextView tvC = findViewById(R.id.tvCoin);

        if (tvS != null) {
            tvS.setText(String.valueOf(getQuantityCharades()));
            animationCoin.stop();
            animationCoin.start();
        }

        if (tvC != null) {
            tvC.setText(String.valueOf(getCoins()));
        }
    }

    /**
     * commit writes synchronously, so the saved values are on disk before finish() in the exit
     * paths.
     */
    void saveText(){
        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor edt = sPref.edit();

        edt.putInt(SAVED_POSITION_CHARADES, progress);
        edt.putInt(SAVED_QUANTITY_CHARADES, getQuantityCharades());
        edt.putInt(SAVED_COINS, getCoins());
        edt.putBoolean(STOP_OZEN_CHARADES, isStopOzen_CHARADES());
        edt.commit();
    }

    private void openQuitDialog() {
        dlg_Yes_No = new MyDialog_Yes_No();

        dlg_Yes_No.setCancelable(false);
        Bundle parameters = new Bundle();

        // The quit dialog cannot be cancelled; whichever button is pressed, onCompleteExit saves
        // and finishes.
        parameters.putString("TextDialog", "Вы хотите перейти" + " " + "на" + " " + "главную" + " " + "страницу" + " " + "приложения" + " " + "?");
        dlg_Yes_No.setArguments(parameters);

        dlg_Yes_No.show(getSupportFragmentManager(), "dlg_Yes_No");
    }

    public void onCompleteExit(int position_Button) {
        saveText();
        setResult(444, new Intent());
        finish();
    }

    /**
     * Defaults used when nothing has been saved yet: 0 coins, position 1, 0 solved, and the rating
     * flag off.
     */
    void LoadCoinsProgressQuantity(){
        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        setCoins(sPref.getInt(SAVED_COINS, 0));
        progress = sPref.getInt(SAVED_POSITION_CHARADES, 1);
        setQuantityCharades(sPref.getInt(SAVED_QUANTITY_CHARADES, 0));
        setStopOzen_CHARADES(sPref.getBoolean(STOP_OZEN_CHARADES, false));
    }

    /**
     * Passes plus straight to setCoins, so it replaces the balance rather than adding to it, and
     * then syncs the fragment and saves.
     */
    void AddCoinsAndShowCoins(int plus){

        setCoins(plus);

        FourFragment.setCoins(getCoins());
        ShowStarAndCoin();
        saveText();
    }

//    ------------------------ INTEGRATION_YANDEX --------------------------

    private RewardedAdLoader mRewardedAdLoader = null;
    private RewardedAd mRewardedAd = null;

    /**
     * Does nothing after onDestroy has nulled the loader. The loaded ad arrives through the
     * listener set in onCreate.
     */
    private void loadRewardedAd() {
        if (mRewardedAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(getString(R.string.yandex_rewarded)).build();
            mRewardedAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Does nothing if no rewarded ad has been loaded. After a dismissal or a failure to show, the
     * next ad is requested so the coins dialog can offer it again.
     */
    private void showAdRewarded() {
        if (mRewardedAd != null) {

            mRewardedAd.setAdEventListener(new RewardedAdEventListener() {
                @Override
                public void onAdShown() {
                }

                // Колбек, вызываемый при неудачном запуске показа рекламы.
                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    loadRewardedAd();
                }

                @Override
                public void onAdDismissed() {
                    if (mRewardedAd != null) {
                        mRewardedAd.setAdEventListener(null);
                        mRewardedAd = null;
                    }

                    LightRewardedYandex = false;
                    loadRewardedAd();
                }

                @Override
                public void onAdClicked() {
                    // Вызывается при регистрации клика пользователя по объявлению.
                }

                // Колбек, вызываемый при срабатывании вознаграждения.
                @Override
                public void onRewarded(@NonNull Reward reward) {
                    //вот таким образом будет происходить зачисление коинов пользователю после просмотра видео
                    TakeCoins(reward.getAmount());
                }

                @Override
                public void onAdImpression(ImpressionData impressionData) {
                    // Колбек, вызываемый после показа рекламы. Сообщает об оплате показа рекламы.
                }

            });

            // Показываем объявление.
            mRewardedAd.show(this);
        }
    }

    /**
     * Adds a fixed 5 coins whatever the reward amount is. rewardedAmount + 3 only chooses the
     * plural form for the toast text.
     */
    void TakeCoins(int rewardedAmount){
        setCoins(getCoins() + 5);
        ShowStarAndCoin();
        saveText();
        FourFragment.setCoins(getCoins());

        MyToast.makeText(CharadesActivityVip.this, "Вы получили" + " \n\n" + String.valueOf(5) + " " + getResources().getQuantityString(R.plurals.VirtCoins, rewardedAmount + 3), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCompleteCoinsShow(boolean showads) {
        // The ready flag is cleared before showing, so the coins dialog will not offer an ad again
        // until a new one has loaded.
        if(showads){
            LightRewardedYandex = false;
            showAdRewarded();
        }
    }

//    ------------------------ YANDEX MOBILE ADS  --------------------------

    private BannerAdView mBannerAd = null;
    /**
     * Reuses the banner view from the layout instead of creating one. If it finishes loading after
     * the activity is destroyed, it is destroyed at once.
     */
    private BannerAdView loadBannerAd(final BannerAdSize adSize) {
        final BannerAdView bannerAdView = mBinding.bannerYandex;
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(getString(R.string.yandex_banner));
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed()) {
                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                    }
                    return;
                }
            }

            // Ошибка при загрузке, AdRequestError содержит детали
            // и может быть использована для понимания причин неудачи.
            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError error) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {
                // Вызывается при открытии внешнего браузера или другого приложения, когда касаются
                // из баннера. Его приложение уходит на задний план.
            }

            @Override
            public void onReturnedToApplication() {
                // Вызывается при закрытии внешнего браузера или другого приложения, и пользователь
                // возвращается в ваше приложение.
            }

            @Override
            public void onImpression(@Nullable final ImpressionData impressionData) {
                // Вызывается, когда объявление засчитано.
            }

        });

        // Инициализация объекта AdRequest.
        final AdRequest request = new AdRequest.Builder().build();

        // Загрузка объявления.
        bannerAdView.loadAd(request);

        return bannerAdView;
    }

    private BannerAdSize getAdSize() {
        // Определяем ширину экрана в dp. Определяется на оба режима - портретный и ландшафтный.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidthPixels = mBinding.coordinatorLayout.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // Converts pixels to dp for the sticky size. For example, 1080 px at density 2.75 gives
        // Math.round(392.7) = 393 dp. A zero width before layout falls back to the full screen
        // width.
        int adWidth = Math.round(adWidthPixels / displayMetrics.density);

        return BannerAdSize.stickySize(CharadesActivityVip.this, adWidth);
    }

    private InterstitialAdLoader mInterstitialAdLoader = null;
    private InterstitialAd mInterstitialAd = null;
    private void loadInterstitialAd() {
        if (mInterstitialAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(getString(R.string.yandex_interstitial)).build();
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Shown only if an interstitial is already loaded. A dismissal drops it and requests the next
     * one, while a failed show leaves it in place for a later try.
     */
    private void showVideo() {

        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Called when ad is shown.
                }

                @Override
                public void onAdFailedToShow(@NonNull final AdError adError) {
                    // Called when an InterstitialAd failed to show.
                }

                @Override
                public void onAdDismissed() {

                    if (mInterstitialAd != null) {
                        mInterstitialAd.setAdEventListener(null);
                        mInterstitialAd = null;
                    }

                    loadInterstitialAd();
                }

                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                }

                @Override
                public void onAdImpression(@Nullable final ImpressionData impressionData) {
                    // Called when an impression is recorded for an ad.
                }
            });
            mInterstitialAd.show(CharadesActivityVip.this);
        }
    }

    private int getCoins() {
        return Coins;
    }

    /**
     * Clamps the balance at 0, so deductions such as a wrong guess on 0 coins never produce a
     * negative value.
     */
    private void setCoins(int coins) {
        if (coins > 0) {
            Coins = coins;
        } else {
            Coins = 0;
        }
    }

    public int getQuantityCharades() {
        return QuantityCharades;
    }

    public void setQuantityCharades(int getQuantityCharades) {
        this.QuantityCharades = getQuantityCharades;
    }

    public boolean isLightRewardedYandex() {
        return LightRewardedYandex;
    }

    public void setLightRewardedYandex(boolean lightRewardedYandex) {
        this.LightRewardedYandex = lightRewardedYandex;
    }

    public boolean isStopOzen_CHARADES() {
        return StopOzen_CHARADES;
    }

    public void setStopOzen_CHARADES(boolean stopOzen_CHARADES) {
        StopOzen_CHARADES = stopOzen_CHARADES;
    }
}
