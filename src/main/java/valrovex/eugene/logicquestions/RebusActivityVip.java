/*
 * Runs one screen of a picture-rebus quiz. Questions, answers and guess words come from parallel
 * resource arrays, and the position, coin count, solved count and review flag come from
 * SharedPreferences. The current question is shown as a picture plus a FourFragmentVip keyboard
 * fragment. That fragment reports presses through numeric codes in onButtonSelected, which changes
 * coins, reveals the answer and calls GotoGoto. GotoGoto advances progress and opens a dialog
 * whose callback redraws the next question. Yandex Mobile Ads supply a banner, a periodic
 * interstitial and a rewarded ad offered through the GetCoins dialog, and every state change is
 * written back with saveText.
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

import valrovex.eugene.logicquestions.databinding.ActivityRebusBinding;

public class RebusActivityVip extends AppCompatActivity implements GetCoins.OnCompleteListenerCoins, MyDialog.OnCompleteListenerOzen, FourFragmentVip.OnCompleteListener, MyDialog_Yes_No.OnCompleteListenerExit, MyDialog_Goto.OnCompleteListenerGoto {
    /**
     * The three resource arrays are read in onCreate and indexed by progress - 1. Each entry
     * carries a prefix ending in a period and one more character, which RemoveNumber strips before
     * display.
     */
    private String[] Questions; // заголовок всех вопросов и имени картинки
    private String[] GuessTheWords;
    /**
     * Per-question flags that record whether the answer is revealed, indexed by progress - 1. They
     * are not written to or read from preferences, so a new instance starts with every flag false.
     */
    private boolean[] ViewAnswer = new boolean[MainActivity.MAXIMUMREBUS];
    private String[] Answer; // Ответ в кнопке
    private ProgressTextView progressTextView;
    private ActivityRebusBinding mBinding;
    SharedPreferences sPref;
    ImageView iViewCoin; //анимация монеток
    FragmentTransaction fTrans;//модуль для клавиатуры
    AnimationDrawable animationCoin;//анимация монеток
    DialogFragment dlgCoins;
    DialogFragment dlgOzen;//Отзыв
    DialogFragment dlg_Yes_No;//диалог подтверждений при выходе
    DialogFragment dlgGoto;
    private ScrollView scrollview;
    Button bBreak; // Кнопка с ответом вопроса
    TextView textQuestion, textAnswer, tvStar, tvCoin; // Кнопки с вопросом и всплывающим ответом
    ImageView piciV;// Кнопки с местом для картинки
    FourFragmentVip FourFragment;//вызов для клавиатуры, 4й фрагмент умных подсказок

    private BannerAdView mBannerAd;

    private InterstitialAd mInterstitialAd;
    private InterstitialAdLoader mInterstitialAdLoader;

    private RewardedAd mRewardedAd;
    private RewardedAdLoader mRewardedAdLoader;



    /**
     * Holds the question number (progress + 1) at which GotoGoto last triggered an interstitial,
     * so the same step does not trigger it twice.
     */
    private int oldprogress = 1;
    /**
     * progress is 1-based and must stay between 1 and the array lengths. Coins is kept
     * non-negative by setCoins, and QuantityRebus counts rebuses solved with a correct hint.
     */
    private int progress = 1, Coins = 0, QuantityRebus = 0;
    private boolean StopOzen_REBUS = false;//показывать отзыв только один раз
    //ключи
    private final String APP_PREFERENCES = "mysettings",
            SAVED_COINS = "SAVED_COINS",
            SAVED_POSITION_REBUS = "SAVED_POSITION_REBUS",
            SAVED_QUANTITY_REBUS = "SAVED_QUANTITY_REBUS",
            STOP_OZEN_REBUS = "STOP_OZEN_REBUS";

    /**
     * Session-only counterpart of StopOzen_REBUS. It is not saved, so the review dialog appears at
     * most once per activity instance.
     */
    private boolean StopSeeOzen = false;
    /**
     * True only while a loaded rewarded ad is waiting to be shown. ShowGetCoins passes it to the
     * dialog as VIEWADS.
     */
    private boolean  LightRewardedYandex = false;


    public RebusActivityVip() {
        super(R.layout.activity_rebus);

        mBannerAd = null;
        mInterstitialAd = null;
        mInterstitialAdLoader = null;
        mRewardedAd = null;
        mRewardedAdLoader = null;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content comes from the view binding, so mBinding views and the findViewById lookups
        // below refer to the same inflated layout.
        mBinding = ActivityRebusBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        Questions = getResources().getStringArray(R.array.RebusQuestions); // Заголовок вопроса и картинки
        Answer = getResources().getStringArray(R.array.RebusAnswer); // Ответы на ребусы
        GuessTheWords = getResources().getStringArray(R.array.RebusGuessTheWords); // Ответы на ребусы

        // Must run before any array indexing below, because it sets progress, which picks the
        // picture, guess word and answer.
        LoadCoinsProgressQuantity();

        // создание Ad unit
        mInterstitialAdLoader = new InterstitialAdLoader(this);
        mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
            }
        });
        // The interstitial is preloaded here so it can already be ready when GotoGoto first calls
        // showVideo.
        loadInterstitialAd();
        // ждет пока макет пройдет предварительную компоновку, чтоб принять координатный макет (во время предварительной компоновки она есть)
        mBinding.coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Gets called after layout has been done, so the banner width is known
                        mBinding.coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The listener removes itself first so it fires once. The banner is sized
                        // only after the coordinator layout has a measured width.
                        mBannerAd = loadBannerAd(getAdSize());
                    }
                });

        // Create an Ad Unit Loader.
        mRewardedAdLoader = new RewardedAdLoader(this);
        mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull final RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                // Marks the rewarded ad as available. Failure to load, or dismissal in
                // showAdRewarded, sets the flag back to false.
                setLightRewardedYandex(true);
            }

            @Override
            public void onAdFailedToLoad(@NonNull final AdRequestError error) {
                // Ad failed to load with AdRequestError.
                setLightRewardedYandex(false);
            }
        });
        loadRewardedAd();

        //Анимация монеток
        tvStar = findViewById(R.id.tvStar);
        tvStar.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf")); // Загрузили шрифт
        tvCoin = findViewById(R.id.tvCoin);
        tvCoin.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf")); // Загрузили шрифт
        iViewCoin = findViewById(R.id.iViewCoin);
        iViewCoin.setBackgroundResource(R.drawable.coinanimation); // анимация из файла coinanimation
        animationCoin = (AnimationDrawable) iViewCoin.getBackground();
        // One-shot means each play stops on the last frame. ShowStarAndCoin therefore calls stop
        // before start to replay it.
        animationCoin.setOneShot(true);

        textQuestion = findViewById(R.id.textQuestion);
        piciV = findViewById(R.id.piciV);
        progressTextView = findViewById(R.id.pBar1);
        progressTextView.setMaxValue(MainActivity.MAXIMUMREBUS);
        progressTextView.setValue(progress);
        // The drawable is looked up by name, using the question entry without its prefix. For
        // example, "3. cat" gives indexOf(".") = 1, so the substring starts at 3 and the name is
        // "cat".
        int picId = getResources().getIdentifier(RemoveNumber(Questions[progress - 1]), "drawable", getBaseContext().getPackageName());
        piciV.setImageResource(picId);
