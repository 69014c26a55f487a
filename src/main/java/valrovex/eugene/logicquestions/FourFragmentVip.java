/*
 * Shows one quiz question in a layout chosen by the integer argument "TypeContainer": choice
 * buttons for types below 4, Yes/No buttons for type 5, and a word-assembly panel for types 4, 6
 * and 8. Every click goes through onClick to translateIdToIndex, which first carries out the
 * button's action and then returns a code that onClick may pass to the host context, which must
 * implement OnCompleteListener. The word panel keeps parallel per-position arrays (LogicArr,
 * LogicArrTrue, ActionPosition, MyWord) and per-key arrays (sChoice20, MyMixStrIteration), and
 * ProgressGoodStr is the input cursor. CHECKWord rebuilds the word from the position buttons after
 * each change and reports the outcome to the listener.
 */
package valrovex.eugene.logicquestions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Holds one question's views and state; each outcome is reported as an integer code through the
 * OnCompleteListener bound in onAttach.
 */
public class FourFragmentVip extends Fragment implements View.OnClickListener {
// если варианты -> rB1..rB8 + Answer + Next + Prev
// если YesNo -> кнопки Yes, No, Next, Prev
// если слово -> строка слова + 12 кнопок с буквами
Button BPrev, BNext,  BAnswer,  BYes,  BNo,BEmpty;
RadioButton  rB1, rB2,  rB3, rB4,  rB5,  rB6,  rB7,  rB8;
/**
 * Indexed by the 0-based place in PaintColorRadiobutton; it is built only at the end of
 * InitFormRadioButton, so it stays null for other question types.
 */
RadioButton[] RadioButtonChoice;
private Button bSet; //временная переменная для вывода букв
/**
 * Both the number of keyboard keys and the number of word positions; MixStr is asked for this many
 * characters and InitFormQuest reads exactly this many from MyMixStr.
 */
static final int MAXIMKEYBOARD=12;
/**
 * Replaced in onCreateView by the "TypeContainer" argument; the value selects the layout and which
 * Init methods run.
 */
int TypeContainer = 1;

/**
 * Sets the number of wrong complete words still allowed; CHECKWord reads and lowers it.
 */
public void setQuantityAnswer(int quantityAnswer) {
    QuantityAnswer = quantityAnswer;
}

/**
 * Kept at zero or above by setCoins; the hint needs more than zero and revealing the answer needs
 * more than six.
 */
private int Coins =0;
/**
 * Compared with 2 in CHECKWord to decide between codes 777 and 5111 on a correct word, and lowered
 * there after each wrong complete word.
 */
private int QuantityAnswer = 2;

public void setQuantityAnswerStop(boolean quantityAnswerStop) {
    QuantityAnswerStop = quantityAnswerStop;
}

/**
 * Becomes true once attempts run out, so code 6111 is sent only once; while true, Yes and No no
 * longer change RightAnswer or their colour.
 */
private boolean QuantityAnswerStop = false;
/**
 * Written only by the Yes and No actions in translateIdToIndex and read back through
 * isRightAnswer.
 */
private boolean RightAnswer = false;

    public void setPressWord(boolean pressWord) {
        PressWord = pressWord;
    }

