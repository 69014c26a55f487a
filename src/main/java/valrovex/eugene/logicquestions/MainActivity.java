/*
 * Main menu screen that keeps progress, coins, the subject string and favorites in fields mirrored
 * to the "mysettings" preferences, read by loadText and written by saveText. onCreate loads the
 * stored values first, fills defaults on a first start, pads the subject string to its full entry
 * count and persists it, then styles the drawer and the four buttons. Buttons and drawer items
 * lead to the test, rebus, charades and favorites activities, the subject dialog or the rating
 * dialog. The subject string and favorites go out as extras or arguments, and onActivityResult
 * takes returned values back or reloads the preferences.
 */
package valrovex.eugene.logicquestions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerButton;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        android.view.View.OnClickListener,DialogSubjects.OnCompleteListener,MyDialog.OnCompleteListenerOzen
{
    /**
     * Loaded from R.anim.rotate in onCreate, and the one instance is started on all four buttons.
     */
    private Animation animScale;
    DialogFragment dlgDialogSubjects;
    DialogFragment dlgOzen;
    SharedPreferences sPref;
    DialogFragment dlgCoins;
    NavigationView navigationView;
    /**
     * Preference keys; each is written by saveText and read by loadText, so renaming one leaves
     * the value stored under the old key unread.
     */
    final String FIRST_START = "FIRST_START";
    final String SAVED_POSITION = "SAVED_POSITION";
    final String SAVED_COINS = "SAVED_COINS";
    final String SAVED_QUANTITY = "SAVED_QUANTITY";

    final String SAVED_POSITION_REBUS = "SAVED_POSITION_REBUS";
    final String SAVED_QUANTITY_REBUS = "SAVED_QUANTITY_REBUS";
    final String SAVED_POSITION_CHARADES = "SAVED_POSITION_CHARADES";
    final String SAVED_QUANTITY_CHARADES = "SAVED_QUANTITY_CHARADES";

    final String  STOP_OZEN_START ="STOP_OZEN_START";
    /**
     * Public so the same names serve as preference keys and as extra or argument names for the
     * subject string and favorites.
     */
    public static final String  SAVED_STRQUEST = "SAVED_STRQUEST";
    public static final String  SAVED_FAVORITES = "SAVED_FAVORITES";
    private static final String NAMESHOP = "NAMESHOP";
    ShimmerButton B1;
    Button B2,B3,B4;
    private TextView nav_title;
    ImageView iV1;
    TextView tV2;
    private String NameShop ="";
    private int Coins = 0;
    /**
     * False until the first launch has granted the starting coins; persisted under FIRST_START so
     * the grant happens once.
     */
    private boolean FirstStart = false;
    private int PositionRebus = 1;
    private int PositionCharades = 1;
    private int PositionQuest = 1;
    private int Quantity = 0;
    private int QuantityRebus = 0;
    private int QuantityCharades = 0;
    /**
     * Set once a rating of 4 or more has paid the bonus; it hides the rating menu item on later
     * starts and blocks a second payout.
     */
    private boolean StopOzen_START = false;

    /**
     * Semicolon-separated list of numbers, seeded by Init_Subjects and handed to the test activity
     * and the subject dialog.
     */
    private String SavedStrQuest="";


    public static final String APP_PREFERENCES = "mysettings";
    /**
     * Request codes for startActivityForResult; onActivityResult tells results apart by these
     * values, so they must stay distinct.
     */
    private static final int TESTACTIVITY = 1;
    private static final int FAVORITESACTIVITY = 2;
    static final int  MAXIMUMQUESTIONS = 1850;
    static final int  MAXIMUMREBUS = 135;
    static final int  MAXIMUMCHARADES = 100;

    private static final int REBUSACTIVITY = 5;
    private static final int CHARADESACTIVITY = 6;
    /**
     * Has no initializer; loadText sets it from preferences with "" as the default, so it is
     * non-null once onCreate has run loadText.
     */
    private String StrFavorites;
    Shimmer shimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tV;
        // Relies on the toolbar's first child being the title TextView; the cast fails if the
        // layout puts something else there.
        tV = (TextView) toolbar.getChildAt(0); // выбор toolbar
        tV.setTextSize(getResources().getDimensionPixelSize(R.dimen.fontSizetoolbar));
        Typeface myTypeface = Typefaces.get(this, getString(R.string.font_uriy));
        tV.setTypeface(myTypeface);

        // The %S conversion upper-cases the whole title text.
        getSupportActionBar().setTitle(String.format("%S",
                   "1000 и одна загадка !"));
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);

        View header = navigationView.getHeaderView(0);
        // Принудительно задаем шрифты TextView в Header
        TextView navHeaderTitle = header.findViewById(R.id.nav_header_title);
        navHeaderTitle.setTypeface(Typefaces.get(this, getString(R.string.font_1)));
        nav_title = header.findViewById(R.id.nav_title);
        nav_title.setTypeface(Typefaces.get(this, getString(R.string.font_1)));
        // Must run before the checks below, which test the loaded values rather than the field
        // initializers.
        loadText();
        // Если не получилось загрузить имя магазина
        if (getNameShop().isEmpty()){
            setNameShop(getString(R.string.name_shop));
        }
        // Если случился первый старт приложения , то раздаем от 15 до 19 виртуальных монет
        if (!isFirstStart()) {
            // Math.random() * 5.0 lies in [0, 5), so the cast gives 0 to 4 and the grant is 15 to
            // 19 coins.
            setCoins((int)(Math.random() * 5.0) + 15);
            setFirstStart(true);
            setPositionQuest(1);
            setPositionRebus(1);
            setPositionCharades(1);
        }
        // Persists the first-start flag and the granted coins at once, so they survive even if
        // onDestroy is never reached.
        saveText();
        if (getSavedStrQuest().isEmpty()){
            setSavedStrQuest(Init_Subjects());
        }
        saveText();
        // Дополняем сохраненную строку предметов недостающими пакетами
        String str = getSavedStrQuest();
        // split drops the trailing empty piece, so the string from Init_Subjects,
        // "1;81;...;1351;", gives length 16.
        String[] mStr = str.split(";");
        // Each branch appends exactly the numbers missing to reach 23 entries; for example, a
        // stored string with 20 entries gets the last three, giving 23. Only one branch can fire
        // because mStr is computed once, and any other count leaves the string unchanged.
        if (mStr.length == 16)   setSavedStrQuest(str + "1451;1551;1601;1711;1751;1801;1826;");
        if (mStr.length == 17)   setSavedStrQuest(str + "1551;1601;1711;1751;1801;1826;");
        if (mStr.length == 18)   setSavedStrQuest(str + "1601;1711;1751;1801;1826;");
        if (mStr.length == 19)   setSavedStrQuest(str + "1711;1751;1801;1826;");
        if (mStr.length == 20)   setSavedStrQuest(str + "1751;1801;1826;");
        if (mStr.length == 21)   setSavedStrQuest(str + "1801;1826;");
        if (mStr.length == 22)   setSavedStrQuest(str + "1826;");

        saveText();

        Menu m = navigationView.getMenu();
        for (int i=0;i<m.size();i++) {
            MenuItem mi = m.getItem(i);
            // Пункт меню "получить монетки" всегда скрыт
            if (String.valueOf(mi.getTitle()).equals("Получить монетки")) mi.setVisible(false);

            // Если пользователь уже оценил приложение и получил монеты,
            // убираем надпись в меню , она больше не нужна
            if (isStopOzen_START()){
                if (String.valueOf(mi.getTitle()).equals("Оценить приложение"))    mi.setVisible(false);
            }

            // Если применяется динамическое меню, то оно содержит подменю, включающего в себя
            // пункты меню. Получить бы их также надо.
            SubMenu subMenu = mi.getSubMenu();
            // Sub-items get the styled title before their parent item does.
            if (subMenu!=null && subMenu.size() >0 ) {
                for (int j=0; j <subMenu.size();j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }
            //the method we have create in activity
            applyFontToMenuItem(mi);
        }
        // Drawer selections go to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        B1 = findViewById(R.id.B1);
        B1.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/cg_bolt.ttf"));
        B1.setOnClickListener(this);
        B2 = findViewById(R.id.B2);
        B2.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/cg_bolt.ttf"));
        B2.setOnClickListener(this);
        B3 = findViewById(R.id.B3);
        B3.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/cg_bolt.ttf"));
        B3.setOnClickListener(this);
        B4 = findViewById(R.id.B4);
        B4.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(),"fonts/cg_bolt.ttf"));
        B4.setOnClickListener(this);
        // загружаем нашу анимацию
        animScale = AnimationUtils.loadAnimation(this, R.anim.rotate);
        // запускаем анимацию на кнопках
        B1.startAnimation(animScale);
        B2.startAnimation(animScale);
        B3.startAnimation(animScale);
        B4.startAnimation(animScale);
        // On a new activity the field is still null, so this takes the else branch and starts a
        // shimmer on B1.
        if (shimmer != null && shimmer.isAnimating()) {
            shimmer.cancel();
        } else {
            shimmer = new Shimmer();
            shimmer.start(B1);
        }


        MyToast.makeText(MainActivity.this,
                "Добрый день или вечер!",
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Saves before the superclass teardown so in-memory state reaches the preferences.
        saveText();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Back first closes an open drawer; only when the drawer is closed does the default back
        // handling run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Whichever branch runs, the drawer is then closed and true is returned to mark the item
        // as handled.
        if (id == R.id.nav_start) {
            getTestIntent();
        } else if (id == R.id.nav_rebus) {
            getTestRebus();
        } else if (id == R.id.nav_charades) {
            getTestCharades();
        } else if (id == R.id.nav_subjects) {
            GoDialogSubjects();
        } else if (id == R.id.nav_coins) {
        } else if (id == R.id.nav_favorites) {
            GotoFavorites();
        } else if (id == R.id.nav_kiss) {
            // The rating dialog opens only until the bonus has been paid; its rating comes back
            // through onCompleteOzen.
            if (!isStopOzen_START()) {
                dlgOzen = new MyDialog();
                dlgOzen.show(getSupportFragmentManager(), "dlgOzen");  /** оценка приложения */
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    //*******************************ХИТРОСТЬ !  ШРИФТ МЕНЮ********************************************
    private void applyFontToMenuItem(MenuItem mi) {
        // The typeface is created from assets on every call, once for each menu item and sub-item.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/cg_bolt.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, and the inclusive flags let it also cover text later
        // inserted at either end.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // setFontSize is called on the CustomTypefaceSpan class, not on the span instance created
        // above.
        CustomTypefaceSpan.setFontSize(getResources().getDimensionPixelSize(R.dimen.fontSize));
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onClick(View v){
        // Each button starts the same flow as its matching drawer item.
        switch (v.getId()){
            case R.id.B1: //ГЛАВНОЕ МЕНЮ (обычный режим)
            getTestIntent();
                break;
            case R.id.B2: // Новый режим (ВЫБОР ТЕМ!!!)
                GoDialogSubjects();
                break;
            case R.id.B3:
                getTestRebus(); // РЕБУСЫ
                break;
            case R.id.B4:
                getTestCharades();  // ШАРАДЫ
                break;
               }
          }

    /**
     * Plain mode: subject 0 with LogicSubject false; the LogicSubject value in the returned intent
     * decides in onActivityResult whether a subject string is taken back.
     */
    void getTestIntent() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("SAVED_STRQUEST", getSavedStrQuest()); // это мы тоже возвращаем !
        intent.putExtra("NUMSUBJECT", 0);
        intent.putExtra("LogicSubject", false);
        intent.putExtra("SAVED_FAVORITES",getStrFavorites());
        startActivityForResult(intent, TESTACTIVITY);
    }

    /**
     * Sends no extras; its result arrives under REBUSACTIVITY and is handled only by reloading
     * preferences.
     */
    void getTestRebus(){
        Intent intent = new Intent(this,RebusActivityVip.class);
        startActivityForResult(intent, REBUSACTIVITY);
    }

    void getTestCharades(){
        Intent intent = new Intent(this,CharadesActivityVip.class);
        startActivityForResult(intent, CHARADESACTIVITY);
    }

    /**
     * Opens the subject dialog in choice mode with the current subject string and favorites; the
     * chosen subject and position come back through onComplete.
     */
    void GoDialogSubjects(){
        dlgDialogSubjects = new DialogSubjects();
        Bundle bundle = new Bundle();
        bundle.putBoolean("CHOICESUBJECTS",true);
        bundle.putString("SAVED_STRQUEST", getSavedStrQuest());
        bundle.putString("SAVED_FAVORITES",getStrFavorites());
        dlgDialogSubjects.setArguments(bundle);
        dlgDialogSubjects.show(getSupportFragmentManager(),"dlgDialogSubjects");
    }

    /**
     * Writes every persisted field through one editor; commit writes synchronously, so a later
     * loadText reads these values.
     */
    void saveText() {
        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean(FIRST_START, isFirstStart());
        ed.putInt(SAVED_POSITION, getPositionQuest());
        ed.putInt(SAVED_COINS,getCoins());
        ed.putInt(SAVED_QUANTITY,getQuantity());
        ed.putString(SAVED_STRQUEST, getSavedStrQuest());
        ed.putString(SAVED_FAVORITES,getStrFavorites());
        ed.putInt(SAVED_POSITION_REBUS, getPositionRebus());
        ed.putInt(SAVED_QUANTITY_REBUS, getQuantityRebus());
        ed.putInt(SAVED_POSITION_CHARADES, getPositionCharades());
        ed.putInt(SAVED_QUANTITY_CHARADES, getQuantityCharades());

        ed.putBoolean(STOP_OZEN_START, isStopOzen_START());
        ed.putString(NAMESHOP,getNameShop());
        ed.commit();
    }

    /**
     * Defaults for absent keys: positions 1, coins and counts 0, strings empty, flags false, so a
     * fresh install reaches the first-start and empty-string branches in onCreate.
     */
    void loadText() {
        sPref = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        setFirstStart(sPref.getBoolean(FIRST_START, false));
        setPositionQuest(sPref.getInt(SAVED_POSITION, 1));
        setCoins(sPref.getInt(SAVED_COINS, 0));
        setQuantity(sPref.getInt(SAVED_QUANTITY, 0));
        setSavedStrQuest(sPref.getString(SAVED_STRQUEST,""));
        setStrFavorites(sPref.getString(SAVED_FAVORITES,""));

        setPositionRebus(sPref.getInt(SAVED_POSITION_REBUS, 1));
        setQuantityRebus(sPref.getInt(SAVED_QUANTITY_REBUS, 0));
        setPositionCharades(sPref.getInt(SAVED_POSITION_CHARADES, 1));
        setQuantityCharades(sPref.getInt(SAVED_QUANTITY_CHARADES, 0));
        setStopOzen_START(sPref.getBoolean(STOP_OZEN_START, false));
        setNameShop(sPref.getString(NAMESHOP,""));
            }

    // Начальная строка предметов: 16 номеров загадок через ';'
     String Init_Subjects() {
        // Builds 16 numbers, each followed by ';'; the padding in onCreate counts on this length
        // when it appends the rest.
        String str = "";
        str += "1;81;401;";
        str += "425;";
        str += "444;";
        str += "463;";
        str += "488;";
        str += "522;";
        str += "571;";
        str += "608;";
        str += "664;";
        str += "670;";
        str += "823;";
        str += "1060;";
        str += "1182;";
        str += "1351;";
        return str;
    }

    @Override
    public void onComplete(int PositionQuest, int NumSubject) {
        // Same launch as getTestIntent, but with the chosen subject and position and LogicSubject
        // true.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("SAVED_STRQUEST", getSavedStrQuest()); // это мы тоже возвращаем !
        intent.putExtra("NUMSUBJECT", NumSubject);
        intent.putExtra("LogicSubject", true); // ДА ЭТО ЛОГИЧЕСКИЕ ГОЛОВОЛОМКИ
        intent.putExtra("SAVED_FAVORITES",getStrFavorites());
        intent.putExtra("NUMPOSITION", PositionQuest);
        startActivityForResult(intent, TESTACTIVITY);
    }

    @Override
    public void onCompleteOzen(int rb) {  // по оценке решаем, выдавать ли доп монеты
        // The flag check plus the immediate saveText below make the 15-coin bonus payable only
        // once, even across restarts.
        if (rb >= 4 && !isStopOzen_START()) {  // оценка 4 или 5, монеты выдаются один раз
            setStopOzen_START(true);
            MyToast.makeText(MainActivity.this,
          "Спасибо за Ваш отзыв ! \n\nВы получили 15 виртуальных \n\nмонеток",
          Toast.LENGTH_LONG).show();
            // Changes the field directly; saveText then persists the new total together with the
            // flag.
            Coins = Coins + 15;
            saveText();
        } else {
            MyToast.makeText(MainActivity.this,
                    "Спасибо за Ваш отзыв !\n\n" + " Мы старались для Вас!",
                    Toast.LENGTH_LONG).show();
        }
    }

    void GotoFavorites(){
        if (getStrFavorites().isEmpty()) {
            MyToast.makeText(this,
                    "Раздел \"Избранное\" пуст!\n\nВы еще не добавили\n\nв этот раздел\n\nни одной загадки!",
                    Toast.LENGTH_LONG).show();
        } else {
            // Reached only with non-empty favorites; the favorites string goes along as an extra
            // and may come back under result code 777.
            Intent intent = new Intent(this, FavotitesActivity.class);
            intent.putExtra("ChoiceNumber", 1);
            intent.putExtra("SAVED_FAVORITES",getStrFavorites());
            startActivityForResult(intent, FAVORITESACTIVITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code accepts only its own result code (777, 888, 333 or 444); any other
        // result, including a cancel, leaves the state unchanged.
        if (requestCode == FAVORITESACTIVITY) { //    2
            if (resultCode == 777) {
                setStrFavorites(data.getStringExtra("strFavorites"));
            }
        } else if (requestCode == TESTACTIVITY) {  // 1
            if (resultCode == 888) {
                // The subject string is replaced only when the returned intent sets LogicSubject
                // to true.
                if (data.getBooleanExtra("LogicSubject",false)){
                    setSavedStrQuest(data.getStringExtra("strPosition"));
                }
                setStrFavorites(data.getStringExtra("strFavorites"));
                // Re-reads every field from the preferences after the test.
                loadText();

            }
        } else if (requestCode== REBUSACTIVITY)               {  // 5
            if (resultCode == 333){
                // No extras are read back here; state is refreshed only from the preferences.
                loadText();
            }
        }else if (requestCode==CHARADESACTIVITY)               {  // 6
            // Same handling as the rebus branch, but under its own result code.
            if (resultCode == 444){
                loadText();
            }
        }
    }
    //*******************ГЕТТЕРЫ И СЕТТЕРЫ***************************************************************************
    public int getCoins() {
        return Coins;
    }

    public String getNameShop() {
        return NameShop;
    }

    public int getPositionCharades() {
        return PositionCharades;
    }

    public int getPositionQuest() {
        return PositionQuest;
    }
    public int getPositionRebus() {
        return PositionRebus;
    }

    public int getQuantity() {
        return Quantity;
    }

    public int getQuantityCharades() {
        return QuantityCharades;
    }

    public int getQuantityRebus() {
        return QuantityRebus;
    }

    public String getSavedStrQuest() {
        return SavedStrQuest;
    }

    public String getStrFavorites() {
        return StrFavorites;
    }

    public boolean isFirstStart() {
        return FirstStart;
    }

    public boolean isStopOzen_START() {
        return StopOzen_START;
    }

    /**
     * Setters change only the field; nothing reaches the preferences until saveText runs.
     */
    public void setCoins(int coins) {
        Coins = coins;
    }

    public void setFirstStart(boolean firstStart) {
        FirstStart = firstStart;
    }

    public void setNameShop(String nameShop) {
        NameShop = nameShop;
    }

    public void setPositionCharades(int positionCharades) {
        PositionCharades = positionCharades;
    }

    public void setPositionQuest(int positionQuest) {
        PositionQuest = positionQuest;
    }

    public void setPositionRebus(int positionRebus) {
        PositionRebus = positionRebus;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public void setQuantityCharades(int quantityCharades) {
        QuantityCharades = quantityCharades;
    }

    public void setQuantityRebus(int quantityRebus) {
        QuantityRebus = quantityRebus;
    }

    public void setSavedStrQuest(String savedStrQuest) {
        SavedStrQuest = savedStrQuest;
    }

    public void setStopOzen_START(boolean stopOzen_START) {
        StopOzen_START = stopOzen_START;
    }

    /**
     * Accepts whatever onActivityResult passes in, including a value taken straight from a
     * returned extra.
     */
    public void setStrFavorites(String strFavorites) {
        StrFavorites = strFavorites;
    }
}