//4й фрагмент умных подсказок для клавиатуры
        FourFragment = new FourFragmentVip();
        Bundle bundle = new Bundle();
        bundle.putInt("TypeContainer", 8);
        // The %S format upper-cases the guess word before it is handed to the keyboard fragment
        // under the key STR9.
        bundle.putString("STR9", String.format("%S", RemoveNumber(GuessTheWords[progress - 1])));
        bundle.putInt("COINS", getCoins());
        FourFragment.setArguments(bundle);
        fTrans = getSupportFragmentManager().beginTransaction();
        // Replace, not add, so a recreated screen drops the restored fragment; later questions
        // replace it in ShowQuestionsFragment.
        fTrans.replace(R.id.idNavigation, FourFragment);
        fTrans.addToBackStack(null); //возврат при нажатии на кнопку НАЗАД
        fTrans.commit();

        bBreak = findViewById(R.id.bBreak);
        textAnswer = findViewById(R.id.textAnswer);
        textAnswer.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf")); // Загрузили шрифт
        //рисование кнопок
        if (ViewAnswer[progress - 1]) {
            bBreak.setEnabled(true);
            bBreak.setVisibility(View.VISIBLE);
            textAnswer.setEnabled(true);
            textAnswer.setVisibility(View.VISIBLE);
            textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));
        } else {
            bBreak.setEnabled(false);
            bBreak.setVisibility(View.GONE);
            textAnswer.setEnabled(false);
            textAnswer.setVisibility(View.GONE);
        }
        scrollview = findViewById(R.id.SV1);

        ShowStarAndCoin();

        //Выход через диалог подтверждения (Android 13 и новее)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //Предсказательный жест НАЗАД на Android 13 и 14
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                // On Android 13 and newer, back presses reach this callback, which asks for
                // confirmation instead of leaving at once.
                @Override
                public void handleOnBackPressed() {
                    openQuitDialog();
                }
            });
        }



    } //end onCreate

    @Override
    public void onBackPressed() {
        // On older versions, back saves and finishes directly with result code 333, the same code
        // onCompleteExit sends after the confirmation dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            saveText();
            setResult(333, new Intent());
            finish();//завершение работы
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
        // The banner may still be null if the first layout pass never happened before destruction.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }

        // Destroy ad unit loaders.
        if (mRewardedAdLoader != null) {
            // Removing the load listeners and dropping the loaders stops a load that finishes late
            // from writing an ad into fields of a destroyed activity.
            mRewardedAdLoader.setAdLoadListener(null);
            mRewardedAdLoader = null;
        }
        destroyRewardedAd();

        // Destroy ad unit loaders.
        if (mInterstitialAdLoader != null) {
            mInterstitialAdLoader.setAdLoadListener(null);
            mInterstitialAdLoader = null;
        }
        destroyInterstitialAd();
    }

    // освобождение ресурсов при разрушении.
    private void destroyRewardedAd() {
        // Clearing the event listener detaches the callbacks that would otherwise call back into
        // this activity after the reference is dropped.
        if (mRewardedAd != null) {
            mRewardedAd.setAdEventListener(null);
            mRewardedAd = null;
        }
    }

    // освобождение ресурсов при разрушении.
    private void destroyInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(null);
            mInterstitialAd = null;
        }
    }

    String RemoveNumber(String strStart) {
        // Returns the text starting two characters after the first period. If there is no period,
        // indexOf gives -1, so only the first character is dropped.
        return strStart.substring(strStart.indexOf(".") + 2, strStart.length());
    }

    @Override
    public void onButtonSelected(int buttonSelected)//нажатие кнопки в 4м фрагменте
    {
        // Each code comes from the keyboard fragment. Every branch that changes coins pushes the
        // new count back to the fragment, refreshes the counters and saves.
        switch (buttonSelected) {
            case 666://нет монет
                MyToast.makeText(this, "У Вас недостаточно виртуальных\n\nмонеток!", Toast.LENGTH_LONG).show();
                ShowGetCoins();
                break;
            // Codes 9111 and 6111 each charge one coin for a paid hint. setCoins keeps the result
            // at zero or above.
            case 9111://концовка для 2ой платной подсказки
                setCoins(getCoins() - 1);
                FourFragment.setCoins(getCoins());
                ShowStarAndCoin();
                saveText();
                break;
            // Reward 0 reveals the answer without counting the rebus as solved. Codes 5111 and 777
            // pass 2, which adds two coins and counts the rebus as solved.
            case 8111://умная подсказка_верно
                ThatsRight(0);
                saveText();
                break;
            case 5111://первая часть первой умной платной подсказки
                ThatsRight(2);
                saveText();
                break;
            case 777:
                ThatsRight(2);
                saveText();
                break;
            case 6111://первая часть первой умной платной подсказки
                setCoins(getCoins() - 1);
                FourFragment.setCoins(getCoins());
                ShowStarAndCoin();
                saveText();
                break;
            case 66://вторая платная подсказка
            case 77://Бесплатная умная подсказка
                // The fragment's QuantityAnswerStop flag lets only the first 66 or 77 press per
                // question score. A right answer gives +1 coin, a wrong one -1, and later presses
                // are ignored.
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
            case 11://линейный фрагмент засвечена кнопка Ответ
                // Revealing the answer costs 7 coins, so at least 7 are required. For example,
                // with 7 coins the count drops to 0 and the answer appears. With 6, the
                // out-of-coins toast and the coin dialog are shown instead.
                if (getCoins() > 6) {
                    ViewAnswer[progress - 1] = true;
                    if (!FourFragment.isPressWord()) {
                        setCoins(getCoins() - 7);
                    } else {
                        setCoins(getCoins() - 7);
                    }
                    FourFragment.setCoins(getCoins());
                    ShowAnswer();
                    textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));
                    GotoGoto();
                } else {
                    MyToast.makeText(this, "У Вас недостаточно виртуальных\n\nмонеток!", Toast.LENGTH_LONG).show();
                    ShowGetCoins();

                }
                ShowStarAndCoin();
                saveText();
                break;
        }

    }//end onButtonSelected

    //показать за сколько получить монеты
    void ShowGetCoins() {
        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // pick an option. Its choice comes back through onCompleteCoinsShow.
        dlgCoins = new GetCoins();
        dlgCoins.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putInt("COINS", getCoins());
        // VIEWADS tells the dialog whether a rewarded ad is currently loaded and can be offered.
        if (isLightRewardedYandex()) {
            bundle.putBoolean("VIEWADS", true);
        } else {
            bundle.putBoolean("VIEWADS", false);
        }
        dlgCoins.setArguments(bundle);
        dlgCoins.show(getSupportFragmentManager(), "dlgCoins");
    }
    // установить количество монет и обновить экран
    void AddCoinsAndShowCoins(int add) {
        // The argument replaces the coin count rather than adding to it.
        setCoins(add);
        FourFragment.setCoins(getCoins());
        ShowStarAndCoin();
        saveText();
    }

    //это кнопка Верно для умных подсказок
    void ThatsRight(int up) {//если верно, то какие монеты начислить
        // Coins and the solved count change only while the answer for this question is still
        // hidden. GotoGoto is called afterwards in every case, so the quiz moves on even when
        // nothing was awarded.
        if (!ViewAnswer[progress - 1]) {//если ответ не подсвечен
            setCoins(getCoins() + up);
            FourFragment.setCoins(getCoins());
            ShowStarAndCoin();
            // up = 0 reveals the answer without counting a solve. up = -1 only deducts a coin and
            // reveals nothing.
            if (up == 0) {// дана неверная подсказка
                ViewAnswer[progress - 1] = true;//подсветить кнопку с ответом

                ShowAnswer();
                textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));

            }
            // A positive reward both reveals the answer and increments the solved counter shown in
            // tvStar.
            if (up >= 1) {//дана правильная подсказка
                ViewAnswer[progress - 1] = true;//подсветить кнопку с ответом
                setQuantityRebus(getQuantityRebus() + 1);
                ShowAnswer();
                textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));
                ShowStarAndCoin();
            }
        }
        GotoGoto();
    }

    // если получено хорошее число 4 или 5
    @Override
    public void onCompleteOzen(int nChoice) {
        // Rating 4 or 5 pays 7 coins only once, because the persisted StopOzen_REBUS flag is set.
        // Lower ratings and later high ratings get only the thank-you toast.
        if (nChoice >= 4 && isStopOzen_REBUS() == false) {
            setStopOzen_REBUS(true);
            MyToast.makeText(this, "Спасибо за Ваш отзыв ! \n\nВы получили 7 виртуальных \n\nмонеток", Toast.LENGTH_LONG).show();
            setCoins(getCoins() + 7);
            FourFragment.setCoins(getCoins());
            ShowStarAndCoin();
            saveText();
        } else {// для плохо оценённых
            MyToast.makeText(this, "Спасибо за Ваш отзыв !\n\n " + "Мы старались для Вас!", Toast.LENGTH_LONG).show();
        }
    }

    //переход на следующую картинку
    void GotoGoto() {
        // The non-cancelable dialog shows the answer text. Its completion callback,
        // onCompleteAndGoto, redraws the screen for the already incremented progress.
        dlgGoto = new MyDialog_Goto();
        Bundle bundle = new Bundle();
        bundle.putString("TEXTANSWER", String.format("%S", RemoveNumber(Answer[progress - 1])));
        dlgGoto.setArguments(bundle);
        dlgGoto.setCancelable(false);
        dlgGoto.show(getSupportFragmentManager(), "dlgGoto");
        //реклама каждые 6 вопросов, начиная с 50-го — каждые 5
            if (((progress >= 50) ? ((progress+1) % 5 == 0) : ((progress+1) % 6 == 0)) && (oldprogress != progress+1)) {
                // An ad is due when the next question number is a multiple of 6, or of 5 from
                // question 50 onward. For example, progress 5 gives 6, and progress 54 gives 55.
                // oldprogress is updated even when no interstitial is loaded, so showVideo then
                // shows nothing.
                showVideo();
                oldprogress = progress+1;
            }

        //запрос отзыва
        if ((progress == (6 + 7) || progress == (70 + 7) || progress == (94 + 7)) && (isStopOzen_REBUS() == false) && (StopSeeOzen == false)) {
            // The review dialog is offered when finishing question 13, 77 or 101, unless the user
            // already rated or it appeared in this session.
            StopSeeOzen = true;
            dlgOzen = new MyDialog();
            dlgOzen.show(getSupportFragmentManager(), "dlgOzen");
        }
        // Incremented after the dialog and ad checks, so those checks use the number of the
        // question just finished.
        ++progress;//следующие вопросы
        // Clamping keeps progress - 1 a valid index when the last question is finished. The last
        // question is then shown again.
        if (progress > MainActivity.MAXIMUMREBUS)
            progress = MainActivity.MAXIMUMREBUS; //если поменяется число вопросов
        saveText();
    }

    //показать вопрос и ответ отдельно
    void ShowQuestionsAndAnswer() {
        // Called once the goto dialog closes, with progress already advanced. The flag for the new
        // question decides whether the answer views stay hidden.
        ShowAnswer();
        progressTextView.setValue(progress);
        int picId = getResources().getIdentifier(RemoveNumber(Questions[progress - 1]), "drawable", getBaseContext().getPackageName());
        piciV.setImageResource(picId);
        textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress - 1])));
        ShowQuestionsFragment();
    }
    //покаать кнопку ответ и всплывающий ответ, анимация
    void ShowAnswer() {



        // When revealed, the answer views are shown and animated. The scroll is posted so it runs
        // after the newly visible views are laid out and the bottom includes them.
        if (ViewAnswer[progress - 1]) {
            bBreak.setEnabled(true);
            bBreak.setVisibility(View.VISIBLE);
            textAnswer.setEnabled(true);
            textAnswer.setVisibility(View.VISIBLE);
            new AnimObject.AnimObjectQ(this, bBreak);

            Runnable runnable = new Runnable() { //нужно дождаться выполнения кода и показать полную информацию
                public void run() {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                }
            };
            scrollview.post(runnable);

        } else {
            bBreak.setEnabled(false);
            bBreak.setVisibility(View.GONE);
            textAnswer.setEnabled(false);
            textAnswer.setVisibility(View.GONE);
        }
    }

    //покаать вопрос Выведенный 4й фрагмент
    void ShowQuestionsFragment() {
        // A fresh fragment replaces the old one, which resets the per-question state it keeps,
        // such as the QuantityAnswerStop flag used for codes 66 and 77.
        FourFragment = new FourFragmentVip();
        Bundle bundle = new Bundle();
        bundle.putInt("TypeContainer", 8);
        bundle.putString("STR9", String.format("%S", RemoveNumber(GuessTheWords[progress - 1])));
        bundle.putInt("COINS", getCoins());
        FourFragment.setArguments(bundle);
        fTrans = getSupportFragmentManager().beginTransaction();
        fTrans.replace(R.id.idNavigation, FourFragment);
        fTrans.addToBackStack(null); //возврат при нажатии на кнопку НАЗАД
        fTrans.commit();
    }
    // покаать звезды и амнимировать трату звёзд
    void ShowStarAndCoin() {
        // tvStar shows the solved count and tvCoin the coins. The coin animation replays on every
        // refresh, not only when coins are spent.
        TextView tv1 = findViewById(R.id.tvStar);
        TextView tv2 = findViewById(R.id.tvCoin);
        if (tv1 != null) {
            tv1.setText(String.valueOf(getQuantityRebus()));
            animationCoin.stop();
            animationCoin.start();
        }
        if (tv2 != null)
            tv2.setText(String.valueOf(getCoins()));
    }

    //сохранение прогресса, монет и настроек
    void saveText() {
        // Writes position, solved count, coins and the review flag. commit writes synchronously,
        // so the values are stored before a following finish.
        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(SAVED_POSITION_REBUS, progress);
        ed.putInt(SAVED_QUANTITY_REBUS, getQuantityRebus());
        ed.putInt(SAVED_COINS, getCoins());
        ed.putBoolean(STOP_OZEN_REBUS, isStopOzen_REBUS());
        ed.commit();
    }

    //подтверждение при выходе
    private void openQuitDialog() {
        // Not cancelable, so the user must choose. The choice arrives in onCompleteExit.
        dlg_Yes_No = new MyDialog_Yes_No();
        dlg_Yes_No.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putString("TextDialog", "Вы хотите перейти на главную страницу приложения ?");
        dlg_Yes_No.setArguments(bundle);
        dlg_Yes_No.show(getSupportFragmentManager(), "dlg_Yes_No");
    }

    //выйти из активности
    @Override
    public void onCompleteExit(int nChoice) {
        // Any choice value leads to save, result code 333 and finish.
        saveText();
        setResult(333, new Intent());
        finish();//завершение работы
    }

    /**
     * Defaults apply when nothing is saved yet: 0 coins, question 1, 0 solved, and the review not
     * yet given.
     */
    void LoadCoinsProgressQuantity() {
        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        setCoins(sPref.getInt(SAVED_COINS, 0));
        progress = sPref.getInt(SAVED_POSITION_REBUS, 1);
        setQuantityRebus(sPref.getInt(SAVED_QUANTITY_REBUS, 0));
        setStopOzen_REBUS(sPref.getBoolean(STOP_OZEN_REBUS, false));
    }
    private void loadRewardedAd() {
        // Each load request uses the rewarded unit id from resources. The result arrives in the
        // listener set in onCreate.
        if (mRewardedAdLoader != null) {
            // Create an ad request with a specific Ad Unit ID.
            final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(getString(R.string.yandex_rewarded))
                    .build();
            // Load a rewarded ad.
            mRewardedAdLoader.loadAd(adRequestConfiguration);
        }
    }
    private void showAdRewarded() {
        // Does nothing if no rewarded ad is loaded. The listener is attached just before show so
        // this particular ad reports back here.
        if (mRewardedAd != null) {
            mRewardedAd.setAdEventListener(new RewardedAdEventListener() {
                @Override
                public void onAdDismissed() {
                    // After dismissal the ad is released and the next one is requested. The
                    // availability flag stays false until that load succeeds.
                    destroyRewardedAd();
                    // Now you can preload the next rewarded ad.
                    setLightRewardedYandex(false);
                    loadRewardedAd();
                }
                @Override
                public void onAdFailedToShow(@NonNull final AdError ad) {
                    // A failed show requests a new ad, and the loader listener replaces
                    // mRewardedAd when it arrives.
                    loadRewardedAd();
                }
                @Override
                public void onAdShown() {
                }
                @Override
                public void onAdClicked() {
                }
                @Override
                public void onAdImpression(@NonNull final ImpressionData impressionData) {
                }
                @Override
                public void onRewarded(@NonNull final Reward reward) {
                    // The reward amount is passed on, but TakeCoins uses it only to pick the
                    // plural word.
                    TakeCoins(reward.getAmount());
                }
            });
            mRewardedAd.show(this);
        }
    }
    void TakeCoins(int g) {
        // Adds a fixed 5 coins. The toast always reads 5, and its plural form is chosen from g +
        // 3.
        setCoins(getCoins()+5);
        ShowStarAndCoin();
        saveText();
        FourFragment.setCoins(getCoins());
        MyToast.makeText(this,"Вы получили \n\n"+String.valueOf(5)+" "+getResources().getQuantityString(R.plurals.VirtCoins, g+3),Toast.LENGTH_LONG).show();
    }
    @Override
    public void onCompleteCoins(int nChoice) {
    }
    @Override
    public void onCompleteAndGoto(int nChoice) {
        ShowQuestionsAndAnswer();
    }
    @Override
    public void onCompleteCoinsShow(boolean nChoice) {
        // true means the user chose to watch an ad. The flag is cleared first so the dialog no
        // longer offers an ad that is already in use.
        if (nChoice) {
            setLightRewardedYandex(false);
            showAdRewarded();
        }
    }

    // размер баннера
    private BannerAdSize getAdSize() {
        // Определить ширину рекламного блока по всей ширине экрана с заданным соотношением сторон
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width in pixels of the laid-out container, or 0 before layout. In that case the full
        // display width is used.
        int adWidthPixels = mBinding.coordinatorLayout.getWidth();
        if (adWidthPixels == 0) {
            // Если ширина еще не определена (например, расположение еще не произошло), оно
            // используйте всю ширину отображения
            adWidthPixels = displayMetrics.widthPixels;
        }
        // Converts pixels to dp for the sticky banner size. For example, 1080 px at density 2.75
        // gives 392.7, rounded to 393.
        int adWidth = Math.round(adWidthPixels / displayMetrics.density);
            return BannerAdSize.stickySize(this, adWidth);
    }

    // загрузка баннера
    private BannerAdView loadBannerAd(final BannerAdSize adSize) {
        // The banner view comes from the layout. Only its size, unit id and listener are set here
        // before loading.
        BannerAdView bannerYandex = mBinding.bannerYandex;
        bannerYandex.setAdSize(adSize);
        bannerYandex.setAdUnitId(getString(R.string.yandex_banner));
        bannerYandex.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
// Если баннер не нужно отображать, вызовите ad.destroy()
                if (isDestroyed()) {
                    // A load can finish after the activity is destroyed. The banner is then
                    // released here instead of being shown.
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
            public void onImpression(@Nullable ImpressionData impressionData) {
            }
        });
        // Создайте запрос на размещение рекламы и загрузите баннер.
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The returned view is stored in mBannerAd so onDestroy can release it.
        bannerYandex.loadAd(adRequest);
        return bannerYandex;
    }
    private void loadInterstitialAd() {
        // Requests an interstitial for the unit id in resources. The loaded ad is stored by the
        // listener from onCreate.
        if (mInterstitialAdLoader != null) {
            // Создать запрос на рекламу.
            final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(getString(R.string.yandex_interstitial))
                    .build();
            // Загрузить рекламу.
            mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }
    private void showVideo() {
        // If no interstitial has loaded yet, this call shows nothing.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                }
                @Override
                public void onAdFailedToShow(@NonNull final AdError adError) {
                    // Called when ad failed to show.
                }
                @Override
                public void onAdDismissed() {
                    // Destroyed mInterstitialAd
                    destroyInterstitialAd();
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
            mInterstitialAd.show(this);
        }
    }

    private int getCoins() {
        return Coins;
    }

    private void setCoins(int coins) {
        this.Coins = coins;
        // Negative results are clamped to 0. For example, 0 coins and a -1 hint leave 0.
        if (coins <= 0)
            Coins = 0;
    }

    public int getQuantityRebus() {
        return QuantityRebus;
    }

    public void setQuantityRebus(int quantityRebus) {
        this.QuantityRebus = quantityRebus;
    }

    public boolean isStopOzen_REBUS() {
        return StopOzen_REBUS;
    }

    public void setStopOzen_REBUS(boolean stopOzen_REBUS) {
        this.StopOzen_REBUS = stopOzen_REBUS;
    }

    /**
     * Read by ShowGetCoins to decide whether the rewarded-ad option is offered.
     */
    public boolean isLightRewardedYandex() {
        return LightRewardedYandex;
    }

    public void setLightRewardedYandex(boolean lightRewardedYandex) {
        this.LightRewardedYandex = lightRewardedYandex;
    }

}