    /**
     * Turned on by WriteAnswer at the first keyboard letter typed and exposed through isPressWord.
     */
    private boolean PressWord = false;

//кнопки с буквами для набора
Button[] bChoiceKeyboard ;

//буквы, ещё доступные на клавиатуре (" " - буква уже использована)
String[] sChoice20 = new String[MAXIMKEYBOARD];
// дополнительный массив, чтобы запомнить mix string
private String[] MyMixStrIteration =new String[MAXIMKEYBOARD];

/**
 * Layout resource id picked from TypeContainer before inflation.
 */
private int MyForm;
boolean[] LogicArr; //на позиции уже стоит буква
boolean[] LogicArrTrue; //позиция зафиксирована (разделитель или подсказка)

private String StrQuest; //неизменная строка (для всех)
private String MyGoodStr; //по сути = StrQuest
/**
 * Shuffled keyboard letters from which InitFormQuest labels the twelve keys.
 */
private String MyMixStr;
private int[] MyWord = {0,0,0,0,0,0,0,0,0,0,0,0}; //индекс кнопки клавиатуры, буква которой стоит на позиции

private int[] ActionPosition ={2,2,2,2,2,2,2,2,2,2,2,2}; //массив, где 0 - абсолютно пустое и блокированное состояние; 1 - поле ввода; 2 -невидимое и заблокированное.
/**
 * Index of the current input position; it is set to MaxProgressGoodStr when the answer is
 * revealed, which stops CLEARButton and CLEARButtonForPress from hiding keys.
 */
private int ProgressGoodStr = 0;
/**
 * Length of the target word, including separators; it sizes LogicArr and LogicArrTrue and bounds
 * every position loop.
 */
private int MaxProgressGoodStr = 1;

/**
 * Code computed for the last click; onClick only forwards it for some buttons.
 */
int buttonIndex;
Button bChoiceWord[];//Буквы-попытки ответа
/**
 * cBQ01 to cBQ04 trigger delete-last, clear-word, hint and reveal; cBQ41 is the BAnswer view
 * looked up again, and CHECKWord colours it.
 */
Button cBQ01, cBQ02, cBQ03, cBQ04,
       cBQ41;
/**
 * Bound in onAttachToContext; every code this fragment produces goes through it.
 */
private OnCompleteListener mListener;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // getArguments() must be non-null here, because it is dereferenced with no check; a
        // missing key gives type 1.
        TypeContainer = getArguments().getInt("TypeContainer", 1);
        View v = null;
        // Several types share a layout, and 11 plus any type not listed, such as 6, fall back to
        // fragment_choice.
        switch (TypeContainer) {
        case 2:
        MyForm = R.layout.fragment_four_g;
        break;
        case 3:
        MyForm = R.layout.fragment_four_twoposition;
        break;
        case 4:
        case 5:
        MyForm = R.layout.fragment_yesno;
        break;
        case 7:
        MyForm = R.layout.fragment_four;
        break;
        case 8:
        MyForm = R.layout.fragment_quest_vip;
        break;

        case 11:
        MyForm = R.layout.fragment_choice;
        break;
        default:
        MyForm = R.layout.fragment_choice;

        }
        v = inflater.inflate(MyForm, container, false);
// общие для всех вопросов кнопки
InitFormCommon(v, "fonts/cg_bolt.ttf");
        // Branch order matters: types 1 to 3 get choice buttons, type 5 gets Yes/No, types 4, 6
        // and 8 get the word panel, and the rest, such as 7 or 11, get only the common buttons.
        if (TypeContainer<4 ) {
        InitFormRadioButton(v,"fonts/cg_bolt.ttf");

        }
        else
// если это ДаНет раскладка
        if (TypeContainer==5) {
        InitFormYesNo(v,"fonts/cg_bolt.ttf");
        // Yes and No compare this string with "YES" and "NO" exactly, so case matters.
        StrQuest=getArguments().getString("STR9","");
        setCoins(getArguments().getInt("COINS",48));

        }
        else
        if (TypeContainer==4||TypeContainer==6||TypeContainer==8) //если это панель со словом, которое надо собрать
        {
        StrQuest=getArguments().getString("STR9","");
        setCoins(getArguments().getInt("COINS",48));

        // These fields must be set before InitFormQuest, which reads MaxProgressGoodStr, LogicArr,
        // LogicArrTrue, StrQuest and MyMixStr.
        MyGoodStr=StrQuest;
        ProgressGoodStr = 0;//начинаем сначала
        setQuantityAnswer(2);
        MaxProgressGoodStr = MyGoodStr.length();
        LogicArr = new boolean[MaxProgressGoodStr];
        LogicArrTrue =new boolean[MaxProgressGoodStr];
        // Spaces and '+' are removed before shuffling because InitFormQuest places them as locked
        // separators that are never typed; for "AB CD" only A, B, C and D go into the mix.
        MyMixStr=MixString.MixStr(MixString.removeChr(MixString.removeChr(MyGoodStr,' '),'+'),MAXIMKEYBOARD);

        InitFormQuest(v,"fonts/cg_bolt.ttf");
                    // The pause button exists only in the word layout, so it is looked up here
                    // rather than in InitFormCommon.
                    Button cbPause = v.findViewById(R.id.bQBreak);
                    new AnimObject.AnimObjectQ(getContext(),cbPause);

        }
        return v;
        }

/**
 * Implemented by the host; it receives the codes 1 to 11, 66, 77 and the event codes 666, 777,
 * 5111, 6111, 8111 and 9111.
 */
public interface OnCompleteListener {
        public void onButtonSelected(int resourceid);
        }

@Override
public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
        }

@SuppressWarnings("deprecation")
@Override
public void onAttach(Activity activity) {
        super.onAttach(activity);
        }

protected void onAttachToContext(Context context) {

        // A host that does not implement the interface fails at attach time with a message naming
        // the context.
        try {
        mListener = (OnCompleteListener) context;
        } catch (ClassCastException e) {
        throw new ClassCastException(context.toString()
        + " must implement OnCompleteListenerFour");
        }
        }

@Override
public void onClick(View v) {
                // translateIdToIndex runs first for every click, so keyboard, hint and clear
                // actions take effect even when nothing is forwarded.
                buttonIndex = translateIdToIndex(v.getId());
                // Choice questions always forward the code, including -1; other types forward only
                // navigation, answer, BQ04 and Yes/No clicks, so keyboard and BQ01 to BQ03 presses
                // stay local apart from the codes those actions send themselves.
                if (TypeContainer <4 ||
                (
                (v.getId() == R.id.BPrev)||
                (v.getId() == R.id.BNext)||
                (v.getId() == R.id.BAnswer)||
                 (v.getId() == R.id.BQ04)||
                (v.getId() == R.id.BYes)||
                (v.getId() == R.id.BNo)
                 )

                )
                        mListener.onButtonSelected(buttonIndex);

                }
