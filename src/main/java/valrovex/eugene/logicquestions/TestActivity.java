/*
 * Shows one riddle at a time by a 1-based position into parallel string-resource arrays, and hosts
 * a FourFragment answer area that reports user actions back through numeric codes to
 * onButtonSelected. Coins, the solved count, the free-mode position, per-subject positions,
 * favorites, the rating flag and a per-question revealed-answer string are kept in the
 * "mysettings" preferences, written by saveText and SaveAnswerStr. In subject mode (LogicSubject)
 * the position of each subject is held in a ";"-separated string, and stepping across a
 * StartPosition/EndPosition boundary moves to the neighbouring subject. Interstitial ads appear
 * every few questions, rewarded ads grant coins through the GetCoins dialog, and the banner is
 * sized after the first layout. Leaving the screen returns result code 888 carrying the subject
 * state and favorites.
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
 * The dialogs and the answer fragment this activity shows report their results through these
 * listener interfaces, so each callback below updates the activity's own state and preferences.
 */
public class TestActivity
        extends AppCompatActivity
        implements
        DialogSubjects.OnCompleteListener,
        GetCoins.OnCompleteListenerCoins,
        MyDialog.OnCompleteListenerOzen,
        FourFragment.OnCompleteListenerFour,
        MyDialog_Yes_No.OnCompleteListenerExit {

    /**
     * Inflated in onCreate; its root becomes the content view, and its coordinator layout and
     * banner view are used for the banner ad.
     */
    private ActivityTestBinding mBinding;

    TextView textQuestion, textAnswer;
    TextView tvCoin, tvStar;
    ImageView Level_Ok;
    ImageView iViewCoin;
    Button bBreak;
    /**
     * Parallel arrays indexed by progress-1; each entry starts with a number and a dot, which
     * RemoveNumber strips before display.
     */
    private String[] Questions;
    private String[] Answer;
    private String[] GuessTheWords;
    FragmentTransaction fTrans;
    /**
     * Holds the most recently created answer fragment; onCreate and ShowQuestionsFragment each
     * create a new instance per question, so setCoins and the answer checks below reach that
     * latest one.
     */
    FourFragment FourFragment;
    SharedPreferences sPref;

    DialogFragment dlgCoins;
    DialogFragment dlgDialogSubjects;
    DialogFragment dlgOzen;
    DialogFragment dlg_Yes_No;

    AnimationDrawable animationCoin;

    /**
     * strPosition is the ";"-separated list of current positions per subject, field i belonging to
     * subject i+1; arrStringPosQuestions is its split form, and savePosinionSubject joins the
     * array back into the string.
     */
    String strPosition;
    String[] arrStringPosQuestions;

    /**
     * Favorite question numbers, each followed by ";", for example "5;12;".
     */
    private String strFavorites;
    String[] arrFavorites;

    /**
     * NumSubject is 1-based and indexes StartPosition, EndPosition and NamePosition as
     * NumSubject-1.
     */
    private int NumSubject = 0;
    private boolean LogicSubject = false;

    /**
     * Only the first favorites message after opening the screen is long; GotoFavorites clears this
     * once a question is allowed into favorites.
     */
    private boolean LongMessage = true;

    private ProgressTextView progressTextView;
    /**
     * Position at which the last interstitial was triggered, so several button codes arriving for
     * the same question show it only once.
     */
    private int oldprogress = 1;

    private int progressGoToSubject=1;

    // First and last question numbers of each subject; subject i+1 spans StartPosition[i]..EndPosition[i]
    private int[] StartPosition = {1, 81, 401, 425, 444, 463, 488, 522, 571, 608, 664, 670, 
    							  823, 1060,1182, 1351,1451, 1551,1601,1711, 1751,1801, 1826};

    /**
     * Each subject starts right after the previous one ends (80 then 81, 400 then 401, and so on
     * up to 1825 then 1826), so the 23 ranges cover 1 to 1850 without gaps.
     */
    private int[] EndPosition = {80, 400, 424, 443, 462, 487, 521, 570, 607, 663, 669, 822, 
    						   1059, 1181, 1350, 1450, 1550, 1600, 1710, 1750, 1800, 1825, 1850};

    /**
     * Subject titles, one per range above and in the same order, used in the toasts shown on a
     * subject change.
     */
    private String[] NamePosition ={"Загадки с подвохом", "Логические загадки", "Библейские загадки", "Советские загадки", "Детективные загадки",
								   "Загадки о предметах быта",
    							    "Загадки о правилах дорожного движения", "Загадки по химии", "Загадки про города",
								   "Загадки про космос", "Сложные загадки", "Смешные загадки", "Исторические загадки", "Загадки про животных",
								    "Новогодние загадки", "Рождественские загадки",
    							    "Загадки про армию", "Загадки к международному\n\n женскому дню", "Загадки о растениях", "Загадки про транспорт",
								   "Загадки об Инструментах",
    							    "Загадки о музыкальных\n\n инструментах", "Загадки про птиц"
    							    };   
    							    
    /**
     * Preference file and keys; the subject-position and favorites keys are written as literals in
     * saveText.
     */
    private final String APP_PREFERENCES = "mysettings";
    private final String SAVED_POSITION = "SAVED_POSITION";
    private final String SAVED_COINS = "SAVED_COINS";
    private final String SAVED_QUANTITY = "SAVED_QUANTITY";
    private final String SAVED_ANSWERSTR = "SAVED_ANSWERSTR";
    private final String STOP_OZEN_QUEST = "STOP_OZEN_QUEST";
    /**
     * 1-based number of the question on screen; progress-1 indexes the string arrays and
     * AnswerStr.
     */
    private int progress = 1;

    /**
     * Coins never goes below zero because every change passes through setCoins; Quantity counts
     * questions answered correctly.
     */
    private int Coins = 0;
    private int Quantity = 0;
    /**
     * Limits the rating dialog to one showing per activity instance, while StopOzen_QUEST below is
     * persisted and stops it for good.
     */
    private boolean StopSeeOzen = false;
    // One character per question: '1' when the answer has been revealed, '0' otherwise
    private String AnswerStr = "";
    private boolean StopOzen_QUEST = false;
    /**
     * True while a loaded rewarded ad is waiting to be shown; ShowGetCoins passes it to the coins
     * dialog as VIEWADS.
     */
    private boolean LightRewardedYandex = false;
    private ScrollView scrollview;
    private BannerAdView mBannerAd = null;
    private InterstitialAd mInterstitialAd = null;
    private InterstitialAdLoader mInterstitialAdLoader = null;
	private RewardedAd mRewardedAd = null;
	private RewardedAdLoader mRewardedAdLoader = null;
	
    public TestActivity(){
    	super(R.layout.activity_test);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        Questions = getResources().getStringArray(R.array.Questions);
        Answer = getResources().getStringArray(R.array.Answer);
        GuessTheWords = getResources().getStringArray(R.array.GuessTheWords);
    	
	    Intent intent = getIntent();
	    // A recreated screen goes on from where it was, saved by onSaveInstanceState under the
	    // extras' keys.
	    Bundle extras = (savedInstanceState != null) ? savedInstanceState : intent.getExtras();
	    // The position string must be present; for example "1;81;401;" splits into three fields,
	    // since split drops the trailing empty field.
	    strPosition = extras.getString("SAVED_STRQUEST");
	    arrStringPosQuestions=strPosition.split(";");
	    
	    // Without a subject number the first subject is assumed.
	    NumSubject = extras.getInt("NUMSUBJECT", 1);
	    LogicSubject = extras.getBoolean("LogicSubject", false);

        strFavorites = extras.getString("SAVED_FAVORITES");

        // Sets coins, the saved free-mode position, the solved count and the rating flag from
        // preferences.
        LoadCoinsProgressQuantity();

	    progressGoToSubject=progress;

	    // In subject mode the position passed in, or saved by onSaveInstanceState, replaces the
	    // free-mode position just loaded.
	    if (LogicSubject) {
	    	  progress =  extras.getInt("NUMPOSITION", 1);
	    }
	    
	    LoadAnswerStr();
	    // With nothing stored yet, every question starts as not revealed: MAXIMUMQUESTIONS zero
	    // characters.
	    if (AnswerStr.isEmpty()||AnswerStr==null) {
	    	for (int i=0;i<MainActivity.MAXIMUMQUESTIONS;i++) {
	    		AnswerStr=AnswerStr+'0';
	    	}
	    }
	    // Pad the stored answers up to the full number of questions
	    if (AnswerStr.length()<MainActivity.MAXIMUMQUESTIONS) {
	    	// A shorter stored string is padded with '0' so that every position up to
	    	// MAXIMUMQUESTIONS has a character.
	    	for (int i=AnswerStr.length();i<MainActivity.MAXIMUMQUESTIONS;i++) {
	    		AnswerStr=AnswerStr+"0";
	    	}
	    }
	    // Persists the padded string, so later loads start from the full length.
	    SaveAnswerStr();
        Level_Ok = findViewById(R.id.iViewLevelOK);

        tvStar = findViewById(R.id.tvStar);
        tvStar.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf"));

		tvCoin = findViewById(R.id.tvCoin);
        tvCoin.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf"));

		iViewCoin = findViewById(R.id.iViewCoin);
        iViewCoin.setBackgroundResource(R.drawable.coinanimation);
        animationCoin = (AnimationDrawable) iViewCoin.getBackground();
        // One-shot, so each ShowStarAndCoin call plays the coin animation once.
        animationCoin.setOneShot(true);

        progressTextView = findViewById(R.id.pBar1);
        progressTextView.setMaxValue(MainActivity.MAXIMUMQUESTIONS);
        progressTextView.setValue(progress);
        textQuestion = findViewById(R.id.textQuestion);
        textQuestion.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf"));
        // %S upper-cases the text; with RemoveNumber, "12. Who" becomes "WHO".
        textQuestion.setText(String.format("%S", RemoveNumber(Questions[progress-1])));


        FourFragment = new FourFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ProgressQuestions", progress);

        // Pick the answer container by the length and kind of the answer word
        if (String.format("%S", RemoveNumber(GuessTheWords[progress-1])).length() > 12) {
        	 // Words longer than 12 characters use container type 1 with no word; "YES" or "NO"
        	 // use type 5, and any other word type 4, both passing the word as STR9. The
        	 // comparison runs after upper-casing, so "yes" also matches.
        	 bundle.putInt("TypeContainer", 1);
        	 bundle.putString("STR9","");
        } else {
               if ((String.format("%S", RemoveNumber(GuessTheWords[progress-1])).equals("YES")) ||
                   (String.format("%S", RemoveNumber(GuessTheWords[progress-1])).equals("NO"))) {
                       bundle.putInt("TypeContainer", 5);
                       bundle.putString("STR9", String.format("%S", RemoveNumber(GuessTheWords[progress-1])));
                } else {
                      bundle.putInt("TypeContainer", 4);
                      bundle.putString("STR9", String.format("%S", RemoveNumber(GuessTheWords[progress-1])));
                }
        }
        
        // Tells the fragment whether this question's answer is already revealed ('1') or not
        // ('0').
        bundle.putChar("ANSWERCHAR", MixString.GetMyChar(progress-1, AnswerStr));
                bundle.putInt("COINS", getCoins());

        FourFragment.setArguments(bundle);
        fTrans = getSupportFragmentManager().beginTransaction();
        // Replace, not add, so a recreated screen drops the restored fragment; later questions
        // use replace in ShowQuestionsFragment.
        fTrans.replace(R.id.idNavigation, FourFragment);
        fTrans.addToBackStack(null);
        fTrans.commit();

        bBreak = findViewById(R.id.bBreak);

        textAnswer = findViewById(R.id.textAnswer);
        textAnswer.setTypeface(Typefaces.get(this, "fonts/cg_bolt.ttf"));
        
        // Same visibility rule as ShowAnswer, without the animation and the scroll.
        if (MixString.GetMyChar(progress-1, AnswerStr) == '1') {
        	bBreak.setEnabled(true);
        	bBreak.setVisibility(View.VISIBLE);
            textAnswer.setEnabled(true);
            textAnswer.setVisibility(View.VISIBLE);
            textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress-1])));
            Level_Ok.setVisibility(View.VISIBLE);
        } else {
    		bBreak.setEnabled(false);
    		bBreak.setVisibility(View.GONE);
            textAnswer.setEnabled(false);
            textAnswer.setVisibility(View.GONE);
            Level_Ok.setVisibility(View.INVISIBLE);
        }

        scrollview = findViewById(R.id.SV1);

        ShowStarAndCoin();
        
        mInterstitialAdLoader = new InterstitialAdLoader(this);
	    // The loaded ad is kept for showVideo; load failures are ignored, so no interstitial
	    // appears until a load succeeds.
	    mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
					mInterstitialAd = interstitialAd;
				}
				@Override
				public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {}
	    });
		loadInterstitialAd();

		// The banner size depends on the laid-out width
		mBinding.coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(
	                new ViewTreeObserver.OnGlobalLayoutListener() {
	                    @Override
	                    public void onGlobalLayout() {
	                        // Removing the listener first makes the banner load happen only once,
	                        // on the first layout pass, when the width is known.
	                        mBinding.coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	                        mBannerAd = loadBannerAd(getAdSize());
	                    }
	      });
		
		mRewardedAdLoader = new RewardedAdLoader(this);
	    // The flag tracks whether a rewarded ad is ready, which decides if GetCoins offers
	    // watching one.
	    mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
	    	@Override
	    	public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
	    		mRewardedAd = rewardedAd;
	    		setLightRewardedYandex(true);
	    	}
	    	@Override
	    	public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
	    		setLightRewardedYandex(false);
	    	}
	    });
	    loadRewardedAd();
	    
        // On Android 13 and later, back presses go through this callback and ask for confirmation;
        // older versions save and finish directly in onBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackPressedDispatcher().addCallback(this,
                                                     new OnBackPressedCallback(true) {
                                                         @Override
                                                         public void handleOnBackPressed() {
                                                             openQuitDialog();
                                                         }
                                                     });
        }
    }

    @Override
    public void onBackPressed() {
        // Same save-and-return path as onCompleteExit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
	        saveText();
            Intent intent = new Intent();
            intent.putExtra("LogicSubject", LogicSubject);

            intent.putExtra("strPosition", strPosition);
            intent.putExtra("strFavorites", strFavorites);
            setResult(888, intent);
            finish();
        }
        // ComponentActivity hands the press to the back dispatcher, which on Android 13 and later
        // runs the callback registered in onCreate.
        super.onBackPressed(); // Navigate Back
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys onCreate reads; NUMPOSITION matters only in subject mode, since the
        // free-mode position comes from preferences.
        outState.putString("SAVED_STRQUEST", strPosition);
        outState.putInt("NUMSUBJECT", NumSubject);
        outState.putBoolean("LogicSubject", LogicSubject);
        outState.putString("SAVED_FAVORITES", strFavorites);
        outState.putInt("NUMPOSITION", progress);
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
        // Listeners are detached and references dropped so the ad objects no longer call into this
        // activity.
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
   
    // Drops the leading number, the dot and the following character
    String RemoveNumber(String strS){
    	// Takes everything from two characters after the first dot: for "12. Who" the dot is at
    	// index 2, so the text starts at index 4. A string without a dot loses its first
    	// character.
    	return strS.substring(strS.indexOf(".")+2, strS.length());
     }

    @Override
    public void onButtonSelected(int int_num) {
		// Every code sent here runs the ad and rating checks before the switch. Below position 77
		// the interstitial shows when the next position is a multiple of 7, for example at 13
		// since 14 % 7 == 0; from 77 on a multiple of 6, for example at 77 since 78 % 6 == 0.
		int stepOzen = 7;	
        int pbStatus=progress;
        if (pbStatus>=77) {
        	stepOzen=6;
        }
        // Show an interstitial every few questions
        if (((pbStatus + 1) % stepOzen) == 0) {
             if (oldprogress != (pbStatus + 1)) {
                  showVideo();
                  oldprogress = pbStatus + 1;
             }
        }
        // Ask for a rating at a few fixed positions, once per session
        if (((pbStatus == (stepOzen + 6)) || (pbStatus==77) || (pbStatus==177)
        		  || (pbStatus==277) || (pbStatus==377)
        		  || (pbStatus==577) || (pbStatus==777)) 
        		  &&  !isStopOzen_QUEST()) {
        	if (!StopSeeOzen){
               StopSeeOzen = true;
               dlgOzen = new MyDialog();
               dlgOzen.show(getSupportFragmentManager(), "dlgOzen");}
        }
        switch (int_num) {
        // 555 asks to add the current question to favorites.
        case 555:
        	GotoFavorites();

               break;

        case 666:
               // 666 means the fragment found too few coins; the coins dialog follows.
               MyToast.makeText(this, "У Вас недостаточно виртуальных\n\nмонеток!",
            		   			 Toast.LENGTH_LONG).show();
               ShowGetCoins();
               break;
        case 1: // "Next"
               // Clamps so the next position never passes MAXIMUMQUESTIONS.
               if (pbStatus >= MainActivity.MAXIMUMQUESTIONS) {
                     pbStatus = MainActivity.MAXIMUMQUESTIONS - 1;
               }
        	   if (!LogicSubject){
                       // Free mode keeps one global position, saved as SAVED_POSITION.
                       progress = pbStatus + 1;
                       saveText();
               } else {
                       // The current subject's field takes the new position. Example: NumSubject 1
                       // at 80 steps to 81 = StartPosition[1] with 80 = EndPosition[0], so field 0
                       // is reset to 1, NumSubject becomes 2 and field 1 is set to 81. The length
                       // check keeps NumSubject from indexing past the last field.
                       arrStringPosQuestions[NumSubject - 1] = String.valueOf(pbStatus + 1);
                     if ((NumSubject < arrStringPosQuestions.length) &&
                         ((pbStatus + 1) == StartPosition[NumSubject]) &&
                         (pbStatus == EndPosition[NumSubject - 1])) {
                             MyToast.makeText(this,
                                         "Вы прошли все загадки с тематикой\n\n\"" + NamePosition[NumSubject - 1]
                                             + "\",\n\nи перешли в раздел\n\n\"" + NamePosition[NumSubject] + "\"", Toast.LENGTH_LONG).show();
                             arrStringPosQuestions[NumSubject - 1] = String.valueOf(StartPosition[NumSubject - 1]);
                             NumSubject = NumSubject + 1;
                             arrStringPosQuestions[NumSubject - 1] = String.valueOf(StartPosition[NumSubject - 1]);
         		    }
                     // Rebuilds strPosition from the fields and writes it before progress moves
                     // on.
                     savePosinionSubject();
                     progress = pbStatus + 1;
               }
               ShowQuestionsAndAnswer();
               break;
        case 2: // "Previous"
                 // The first question is the lowest position
                 if (pbStatus < 2) {
                         // Raising pbStatus to 2 keeps the previous position at 1 or more.
                         pbStatus = 2;
                 }
                 if (!LogicSubject){
                       progress = pbStatus - 1;
                       saveText();
                 } else {
                       // Reverse of the Next case: NumSubject 2 at 81 steps to 80 = EndPosition[0]
                       // with 81 = StartPosition[1], so field 1 is reset to 81, NumSubject becomes
                       // 1 and field 0 is set to 80.
                       arrStringPosQuestions[NumSubject - 1] = String.valueOf(pbStatus - 1);
                     if ((NumSubject > 1) && ((pbStatus - 1) == EndPosition[NumSubject - 2]) &&
                         (pbStatus == StartPosition[NumSubject - 1])) {
                             MyToast.makeText(this,
                                   "Вы покинули загадки с тематикой\n\n\"" + NamePosition[NumSubject - 1]
                                        + "\",\n\nи вернулись в раздел\n\n\"" + NamePosition[NumSubject - 2] + "\"", Toast.LENGTH_LONG).show();
                             arrStringPosQuestions[NumSubject - 1] = String.valueOf(StartPosition[NumSubject - 1]);
                             NumSubject = NumSubject - 1;
                             arrStringPosQuestions[NumSubject - 1] = String.valueOf(EndPosition[NumSubject - 1]);
                     }
                     savePosinionSubject();
                     progress = pbStatus - 1;
            }
             ShowQuestionsAndAnswer();
             break;

        case 3:
               // Reveal the answer for 7 coins
               if (MixString.GetMyChar(progress-1, AnswerStr) != '1') {
                   // More than 6 means at least 7 coins; the answer is marked revealed and saved
                   // before the view updates.
                   if ((getCoins()) > 6) {
                         if (!FourFragment.isPressWord()) {
                               setCoins(getCoins() - 7);
                         } else {
                               setCoins(getCoins() - 7);
                         }

                         FourFragment.setCoins(getCoins());
		                 AnswerStr = MixString.changeCharInPosition(progress - 1, '1', AnswerStr);
		                 SaveAnswerStr();
		                 ShowAnswer();
		                 textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress-1])));
                   } else {
                         MyToast.makeText(this,
                        		 "У Вас недостаточно виртуальных\n\nмонеток!",
                       			 Toast.LENGTH_LONG).show();
                         ShowGetCoins();
                   }
                     // Runs whether or not the coins sufficed, but only for an unrevealed
                     // question; a revealed one leaves this case with no effect.
                     ShowStarAndCoin();
                     saveText();
             }
             break;

        case 4:
                // Saves first, then opens the subject chooser with the current positions; its
                // choice comes back through onComplete.
                saveText();

                dlgDialogSubjects = new DialogSubjects();
                Bundle bundle = new Bundle();
                bundle.putBoolean("CHOICESUBJECTS", false);
                
                bundle.putString("SAVED_STRQUEST", strPosition);

                dlgDialogSubjects.setArguments(bundle);
                dlgDialogSubjects.show(getSupportFragmentManager(), "dlgDialogSubjects");

                ShowQuestionsAndAnswer();
           	            
                break;

        case 5:
               // Codes 5 and 7 award 2 coins through ThatsRight and count the question solved, if
               // it was still unrevealed.
               ThatsRight(2);
               saveText();
               break;

        case 6:
               // Codes 6 and 9 spend one coin, floored at zero by setCoins, and tell the fragment
               // the new count.
               setCoins(getCoins() - 1);
               FourFragment.setCoins(getCoins());
               ShowStarAndCoin();
               saveText();
               break;

        case 7:
               ThatsRight(2);
               saveText();
               break;

        case 66:
        case 77:
               // Count the answer only once per question
               if (!FourFragment.isQuantityAnswerStop()) {
                    // A right answer gives +1 coin and reveals the question; a wrong one takes 1
                    // coin and leaves it unrevealed. The stop flag on the fragment keeps later
                    // codes for the same fragment from counting again.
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
              
        case 8:
               // Reveals the answer without coins and without raising the solved count.
               ThatsRight(0);
               saveText();
               break;

        case 9:
               setCoins(getCoins() - 1);
               FourFragment.setCoins(getCoins());
               ShowStarAndCoin();
               saveText();
               break;
        }
    }


    /**
     * Not cancelable, so the user must answer it; VIEWADS lets the dialog offer a rewarded ad, and
     * the choice arrives in onCompleteCoinsShow.
     */
    void ShowGetCoins() {
    	dlgCoins = new GetCoins();
    	dlgCoins.setCancelable(false);
        Bundle bundle = new Bundle(); 
        bundle.putInt("COINS", getCoins());
        if (isLightRewardedYandex()) {
        	bundle.putBoolean("VIEWADS", true);
        }else {
        	bundle.putBoolean("VIEWADS", false);
        }
        dlgCoins.setArguments(bundle);
        dlgCoins.show(getSupportFragmentManager(), "dlgCoins");
    }

     void ShowQuestionsAndAnswer(){
          // Refreshes the answer area, the progress bar and both texts, then replaces the answer
          // fragment for the new position.
          ShowAnswer();
          progressTextView.setValue(progress);
          textQuestion.setText(String.format("%S", RemoveNumber(Questions[progress-1])));
          textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress-1])));
          ShowQuestionsFragment();
      }

     void ShowAnswer(){
             if (MixString.GetMyChar(progress-1, AnswerStr) == '1') {
                   bBreak.setEnabled(true);
                   bBreak.setVisibility(View.VISIBLE);
                   textAnswer.setEnabled(true);
                   textAnswer.setVisibility(View.VISIBLE);
                   Level_Ok.setVisibility(View.VISIBLE);
                   new AnimObject.AnimObjectQ(this, bBreak);
         	    Runnable run = new Runnable() {
	                  @Override
                      public void run() {
                // This method runs in the same thread as the UI. 
        	                  scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                      }
         	    };
         	   // Posted so the scroll runs after the just-shown answer views have been laid out,
         	   // reaching the real bottom.
         	   scrollview.post(run);
         	         	   
              } else {
            	   bBreak.setEnabled(false);
            	   bBreak.setVisibility(View.GONE);
                   textAnswer.setEnabled(false);
                   textAnswer.setVisibility(View.GONE);
                   Level_Ok.setVisibility(View.INVISIBLE);
              }
        }

     /**
      * Must build the same arguments as onCreate, since the fragment reads these keys; a new
      * instance is created for every question.
      */
     void ShowQuestionsFragment(){
          FourFragment = new FourFragment();
          Bundle bundle = new Bundle();
          bundle.putInt("ProgressQuestions", progress);

          if (String.format("%S", RemoveNumber(GuessTheWords[progress-1])).length() > 12) {
        	     bundle.putInt("TypeContainer", 1); 
                 bundle.putString("STR9","");
          } else {
                 if ((String.format("%S", RemoveNumber(GuessTheWords[progress-1])).equals("YES")) ||
                     (String.format("%S", RemoveNumber(GuessTheWords[progress-1])).equals("NO"))) {
                         bundle.putInt("TypeContainer", 5);
                         bundle.putString("STR9", String.format("%S", RemoveNumber(GuessTheWords[progress-1])));
                } else {
                        bundle.putInt("TypeContainer", 4);
                        bundle.putString("STR9", String.format("%S", RemoveNumber(GuessTheWords[progress-1])));
                }
         }
                
         bundle.putChar("ANSWERCHAR", MixString.GetMyChar(progress-1, AnswerStr));
                bundle.putInt("COINS", getCoins());

                FourFragment.setArguments(bundle);
                fTrans = getSupportFragmentManager().beginTransaction();
                fTrans.replace(R.id.idNavigation, FourFragment);
                fTrans.addToBackStack(null);
                fTrans.commit();
            }

     // Adds num coins for an unanswered question and marks it answered when num >= 0
     void ThatsRight(int num) {
    	   // Only an unrevealed question changes anything. With num 2: coins +2, marked, solved
    	   // count +1, answer shown. With 0: marked and shown only. With -1: one coin taken, the
    	   // question stays open.
    	   if (MixString.GetMyChar(progress-1, AnswerStr) == '0') {
                 setCoins(getCoins()+num);
		         ShowStarAndCoin();
		         if (num==0) {
		        	 AnswerStr = MixString.changeCharInPosition(progress - 1, '1', AnswerStr);
		        	 SaveAnswerStr();
		        	 ShowAnswer();
		        	 textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress-1]))); 
		         }
		         if (num>=1) {
                     AnswerStr = MixString.changeCharInPosition(progress - 1, '1', AnswerStr);
                     SaveAnswerStr();
            	     setQuantity(getQuantity()+1);
            	     ShowAnswer();
            	     textAnswer.setText(String.format("%S", RemoveNumber(Answer[progress-1])));
		             ShowStarAndCoin();
		         }
		 	  }
		}
    

    @Override
    public void onComplete(int progress, int iNumSubject) {
        // The subject chooser switches the screen to subject mode at the chosen position, so
        // saveText now writes the subject string instead of SAVED_POSITION.
        this.progress = progress;
        NumSubject=iNumSubject;
        LogicSubject = true;
        saveText();
    	ShowQuestionsAndAnswer();
    }


    @Override
    public void onCompleteOzen(int iOzen) {

    	 // A good rating is rewarded only once
    	 if ((iOzen >= 4) && (!isStopOzen_QUEST())) {
      		 setStopOzen_QUEST(true);

          	setCoins(getCoins() + 15);
          	FourFragment.setCoins(getCoins());
            
            MyToast.makeText(this, "Спасибо за Ваш отзыв ! \n\nВы получили 15 виртуальных \n\nмонеток", Toast.LENGTH_LONG).show();

          	ShowStarAndCoin();
          	saveText();
    	} else {
    		MyToast.makeText(this, "Спасибо за Ваш отзыв !\n\n Мы старались для Вас!",  Toast.LENGTH_LONG).show(); 		 
    	}
    }

    // Joins the subject positions into a ";"-separated string and saves it
    void savePosinionSubject(){
    	// For fields "1", "81", "401" this gives "1;81;401;"; the trailing ";" is dropped again
    	// when onCreate splits the string.
    	String str="";
		for (int i=0; i<arrStringPosQuestions.length; i++) {
			str=str+arrStringPosQuestions[i]+";";
		}
	    strPosition=str;
	    saveText();
	}
     
    void ShowStarAndCoin() {
      	 TextView t1 = findViewById(R.id.tvStar);
         TextView t2 = findViewById(R.id.tvCoin);
         if (t1 != null) {
              t1.setText(String.valueOf(getQuantity()));
              // Stopping before starting replays the one-shot coin animation from its first frame
              // on every update.
              animationCoin.stop();
              animationCoin.start();
         }
         if (t2 != null) {
              t2.setText(String.valueOf(getCoins()));
         }
	}
     
     /**
      * Only a revealed question may be added. The list is split and compared field by field, so
      * "5;12;" with position 12 counts as present, while an empty list simply gets "12;". Returns
      * true whenever the question was revealed, even if it was already a favorite.
      */
     boolean GotoFavorites(){
    	boolean Result = false;
        int int_time = ((LongMessage) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		if (MixString.GetMyChar(progress-1, AnswerStr) == '0') {
           MyToast.makeText(this,
        		   "Только отгаданную загадку\n\nможно переместить в \"Избранное\" !",
                    int_time).show();
           return false;
		}
        LongMessage=false;
		Result=true;
		if (!strFavorites.isEmpty()) {
	    	arrFavorites=strFavorites.split(";");
		    boolean bool =false;
		    int i=0; 
		    while (i<arrFavorites.length) {
		    	if (arrFavorites[i].equals(String.valueOf(progress))){
		    		bool = true;			   
		    	}
		    	i++;
			}
		    if (!bool) {	    		    
			   strFavorites=strFavorites+String.valueOf(progress)+";";
			   saveText();
               MyToast.makeText(this,
                            "Загадка вместе с ответом\n\nдобавленна в \"Избранное\" !\n\nи будет доступна в\n\nглавном меню приложения.",
                            int_time).show();

			} else {
	            MyToast.makeText(this, "Эта загадка уже была\n\nдобавленна в \"Избранное\" ранее !",
	            		                int_time).show();
			}
		} else {
			strFavorites=strFavorites+String.valueOf(progress)+";";
			saveText();
            MyToast
                    .makeText(this,
                            "Загадка вместе с ответом\n\nдобавленна в \"Избранное\" !\n\nи будет доступна в\n\nглавном меню приложения.",
                            int_time).show();
		}
		return Result;
    }

     
     void saveText() {
         // Written with commit, so the values are on disk when the call returns; AnswerStr is
         // saved separately by SaveAnswerStr.
         sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
         SharedPreferences.Editor ed = sPref.edit();
         ed.putInt(SAVED_COINS, getCoins());
         ed.putInt(SAVED_QUANTITY, getQuantity());
         // Free mode stores the single position; subject mode stores the per-subject string
         // instead, so the two modes never overwrite each other's position.
         if (!LogicSubject) {
            ed.putInt(SAVED_POSITION, progress);
            progressGoToSubject=progress;
         }else {
           ed.putString("SAVED_STRQUEST", strPosition);
         }
         ed.putString("SAVED_FAVORITES", strFavorites);
         ed.putBoolean(STOP_OZEN_QUEST, isStopOzen_QUEST());

         ed.commit();
     }
     
     private void openQuitDialog() {
    	 // Not cancelable; the user's choice comes back in onCompleteExit.
    	 dlg_Yes_No = new MyDialog_Yes_No();
    	 dlg_Yes_No.setCancelable(false);     	
         Bundle bundle = new Bundle();
         bundle.putString("TextDialog", "Вы хотите перейти на главную страницу приложения ?");  
         dlg_Yes_No.setArguments(bundle);
         dlg_Yes_No.show(getSupportFragmentManager(), "dlg_Yes_No");         
     }

    @Override
    public void onCompleteExit(int iExit) {
	        // Every value of iExit saves state and returns result code 888 with the subject flag,
	        // subject positions and favorites.
	        saveText();
	        Intent intent = new Intent();
	        intent.putExtra("LogicSubject", LogicSubject);

	        intent.putExtra("strPosition", strPosition);
	        intent.putExtra("strFavorites", strFavorites);
	        setResult(888, intent);
	        finish();
    	
    }
   
     
     void LoadAnswerStr() {
     	sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
    	 // Returns "" when nothing is stored yet, which onCreate then fills with zeros.
    	 AnswerStr=sPref.getString(SAVED_ANSWERSTR, "");
     }
     
     void LoadCoinsProgressQuantity() {
    	 sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
         // A first run starts at 0 coins, position 1 and 0 solved questions.
         setCoins(sPref.getInt(SAVED_COINS, 0));

         progress = sPref.getInt(SAVED_POSITION, 1);
         
         setQuantity(sPref.getInt(SAVED_QUANTITY, 0));
         setStopOzen_QUEST(sPref.getBoolean(STOP_OZEN_QUEST, false));
         
	 }

     
     void SaveAnswerStr() {
     	 sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
     	 SharedPreferences.Editor ed = sPref.edit();
     	 ed.putString(SAVED_ANSWERSTR, AnswerStr);
	     ed.commit();
     }
     
    void AddCoinsAndShowCoins(int addcoins) {
        // Replaces the coin count with the given value rather than adding to it, then updates the
        // fragment, the display and preferences.
        setCoins(addcoins);
        FourFragment.setCoins(getCoins());
        ShowStarAndCoin();
        saveText(); 
    } 

	private int getQuantity() {
	   return Quantity;
	}

 	private void setQuantity(int quantity) {
	   Quantity = quantity;
	}
    
    public int getCoins() {
    
	   return Coins;
	}
    
    public boolean isLightRewardedYandex() {
    	return LightRewardedYandex;
     }
    
    public boolean isStopOzen_QUEST() {
    	return StopOzen_QUEST;
    }
    
    /**
     * Clamps at zero: 0 coins minus 1 stays 0.
     */
    public void setCoins(int coins) {
       Coins = coins;
       if (Coins<=0) {
     	   Coins=0;
       }
     
 	}
    public void setLightRewardedYandex(boolean getlightRewarded) {
    	LightRewardedYandex=getlightRewarded;
     }
    
    public void setStopOzen_QUEST(boolean stopOzen_QUEST) {
    	StopOzen_QUEST = stopOzen_QUEST;
    }
    
    private void loadRewardedAd() {
    	// The loader is null after onDestroy, so no load starts then; the result reaches the
    	// listener set in onCreate.
    	if (mRewardedAdLoader != null) {
    		final AdRequestConfiguration adRequestConfiguration = new
                     AdRequestConfiguration.Builder(getString(R.string.yandex_rewarded)).build();
    		mRewardedAdLoader.loadAd(adRequestConfiguration);
    	}
     }
    
    private void showAdRewarded() {
        // After the ad is dismissed, the used ad is dropped and the next one loaded; a failed
        // showing also starts a new load. The reward itself arrives through onRewarded.
        if (mRewardedAd != null) {
        	mRewardedAd.setAdEventListener(new RewardedAdEventListener() {
                 @Override
                 public void onAdShown() {}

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
                       setLightRewardedYandex(false);
                       loadRewardedAd();
                 }

                 @Override
                 public void onAdClicked() {}

                 @Override
                 public void onRewarded(@NonNull Reward reward) {
                       TakeCoins(reward.getAmount());
                 }

                 @Override
                 public void onAdImpression(ImpressionData impressionData) {}
              });
              mRewardedAd.show(TestActivity.this);
       }
    }
    
  	void TakeCoins(int num) {
  	    	// Always adds 5 coins, whatever the reward amount; num only picks the plural form of
  	    	// the message, through num + 3.
  	    	setCoins(getCoins()+5);
            ShowStarAndCoin();
            saveText();
            FourFragment.setCoins(getCoins());
            MyToast.makeText(this,
                              "Вы получили \n\n" + String.valueOf(5) + " " 
            		          + getResources().getQuantityString(R.plurals.VirtCoins, num + 3),
                              Toast.LENGTH_LONG).show();

    } 
       
    @Override
    public void onCompleteCoinsShow(boolean isViewAds) {
     	// Clearing the flag before showing means the coins dialog won't offer an ad again until
     	// the next one has loaded.
     	if (isViewAds) {
     		setLightRewardedYandex(false);
            showAdRewarded();
     	}
    }
     
    @Override
    public void onCompleteCoins(int iCoins) {
              	            						
    }

    private BannerAdView loadBannerAd(@NonNull final BannerAdSize adSize) {
    	// Reuses the banner view from the binding and returns it, so onDestroy can destroy it
    	// through mBannerAd; a load finishing after destruction destroys it at once.
    	BannerAdView bannerYandex = mBinding.bannerYandex;
    	
    	    bannerYandex.setAdSize(adSize);
            // Specify the ad unit ID.
            bannerYandex.setAdUnitId(getString(R.string.yandex_banner));
            // Set the ad event listener.
            bannerYandex.setBannerAdEventListener(new BannerAdEventListener() {
                         @Override
                         public void onAdLoaded() {
                                     if (isDestroyed()) {
                                            if (mBannerAd != null) {
                                            	mBannerAd.destroy();
                                            }
                                              return;
                                     }
                         }

                         @Override
                         public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {}

                         @Override
                         public void onAdClicked() {}

                         @Override
                         public void onLeftApplication() {}

                         @Override
                         public void onReturnedToApplication() {}

                         @Override
                         public void onImpression(@Nullable final ImpressionData impressionData) {}
            });
            // Create an ad request.
            final AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad.
            bannerYandex.loadAd(adRequest);
            
            return bannerYandex;
    }
     
    private BannerAdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Get the screen width in pixels
        int adWidthPixels = mBinding.coordinatorLayout.getWidth();
        // A width of 0 means nothing has been laid out yet, so the screen width is used instead.
        if (adWidthPixels == 0) {
        	adWidthPixels = displayMetrics.widthPixels;
        }
        // Pixels are turned into dp: 1080 px at density 2.625 gives 411.4, rounded to 411.
        int adWidth = Math.round(adWidthPixels / displayMetrics.density);
        return BannerAdSize.stickySize(this, adWidth);
    }
  
    private void loadInterstitialAd() {
    	// The loader is null after onDestroy, so no load starts then; the loaded ad is stored by
    	// the listener set in onCreate.
    	if (mInterstitialAdLoader != null) {
    		final AdRequestConfiguration adRequestConfiguration = new
                     AdRequestConfiguration.Builder(getString(R.string.yandex_interstitial)).build();
    		mInterstitialAdLoader.loadAd(adRequestConfiguration);
    	}
      }
    
    private void showVideo() {
        // Does nothing until an ad has loaded. After dismissal the ad is dropped and the next one
        // loaded; if showing fails the ad reference is kept.
        if (mInterstitialAd != null) {
        	mInterstitialAd.setAdEventListener(new InterstitialAdEventListener() {
            	    @Override
            	    public void onAdShown() {}

            	    @Override
            	    public void onAdFailedToShow(@NonNull AdError adError) {}

            	    @Override
            	    public void onAdDismissed() {
            	    	if (mInterstitialAd != null) { 
            	    		mInterstitialAd.setAdEventListener(null);
            	    		mInterstitialAd = null;
            	    	}
            	    	loadInterstitialAd();
            	    }

            	    @Override
            	    public void onAdClicked() {}

              	
            	    @Override
            	    public void onAdImpression(ImpressionData impressionData) {}
         		});
            mInterstitialAd.show(this);
        }
     }

}