/* Переводит ID нажатой кнопки в код для слушателя и выполняет действие кнопки */
int translateIdToIndex(int id) {

        // Choice buttons map to 1 to 8, Next to 9, Prev to 10, BQ04 and BAnswer to 11, Yes to 77
        // and No to 66; the action-only cases break and end with -1.
        switch (id) {
        case R.id.rB1: return 1;
        case R.id.rB2: return 2;
        case R.id.rB3: return 3;
        case R.id.rB4: return 4;
        case R.id.rB5: return 5;
        case R.id.rB6: return 6;
        case R.id.rB7: return 7;
        case R.id.rB8: return 8;

        case R.id.BQ01: {CLEARLetter();} break;//вернуть последнюю букву
        case R.id.BQ02: CLEARWord();//очистить всё слово
        break;
        case R.id.BQ03:
        {//подсказка - поставить на место случайную букву

        // With zero coins the listener gets 666 and the word is left unchanged.
        if (getCoins()<=0) {
        mListener.onButtonSelected(666);
        break;
        }

        // Picks a random empty position, marks it occupied and locked, and returns -1 when every
        // position is already occupied, in which case nothing else happens.
        int xL = GetPositionLetter();
        if (xL>=0) {
        // The hint letter is taken straight from StrQuest, so the position shows the right letter
        // even if no key for it is left.
        bChoiceWord[xL].setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
        bChoiceWord[xL].setText(StrQuest.substring(xL, xL+1));
        //если кнопка с этой буквой ещё есть на клавиатуре, то уберём её
        int xCh = 22;//не нашли
        // The first free key with the hint letter is used up and recorded in MyWord, so clear
        // actions can later return that key.
        for (int j=0; j<MAXIMKEYBOARD; j++)
        {
        if (!sChoice20[j].equals(" "))
        {
        if (sChoice20[j].equals(StrQuest.substring(xL, xL+1)))
        { xCh=j;
        CLEARButton(bChoiceKeyboard[j]);
        sChoice20[j] = " ";
        MyWord[xL] =j;
        break;
        }
        }
        }
        // No free key holds the hint letter, so a copy typed at an unfixed position where it does
        // not belong is taken back. Its key returns through MyWord, and the freed position is
        // refilled with its own letter if a key has it, otherwise with any remaining key.
        if(xCh==22)//буква уже стоит в слове на другой позиции - забираем её оттуда
        {
        // 22 serves as "not found", because it is larger than any of the twelve position indexes.
        int xPos = 22;
        for (int i = 0; i < MaxProgressGoodStr; i++) {
        Button wordButton = bChoiceWord[i];
        // Looks for an unlocked input that shows the hint letter where a different letter belongs;
        // for target "ABA" with a hint at 0 and 'A' typed at 1, position 1 is chosen, while an 'A'
        // typed at 2 is left alone.
        if (((!LogicArrTrue[i])&&(ActionPosition[i] == 1)&&(wordButton.getText().equals(StrQuest.substring(xL, xL+1)))&&(!StrQuest.substring(i, i+1).equals(StrQuest.substring(xL, xL+1)))))
        {xPos=i;break;}
        }

        if (xPos!=22)
        {
        LogicArrTrue[xPos] = false;
        bChoiceWord[xPos].setText("");
        // The key recorded in MyWord for that position becomes available again, so the next loop
        // can hand it to the hint position.
        ReturnLetterAndButton(xPos);
        for (int j=0; j<MAXIMKEYBOARD; j++)
        {
        if (!sChoice20[j].equals(" "))
        {
        if (sChoice20[j].equals(StrQuest.substring(xL, xL+1)))
        {
        CLEARButton(bChoiceKeyboard[j]);
        sChoice20[j] = " ";
        MyWord[xL] =j;
        break;
        }
        }
        }

        //на освободившуюся позицию ставим её правильную букву, если она есть на клавиатуре
        boolean found=false;//флаг, нашли ли подходящую букву
        // The freed position stays marked occupied, so it is filled right away, first with its own
        // letter if a key has it.
        for (int j=0; j<MAXIMKEYBOARD; j++)
        {
        if (sChoice20[j].equals(" ")) {continue;}
        if (sChoice20[j].equals(StrQuest.substring(xPos, xPos+1)))
        {
        CLEARButton(bChoiceKeyboard[j]);
        bChoiceWord[xPos].setText(sChoice20[j]);
        sChoice20[j] = " ";
        MyWord[xPos] =j;
        found=true;
        break;
        }

        }
        if (!found)//иначе ставим любую оставшуюся букву
        for (int j=0; j<MAXIMKEYBOARD; j++)
        {
        if (sChoice20[j].equals(" ")) {continue;}

        CLEARButton(bChoiceKeyboard[j]);
        bChoiceWord[xPos].setText(sChoice20[j]);
        sChoice20[j] = " ";
        MyWord[xPos] =j;
        break;
        }

        }
        }


        // CHECKWord may already have told the listener that the word is finished; the cursor moves
        // on only if the word is still incomplete.
        if (CHECKWord()==888) {//слово ещё не заполнено
        // Because xL is now locked, the search skips it; with the cursor at 2 and the hint placed
        // at 2, the cursor moves to the next unlocked input after it.
        if (xL==ProgressGoodStr){ //подсказка встала на текущую позицию - переходим к следующей свободной
        int xNext = 22;
        for (int i=ProgressGoodStr; i<MaxProgressGoodStr; i++)
        {
        if ((LogicArrTrue[i])||(ActionPosition[i]!=1)) continue;
        xNext=i;
        break;
        }

        if (xNext!=22) {
        ProgressGoodStr=xNext;
        settingWarning(xNext);}
        }
        }


        // Sent after every hint that found a position, apart from any code CHECKWord sent.
        mListener.onButtonSelected(9111);
        }
        } break;
        case R.id.BNext:    return 9;
        case R.id.BPrev: return 10;
        case R.id.BQ04:
        // The reveal runs only for word questions with more than six coins; in every case the
        // click still returns 11.
        case R.id.BAnswer:    if (((TypeContainer ==4)||(TypeContainer ==6)||(TypeContainer ==8))&&(getCoins()>6)) {
//показать правильный ответ
        Button letterButton;
        BNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
        // First every position's key is returned and every position is emptied, so the second pass
        // starts from a full keyboard.
        for (int j=0; j<MaxProgressGoodStr;j++)
        {           //Сначала убираем все
        ReturnLetterAndButton(j);
        bSet = bChoiceWord[j];
        bSet.setText("");
        if (!LogicArrTrue[j]) {
        bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
        }
        }
//ставим на каждую позицию её букву с клавиатуры
    for (int j=0; j<MaxProgressGoodStr;j++)
        {
        letterButton=bChoiceWord[j];
        String str_one=StrQuest.substring(j, j+1);

        // Separators are locked again and shown as is; they use no key.
        if ((str_one.equals(" "))||str_one.equals("+")) {
        ActionPosition[j]=0;
        LogicArr[j]=true;
        LogicArrTrue[j]=true;
        letterButton.setText(str_one);
        letterButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
        continue;
        }
        // The first available key with the position's letter is used up, so repeated letters take
        // different keys and MyWord still points to the right key for later returns.
        for (int i=0;i<MAXIMKEYBOARD;i++){
        if (sChoice20[i].equals(" ")) continue;
        if (sChoice20[i].equals(str_one))
        {
        letterButton=bChoiceKeyboard[i];
        letterButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
        letterButton.setEnabled(false);
        letterButton.setText(" ");
        sChoice20[i]=" ";
        MyWord[j] =i;
        bChoiceWord[j].setText(MyMixStrIteration[i]);
        if (!LogicArrTrue[j]) { LogicArr[j]=true;}
        break;
        }
        }
        }
        // Moving the cursor past the end makes later key presses leave the keyboard unchanged.
        ProgressGoodStr=MaxProgressGoodStr;
        }
        return 11;
        // The key is hidden before WriteAnswer fills a position, because CLEARButtonForPress
        // checks for a free position and would see none afterwards; each key sends its original
        // letter from MyMixStrIteration, since its visible text may be blank.
        case R.id.BQ21:   CLEARButtonForPress(bChoiceKeyboard[0]);  WriteAnswer( MyMixStrIteration[0], 0);  break;
        case R.id.BQ22:   CLEARButtonForPress(bChoiceKeyboard[1]);  WriteAnswer( MyMixStrIteration[1], 1);  break;
        case R.id.BQ23:   CLEARButtonForPress(bChoiceKeyboard[2]);  WriteAnswer( MyMixStrIteration[2], 2);  break;
        case R.id.BQ24:   CLEARButtonForPress(bChoiceKeyboard[3]);  WriteAnswer( MyMixStrIteration[3], 3);  break;
        case R.id.BQ25:   CLEARButtonForPress(bChoiceKeyboard[4]);  WriteAnswer( MyMixStrIteration[4], 4);  break;
        case R.id.BQ26:   CLEARButtonForPress(bChoiceKeyboard[5]);  WriteAnswer( MyMixStrIteration[5], 5);  break;

        case R.id.BQ31:   CLEARButtonForPress(bChoiceKeyboard[6]);  WriteAnswer( MyMixStrIteration[6], 6);  break;
        case R.id.BQ32:   CLEARButtonForPress(bChoiceKeyboard[7]);  WriteAnswer( MyMixStrIteration[7], 7);  break;
        case R.id.BQ33:   CLEARButtonForPress(bChoiceKeyboard[8]);  WriteAnswer( MyMixStrIteration[8], 8);  break;
        case R.id.BQ34:   CLEARButtonForPress(bChoiceKeyboard[9]);  WriteAnswer( MyMixStrIteration[9], 9);  break;
        case R.id.BQ35:   CLEARButtonForPress(bChoiceKeyboard[10]);  WriteAnswer( MyMixStrIteration[10], 10);  break;
        case R.id.BQ36:   CLEARButtonForPress(bChoiceKeyboard[11]);  WriteAnswer( MyMixStrIteration[11], 11);  break;

        case R.id.BYes:
        // Any StrQuest other than "NO" counts Yes as right; after attempts run out, the press only
        // returns 77.
        if (!isQuantityAnswerStop()) if (StrQuest.equals("NO")) {
        setRightAnswer(false);
        BYes.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_danger));
        }
        else {
        setRightAnswer(true);
        BYes.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
        }
        return 77;

        case R.id.BNo:
        // Any StrQuest other than "YES" counts No as right; the press returns 66 either way.
        if (!isQuantityAnswerStop()) if (StrQuest.equals("YES")) {
        setRightAnswer(false);
        BNo.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_danger));

        }
        else {
        setRightAnswer(true);
        BNo.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
        }
        return 66;

        default:
        return -1;
        }
        // Reached after action cases that break, such as keyboard presses, clear and hint.
        return -1;
}

public boolean isRightAnswer() {
        return RightAnswer;
}

public void setRightAnswer(boolean rightAnswer) {
        RightAnswer = rightAnswer;
}

/**
 * Builds the word panel: twelve position buttons in reading order and twelve keys in two rows of
 * six.
 */
void InitFormQuest(View v,String FontName)
{
cBQ01 =  v.findViewById(R.id.BQ01);
cBQ02 =  v.findViewById(R.id.BQ02);
cBQ03 =  v.findViewById(R.id.BQ03);
cBQ04 =  v.findViewById(R.id.BQ04);

//Слово-вопрос; внизу 12 кнопок для букв
        Button bQ11, bQ12, bQ13, bQ14, bQ15, bQ16, bQ17, bQ18, bQ19, bQ20, bQ201, bQ202,
        bQ21, bQ22, bQ23, bQ24, bQ25, bQ26,
        bQ31, bQ32, bQ33, bQ34, bQ35, bQ36;


        bQ11 = v.findViewById(R.id.BQ11);
                bQ12 = v.findViewById(R.id.BQ12);
                bQ13 = v.findViewById(R.id.BQ13);
                bQ14 = v.findViewById(R.id.BQ14);
                bQ15 = v.findViewById(R.id.BQ15);
                bQ16 = v.findViewById(R.id.BQ16);
                bQ17 = v.findViewById(R.id.BQ17);
                bQ18 = v.findViewById(R.id.BQ18);
                bQ19 = v.findViewById(R.id.BQ19);
                bQ20 = v.findViewById(R.id.BQ20);
                bQ201 = v.findViewById(R.id.BQ201);
                bQ202 = v.findViewById(R.id.BQ202);
                bQ21 = v.findViewById(R.id.BQ21);
                bQ22 = v.findViewById(R.id.BQ22);
                bQ23 = v.findViewById(R.id.BQ23);
                bQ24 = v.findViewById(R.id.BQ24);
                bQ25 = v.findViewById(R.id.BQ25);
                bQ26 = v.findViewById(R.id.BQ26);
                bQ31 = v.findViewById(R.id.BQ31);
                bQ32 = v.findViewById(R.id.BQ32);
                bQ33 = v.findViewById(R.id.BQ33);
                bQ34 = v.findViewById(R.id.BQ34);
                bQ35 = v.findViewById(R.id.BQ35);
                bQ36 = v.findViewById(R.id.BQ36);
cBQ41= v.findViewById(R.id.BAnswer);

cBQ01.setOnClickListener(this);
cBQ02.setOnClickListener(this);
cBQ03.setOnClickListener(this);
cBQ04.setOnClickListener(this);

        cBQ41.setTypeface(Typefaces.get(getActivity(), FontName));
        cBQ41.setOnClickListener(this);

bChoiceWord = new Button[] {bQ11, bQ12, bQ13, bQ14, bQ15, bQ16, bQ17, bQ18, bQ19, bQ20, bQ201, bQ202};
        bChoiceKeyboard = new Button[] {bQ21, bQ22, bQ23, bQ24, bQ25, bQ26, bQ31, bQ32, bQ33, bQ34, bQ35, bQ36};
//настраиваем позиции слова: размер шрифта по длине слова, разделители фиксируем
        for (int i=0; i<MAXIMKEYBOARD;i++) {
        bSet = bChoiceWord[i];
        bSet.setTypeface(Typefaces.get(getActivity(), FontName));
        bSet.setText("");
        // Text size depends on word length; words of up to 10 characters hide positions 11 and 12,
        // and 11-character words hide position 12.
        if (MaxProgressGoodStr<=10){
        bSet.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.fontKeyboard15SP_10Char));
//                    при длине до 10 выключаем 11 и 12 позиции
        if ((i==10)||( i==11)){
        bSet.setEnabled(false);
        bSet.setVisibility(View.GONE);
        }

        }
        else if (MaxProgressGoodStr==11) {
        bSet.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.fontKeyboard14SP_11Char));
        //                    при длине 11 выключаем 12 позицию
        if (i==10)
        {
        bSet.setEnabled(true);
        bSet.setVisibility(View.VISIBLE);
        } if (i==11){
        bSet.setEnabled(false);
        bSet.setVisibility(View.GONE);
        } }
        else if (MaxProgressGoodStr==12) {
        bSet.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.fontKeyboard13SP_12Char));
        if ((i==10)||(i==11)){
        bSet.setEnabled(true);
        bSet.setVisibility(View.VISIBLE);
        }
        }
        // Each position starts as an input (1); positions past the word end become hidden (2), and
        // a space or '+' becomes a locked separator (0) that shows its character and counts as
        // filled.
        ActionPosition[i]=1;
        if (i>=StrQuest.length())
        {//невидимое и отключённое состояние
        bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
        bSet.setEnabled(false);
        bSet.setVisibility(View.GONE);
        ActionPosition[i]=2;
        }
        else
        {
        String str_one=StrQuest.substring(i, i+1);
        if ((str_one.equals(" "))||str_one.equals("+")){
        //разделитель - фиксированное состояние
        ActionPosition[i]=0;
        LogicArr[i]=true;
        LogicArrTrue[i]=true;
        bSet.setText(str_one);
        bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
        } }
        }
        // Each key keeps its original letter in MyMixStrIteration, so it can be restored after its
        // text is blanked, while sChoice20 tracks which keys are still free.
        for (int i=0; i<MAXIMKEYBOARD;i++)
        {
        bSet =bChoiceKeyboard[i];
        String str_one=MyMixStr.substring(i, i+1);
        MyMixStrIteration[i] =str_one;//запоминаем конфигурацию
        sChoice20[i]=str_one;			//накидали первый набор
        bSet.setText(str_one);
        bSet.setTypeface(Typefaces.get(getActivity(), FontName));
        bSet.setOnClickListener(this);
        }

        }

        /**
         * Only sets the warning background; other methods first reset the colours of the other
         * positions.
         */
        void settingWarning(int position){//отмечаем текущую позицию ввода
                bChoiceWord[position].setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_warning));
        }

//убираем кнопку с клавиатуры, пока слово не заполнено
void CLEARButton( Button Thisb) {
if ((ProgressGoodStr<MaxProgressGoodStr))
{
Thisb.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
Thisb.setEnabled(false);
Thisb.setText(" ");
}}

/**
 * A key vanishes only while some unlocked input is still empty; on a full word a press leaves the
 * key visible and WriteAnswer places nothing.
 */
void CLEARButtonForPress( Button Thisb) {
//убираем нажатую кнопку, только если в слове есть свободная позиция
boolean freePosition=false;
for (int i = 0; i < MaxProgressGoodStr; i++)
{
if ((LogicArr[i])||(ActionPosition[i]!=1))  {continue;}
freePosition=true;
break;
}
if ((ProgressGoodStr<MaxProgressGoodStr)&&(freePosition))
{
Thisb.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
Thisb.setEnabled(false);
Thisb.setText(" ");
}}

/**
 * Relies on MyWord[position] being the key that filled this position; it restores that key's look,
 * text and free state in sChoice20.
 */
void ReturnLetterAndButton(int position) {
//возвращаем на клавиатуру кнопку, буква которой стоит на позиции position
Button keyButton= bChoiceKeyboard[MyWord[position]] ;
        keyButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard));
        keyButton.setEnabled(true);
        keyButton.setText(MyMixStrIteration[MyWord[position]]);
        sChoice20[MyWord[position]]=MyMixStrIteration[MyWord[position]];
}

/**
 * The loop only checks that an empty input exists; the letter always goes at ProgressGoodStr, and
 * the break limits each call to one letter.
 */
void WriteAnswer(String MyChar, int MyWordChoiceIndex) {
setPressWord(true);
for (int i = 0; i < MaxProgressGoodStr; i++)
{ if ((LogicArr[i])||(ActionPosition[i]!=1))  {continue;}
//есть свободное место - ставим букву на текущую позицию
bSet=bChoiceWord[ProgressGoodStr];
bSet.setText(MyChar);
bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
LogicArr[ProgressGoodStr]=true;
MyWord[ProgressGoodStr]  =MyWordChoiceIndex;
sChoice20[MyWordChoiceIndex]=" ";
ProgressGoodStr=ProgressGoodStr+1; //увеличиваем счётчик очерёдности вводов
// The cursor skips locked and non-input positions; for "AB CD", typing at 1 moves it past the
// space at 2 to 3.
if (CHECKWordTiny()==888) {//слово ещё не заполнено - ищем следующую свободную позицию
int xCh = 22;
for (int j = ProgressGoodStr; j < MaxProgressGoodStr; j++) {
if ((LogicArrTrue[j])||(ActionPosition[j]!=1)) {
continue;
}
xCh=j;
break;
}
// If nothing is found, the cursor keeps its incremented value, which can equal MaxProgressGoodStr.
if (xCh!=22){ProgressGoodStr=xCh;settingWarning(xCh);}
}
// Runs after every letter, so a completed word is reported at once.
CHECKWord();
break;
}
}

/**
 * Вернуть последнюю букву на клавиатуру и перейти на её позицию
 */
void CLEARLetter()
{
int oldCursor = ProgressGoodStr;
int previousInput=ProgressGoodStr-1;
// CHECKWordTiny is used here because it neither colours buttons nor notifies the listener.
int IsCHECKWord =CHECKWordTiny();
int wordWasFull;			//1 - слово было заполнено и ProgressGoodStr передвинут
// On a full word the walk leaves the cursor and oldCursor at the first locked position, or at the
// last index if none is locked; for length 4 with none locked both end at 3.
if (IsCHECKWord!=888) {
//слово заполнено: ProgressGoodStr идёт до первой зафиксированной позиции
int LastPosition = oldCursor;
oldCursor = 0;
wordWasFull = 0;
while (true) {
if (oldCursor >= MaxProgressGoodStr) {
oldCursor = LastPosition;
break;
}
ProgressGoodStr = oldCursor;
wordWasFull = 1;
if (LogicArrTrue[oldCursor]) {
break;
}
LastPosition = oldCursor;
oldCursor++;
}
} else {
wordWasFull = 0;
}

//последняя позиция ввода перед текущей
while (true) {
if (previousInput < 0) {
previousInput = 22;
break;
}
if ((!LogicArrTrue[previousInput])&&(ActionPosition[previousInput]==1)) {
break;
}
previousInput--;
}

if (previousInput!=22)
{
ProgressGoodStr = previousInput;
bChoiceWord[previousInput].setText("");
settingWarning(ProgressGoodStr);
LogicArr[ProgressGoodStr]=false;
bSet=bChoiceWord[oldCursor];
// When the word was not full, the old cursor loses its warning colour here.
if (wordWasFull == 0) {
bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
}
ReturnLetterAndButton(ProgressGoodStr);
// All unlocked inputs are repainted normally, which also clears earlier error colours, and the
// warning is then put back on the new cursor.
for (int i = 0; i < MaxProgressGoodStr; i++)
{
if ((!LogicArrTrue[i])&&(ActionPosition[i]==1)) {
bSet=bChoiceWord[i];
bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
}
}
settingWarning(ProgressGoodStr);
}

// Resets the answer and Next button colours, since the word is now incomplete.
CHECKWord();
}

/**
 * The keys of all typed, unfixed letters go back to the keyboard, then the cursor moves to the
 * first unfixed input position.
 */
void CLEARWord() {
//возвращаем все незафиксированные буквы на клавиатуру
for (int i = 0; i < MaxProgressGoodStr; i++)
{bSet=bChoiceWord[i];
if ((LogicArrTrue[i])||(ActionPosition[i]!=1)){continue;}

// A key is returned only for an occupied position, because MyWord of an empty position can still
// name an earlier key.
if (LogicArr[i]) ReturnLetterAndButton(i);
bSet.setText("");
bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
LogicArr[i]=false;
}
// The cursor goes back to the first unlocked input, which can be past a leading separator.
ProgressGoodStr=0;
if (CHECKWordTiny()==888) {//ставим текущую позицию на первую свободную
int xCh = 22;
for (int i = 0; i < MaxProgressGoodStr; i++)
{
if ((LogicArrTrue[i])||(ActionPosition[i]!=1)) continue;
xCh=i;
break;
}

if (xCh!=22){ProgressGoodStr=xCh;settingWarning(xCh);}
}
CHECKWord();
}

/**
 * Repaints every unlocked input as empty; with AnswerCheck true each position's key is shown on
 * the keyboard again and the position is marked empty.
 */
void paintButton( boolean AnswerCheck) {
for (int i = 0; i < MaxProgressGoodStr; i++) {
bSet=bChoiceWord[i];
if	((LogicArrTrue[i])||(ActionPosition[i]!=1)) { continue;}
if (AnswerCheck)
{
bSet.setText("");
Button keyButton=bChoiceKeyboard[MyWord[i]];
keyButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard));
keyButton.setEnabled(true);
keyButton.setText(MyMixStrIteration[MyWord[i]]);
LogicArr[i]=false;
}
if (ActionPosition[i]==0)
{
bSet.setText(" ");
bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
LogicArr[i]=true;
}
else
{
bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
bSet.setText("");				}
}
}
/**
 * @return 1 - слово собрано верно, 6661 - слово заполнено с ошибкой, 888 - не заполнено всё.
 */
int CHECKWord() {
// Empty positions add nothing, so a shorter result means the word is incomplete; for "AB CD" with
// only A typed the result "A " has length 2 of 5, giving 888.
String word="";
for (int i = 0; i < MaxProgressGoodStr; i++) {
word=word+bChoiceWord[i].getText();
}

if (word.equals(MyGoodStr)) {
cBQ41.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
BNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
// Separators count as locked, so "AB CD" solved without hints has a count of 1, not 0.
int fixedCount=getFixedCount();

// Code 8111 means most letters were locked (more than length minus 3, for example 3 of 5) in a
// word longer than 2; 777 means none were locked and at least two attempts remain; otherwise 5111.
if ((fixedCount>(MaxProgressGoodStr-3))&&(word.length()>2))
{mListener.onButtonSelected(8111);
} else if ((fixedCount==0)&&(QuantityAnswer>=2))
{
mListener.onButtonSelected(777);    		}
else
{mListener.onButtonSelected(5111);}
return 1;
} else if (MaxProgressGoodStr==word.length()) {
cBQ41.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_danger));
BNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard));
for (int i = 0; i < MaxProgressGoodStr; i++) {
if	((!LogicArrTrue[i])&&(ActionPosition[i]==1))
{bSet=bChoiceWord[i];
bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_danger));
}
}

// When attempts run out, 6111 is sent, and only the first time.
if (--QuantityAnswer<=0) if (!QuantityAnswerStop){QuantityAnswerStop=true;mListener.onButtonSelected(6111);}
setQuantityAnswer(getQuantityAnswer()-1);		return 6661;
}
else
{     cBQ41.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard));
      BNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard));
return 888;}

}

/**
 * Same comparison as CHECKWord with no effects: 1 correct, 6 full but wrong, 888 incomplete.
 */
int CHECKWordTiny() {
String word="";
for (int i = 0; i < MaxProgressGoodStr; i++) {
word=word+bChoiceWord[i].getText();
}

if (word.equals(MyGoodStr)) {
return 1;
} else if (MaxProgressGoodStr==word.length()) {
return 6;
}
else return 888;

}
//случайная ещё не заполненная позиция, которую фиксируем как подсказку
public int GetPositionLetter(){
// The outer loop only checks that some position is empty; the random draw may pick any empty
// position, not position j.
int j=0, RecRandom = -1;
boolean found = false;
search: for (j = 0; j < MaxProgressGoodStr; j++) {
if (!LogicArr[j]) {
while (MaxProgressGoodStr > 0) {

// The draw gives a value from 1 to MaxProgressGoodStr, which is turned back into an index below;
// separators are already occupied and are never picked.
RecRandom = (int) (Math.random() * MaxProgressGoodStr + 1);
if (!LogicArr[RecRandom - 1]) {
LogicArr[RecRandom - 1] = true;
LogicArrTrue[RecRandom - 1] = true;
found = true;
break search;
}
}
}
}
if (found) {
return RecRandom - 1;
} else {
return -1;
}

}

/**
 * Counts separators as well as hint positions, since both are locked.
 */
public int getFixedCount() {
                int fixedCount=0;
                for (int i=0;i<MaxProgressGoodStr;i++)
                if (LogicArrTrue[i])fixedCount++;
                return fixedCount;
                }

/**
 * Called for every question type before any type-specific setup; later code paints BNext and reads
 * BAnswer clicks.
 */
void InitFormCommon(View v,String FontName) {
        BPrev = v.findViewById(R.id.BPrev);
        BPrev.setTypeface(Typefaces.get(getActivity(), FontName));
        BPrev.setOnClickListener(this);
        BNext = v.findViewById(R.id.BNext);
        BNext.setTypeface(Typefaces.get(getActivity(), FontName));
        BNext.setOnClickListener(this);
        BAnswer = v.findViewById(R.id.BAnswer);
        BAnswer.setTypeface(Typefaces.get(getActivity(), FontName));
        BAnswer.setOnClickListener(this);
        }
/**
 * BEmpty only gets the font and has no click listener.
 */
void InitFormYesNo(View v,String FontName) {

BYes =  v.findViewById(R.id.BYes);
BYes.setTypeface(Typefaces.get(getActivity(), FontName));
BYes.setOnClickListener(this);
BNo =  v.findViewById(R.id.BNo);
BNo.setTypeface(Typefaces.get(getActivity(), FontName));
BNo.setOnClickListener(this);
BEmpty = v.findViewById(R.id.BEmpty);
BEmpty.setTypeface(Typefaces.get(getActivity(), FontName));
}

/**
 * Choices 1 and 2 are always shown; choices 3 to 8 are hidden and disabled when their argument is
 * empty; %S shows each choice in upper case.
 */
void InitFormRadioButton(View v,String FontName){

rB1 = v.findViewById(R.id.rB1);
rB1.setText(String.format("%S", getArguments().getString("STR1", "")));
rB1.setTypeface(Typefaces.get(getActivity(), FontName));
rB1.setOnClickListener(this);

rB2 = v.findViewById(R.id.rB2);
rB2.setTypeface(Typefaces.get(getActivity(), FontName));
rB2.setText(String.format("%S", getArguments().getString("STR2", "")));
rB2.setOnClickListener(this);

String addVariant;
rB3 = v.findViewById(R.id.rB3);
rB3.setTypeface(Typefaces.get(getActivity(), FontName));
addVariant=getArguments().getString("STR3", "");
if (addVariant.isEmpty()) { rB3.setEnabled(false); rB3.setVisibility(View.GONE);}
else {
rB3.setText(String.format("%S", addVariant));
rB3.setOnClickListener(this); }

rB4 = v.findViewById(R.id.rB4);
rB4.setTypeface(Typefaces.get(getActivity(), FontName));
addVariant=getArguments().getString("STR4", "");
if (addVariant.isEmpty()) { rB4.setEnabled(false); rB4.setVisibility(View.GONE);}
else {
rB4.setText(String.format("%S", addVariant));
rB4.setOnClickListener(this); }

rB4 = v.findViewById(R.id.rB4);
rB4.setTypeface(Typefaces.get(getActivity(), FontName));
rB4.setText(String.format("%S", getArguments().getString("STR4", "")));
rB4.setOnClickListener(this);

rB5 = v.findViewById(R.id.rB5);
rB5.setTypeface(Typefaces.get(getActivity(), FontName));
addVariant=getArguments().getString("STR5", "");
if (addVariant.isEmpty()) { rB5.setEnabled(false); rB5.setVisibility(View.GONE);}
else {
rB5.setText(String.format("%S", addVariant));
rB5.setOnClickListener(this); }

rB6 = v.findViewById(R.id.rB6);
rB6.setTypeface(Typefaces.get(getActivity(), FontName));
addVariant=getArguments().getString("STR6", "");
if (addVariant.isEmpty()) { rB6.setEnabled(false); rB6.setVisibility(View.GONE);}
else {
rB6.setText(String.format("%S", addVariant));
rB6.setOnClickListener(this); }

rB7 = v.findViewById(R.id.rB7);
rB7.setTypeface(Typefaces.get(getActivity(), FontName));
addVariant=getArguments().getString("STR7", "");
if (addVariant.isEmpty()) { rB7.setEnabled(false); rB7.setVisibility(View.GONE);}
else {
rB7.setText(String.format("%S", addVariant));
rB7.setOnClickListener(this); }

rB8 = v.findViewById(R.id.rB8);
rB8.setTypeface(Typefaces.get(getActivity(), FontName));
addVariant=getArguments().getString("STR8", "");
if (addVariant.isEmpty()) { rB8.setEnabled(false); rB8.setVisibility(View.GONE);}
else {
rB8.setText(String.format("%S", addVariant));
rB8.setOnClickListener(this); }
// The array order matches the 0-based place used by PaintColorRadiobutton, so place 0 is rB1,
// whose click code is 1.
RadioButtonChoice = new RadioButton[] {rB1,rB2,rB3,rB4,rB5,rB6,rB7,rB8};
}

void PaintNext(){
BNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));}

/**
 * place must be from 0 to 7 and this needs a choice layout, because RadioButtonChoice is null
 * otherwise.
 */
void PaintColorRadiobutton(boolean CorrectRight, int place) {
RadioButton rB=RadioButtonChoice[place];
if	(CorrectRight)
rB.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
else
rB.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_danger));
}

public int getCoins() {
        return Coins;
        }

/**
 * Negative amounts are stored as 0, so getCoins never returns less than zero.
 */
public void setCoins(int coins) {
        Coins = coins;
        if (coins<=0) Coins=0;
        }

public int getQuantityAnswer() {
        return QuantityAnswer;
        }

public boolean isQuantityAnswerStop() {
        return QuantityAnswerStop;
        }

public boolean isPressWord() {
        return PressWord;
        }
        }
