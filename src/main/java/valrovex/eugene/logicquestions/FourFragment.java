/*
 * Shows one question screen whose layout comes from the TypeContainer argument. The layouts are a
 * plain screen with navigation and an answer button, a yes/no screen, and a word puzzle where the
 * player rebuilds a word in up to 12 slots from 16 scrambled letter tiles. Every click passes
 * through translateIdToIndex, which both changes puzzle state and returns a numeric code. onClick
 * sends that code to the host through OnCompleteListenerFour, and puzzle methods also report
 * solve, out-of-tries and hint events directly. Puzzle state lives in parallel arrays indexed by
 * slot (LogicArr, LogicArrTrue, ActionPosition, MyWord) and by tile (sChoice20,
 * MyMixStrIteration), plus the cursor ProgressGoodStr. The host must implement
 * OnCompleteListenerFour and pass an arguments Bundle before the view is created.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Registers itself as the click listener on every wired button, so all clicks reach onClick.
 */
public class FourFragment extends Fragment implements View.OnClickListener{
    /**
     * Host activity, set in onAttachToContext; every reported code leaves the fragment through it.
     */
    private OnCompleteListenerFour mListener;
    /**
     * Hint balance passed in as COINS and clamped to 0 or more by setCoins. A hint needs more than
     * 0 and a full reveal more than 6; nothing in this class lowers it.
     */
    private int Coins=0;
    /**
     * Remaining wrong complete attempts. CHECKWord lowers it by one each time it sees a full but
     * wrong word, and 3 is also the threshold for result code 7.
     */
    private int QuantityAnswer=3;
    /**
     * Latch set when QuantityAnswer reaches 0, so code 6 is reported once; it also stops the
     * yes/no buttons from scoring again.
     */
    private boolean QuantityAnswerStop=false;
    private boolean RightAnswer=false;
    /**
     * Set true when a tile letter is written into a slot; nothing here resets it.
     */
    private boolean PressWord=false;
    /**
     * Screen kind from the arguments: 1, 2, 3 and unknown values use the plain layout, 5 is
     * yes/no, 4 and 6 are the word puzzle.
     */
    int TypeContainer = 1;
    Button BAnswer;
    Button BEmpty;
    Button BPrev;
    Button BNext;
    TextView textInfo;
    Button Myfab;
    Button MyfabFavorites;
    private int MyForm;
    /**
     * Question counter from the arguments; at 25 or more a solved puzzle also enables the fab
     * button.
     */
    int ProgressQuestions;
    /**
     * When it is '1', the puzzle opens already solved via ShowAnswerOnly.
     */
    Character AnswerChar = '0';
    Button BYes;
    Button BNo;
    /**
     * Target text: the word for the puzzle, or the reply compared with "YES"/"NO" on the yes/no
     * screen.
     */
    private String StrQuest;
    /**
     * Code from the last click, kept for onClick to forward.
     */
    int buttonIndex;

    Button cBQ01;
    Button cBQ02;
    Button cBQ03;
    Button cBQ41;
    /**
     * The 12 answer slots, in word order.
     */
    Button bChoiceWord[];
    /**
     * The 16 letter tiles of the keyboard.
     */
    Button bChoiceKeyboard[];
    /**
     * Scratch reference reused by nearly every method; its value means nothing between calls.
     */
    private Button bSet;
    /**
     * Live tile letters: entry k holds tile k's letter while the tile is on the keyboard and " "
     * once it is placed, which is how every search skips used tiles.
     */
    String sChoice20[] = new String[16];
    private String  MyGoodStr;
    private String  MyMixStr;
    /**
     * Original tile letters, unchanged after onCreateView; used to put a tile back.
     */
    private String  MyMixStrIteration[] = new String[16];
    /**
     * For each slot, the index of the tile whose letter it shows; it stays 0 by default, so it is
     * meaningful only for slots filled from a tile.
     */
    private  int MyWord[] = {0,0,0,0,0,0,0,0,0,0,0,0};
    /**
     * Per slot: 1 is a letter to guess, 0 is a space or '+' shown fixed, 2 is beyond the word and
     * hidden.
     */
    private  int ActionPosition[]  = {2,2,2,2,2,2,2,2,2,2,2,2};
    /**
     * Cursor: the slot the next tile goes into; it equals MaxProgressGoodStr once the word is
     * revealed.
     */
    private int ProgressGoodStr = 0;
    /**
     * Word length including spaces and '+'; every slot loop stops here.
     */
    private int MaxProgressGoodStr = 1;
    /**
     * LogicArr[i] is true while slot i holds a character, whether a player letter, a hint or a
     * separator.
     */
    boolean[] LogicArr;
    /**
     * LogicArrTrue[i] marks slot i as fixed (separator or hint-revealed); clearing, cursor moves
     * and error colouring skip such slots.
     */
    boolean[] LogicArrTrue;
    /**
     * Equals the length of bChoiceWord, the slot row.
     */
    static final int MAXIMKEYBOARD = 12;
                                    /**
                                     * Picks the layout from TypeContainer and wires the buttons
                                     * that layout has. For types 4 and 6 it also builds the
                                     * puzzle: it sizes the slots, pre-fills separators and fills
                                     * the tiles from a scrambled copy of the letters.
                                     */
                                    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() returns null when no Bundle was set, so the host must always pass one.
        TypeContainer=getArguments().getInt("TypeContainer",1);
        ProgressQuestions = getArguments().getInt("ProgressQuestions",1);
        // Unknown types fall back to fragment_four; 4 and 6 share fragment_quest.
        switch (TypeContainer) {
            case 1:
                MyForm=R.layout.fragment_four;
                break;
            case 4:
                MyForm=R.layout.fragment_quest;
                break;
            case 5:
                MyForm=R.layout.fragment_yesno;
                break;
            case 6:
                MyForm=R.layout.fragment_quest;
                break;
            default:
                MyForm=R.layout.fragment_four;
                break;
        }
        View v = inflater.inflate(MyForm, container, false);
        // Only type 1 sets up textInfo; types 2 and 3 share the layout but skip it.
        if(TypeContainer==1) {
            textInfo = v.findViewById(R.id.textInfo);
            textInfo.setTypeface(Typefaces.get(getActivity(), "fonts/1.ttf"));
        }

        BPrev = v.findViewById(R.id.BPrev);
        BPrev.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
        BPrev.setOnClickListener(this);
        BNext = v.findViewById(R.id.BNext);
        BNext.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
        BNext.setOnClickListener(this);
        Myfab  = v.findViewById(R.id.fab);
        Myfab.setOnClickListener(this);
        MyfabFavorites  = v.findViewById(R.id.fabFavorites);
        MyfabFavorites.setOnClickListener(this);
        // Types below 4 use fragment_four, which has BAnswer; types 4 and 6 reach the same id
        // later as cBQ41.
        if(TypeContainer <4) {
            BAnswer = v.findViewById(R.id.BAnswer);
            BAnswer.setTypeface(Typefaces.get(getActivity(), "fonts/cg_bolt.ttf"));
            BAnswer.setOnClickListener(this);
        }else if(TypeContainer==5){
            BAnswer = v.findViewById(R.id.BAnswer);
            BAnswer.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
            BAnswer.setOnClickListener(this);
            BYes = v.findViewById(R.id.BYes);
            BYes.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
            BYes.setOnClickListener(this);
            BNo = v.findViewById(R.id.BNo);
            BNo.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
            BNo.setOnClickListener(this);
            BEmpty = v.findViewById(R.id.BEmpty);
            BEmpty.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
            StrQuest = getArguments().getString("STR9","");
            AnswerChar = getArguments().getChar("ANSWERCHAR",'0');
            this.setCoins(getArguments().getInt("COINS",48));
        }else if (TypeContainer==4|TypeContainer==6){
            // Favorites and fab stay disabled and blank until CHECKWord or ShowAnswerOnly sees the
            // word solved.
            MyfabFavorites.setEnabled(false);
            Myfab.setEnabled(false);
            MyfabFavorites.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
            Myfab.setBackground(getResources().getDrawable(R.drawable.empty_b));
            ProgressGoodStr = 0;

            Button bQ11 = v.findViewById(R.id.BQ11);
            Button bQ12 = v.findViewById(R.id.BQ12);
            Button bQ13 = v.findViewById(R.id.BQ13);
            Button bQ14 = v.findViewById(R.id.BQ14);
            Button bQ15 = v.findViewById(R.id.BQ15);
            Button bQ16 = v.findViewById(R.id.BQ16);
            Button bQ17 = v.findViewById(R.id.BQ17);
            Button bQ18 = v.findViewById(R.id.BQ18);
            Button bQ19 = v.findViewById(R.id.BQ19);
            Button bQ20 = v.findViewById(R.id.BQ20);
            Button bQ201 = v.findViewById(R.id.BQ201);
            Button bQ202 = v.findViewById(R.id.BQ202);

            Button bQ21 = v.findViewById(R.id.BQ21);
            Button bQ22 = v.findViewById(R.id.BQ22);
            Button bQ23 = v.findViewById(R.id.BQ23);
            Button bQ24 = v.findViewById(R.id.BQ24);
            Button bQ25 = v.findViewById(R.id.BQ25);
            Button bQ26 = v.findViewById(R.id.BQ26);
            Button bQ27 = v.findViewById(R.id.BQ27);
            Button bQ28 = v.findViewById(R.id.BQ28);

            Button bQ31 = v.findViewById(R.id.BQ31);
            Button bQ32 = v.findViewById(R.id.BQ32);
            Button bQ33 = v.findViewById(R.id.BQ33);
            Button bQ34 = v.findViewById(R.id.BQ34);
            Button bQ35 = v.findViewById(R.id.BQ35);
            Button bQ36 = v.findViewById(R.id.BQ36);
            Button bQ37 = v.findViewById(R.id.BQ37);
            Button bQ38 = v.findViewById(R.id.BQ38);

            // BAnswer doubles as cBQ41, which CHECKWord recolours and closeAddAndDel hides.
            cBQ41 = v.findViewById(R.id.BAnswer);
            cBQ01 = v.findViewById(R.id.BQ01);
            cBQ01.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
            cBQ01.setOnClickListener(this);
            cBQ02 = v.findViewById(R.id.BQ02);
            cBQ02.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
            cBQ02.setOnClickListener(this);
            cBQ03 = v.findViewById(R.id.BQ03);
            cBQ03.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
            cBQ03.setOnClickListener(this);
            cBQ41.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
            cBQ41.setOnClickListener(this);

            bChoiceWord =new Button[] {bQ11,bQ12,bQ13,bQ14,bQ15,bQ16,bQ17,bQ18,bQ19,bQ20,bQ201,bQ202};
            bChoiceKeyboard =new Button[] {bQ21,bQ22,bQ23,bQ24,bQ25,bQ26,bQ27,bQ28,bQ31,bQ32,bQ33,bQ34,bQ35,bQ36,bQ37,bQ38};
            StrQuest = getArguments().getString("STR9","");
            AnswerChar = getArguments().getChar("ANSWERCHAR",'0');
            this.setCoins(getArguments().getInt("COINS",48));
            MyGoodStr = StrQuest;
            // The word must be at most 12 characters, the size of the slot row. Longer words index
            // past bChoiceWord in the loops below. An empty word hides all slots.
            MaxProgressGoodStr = StrQuest.length();
            LogicArr = new boolean[MaxProgressGoodStr];
            LogicArrTrue = new boolean[MaxProgressGoodStr];
            // Sets up all 12 slots: text size by word length, then every slot past the end is
            // hidden. For example, a 7-character word takes the 10-or-less branch, and slots 7 to
            // 11 become GONE with ActionPosition 2.
            for (int i=0; i<MAXIMKEYBOARD;i++){
                bSet = bChoiceWord[i];
                bSet.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
                bSet.setText("");
                if(MaxProgressGoodStr <=10){
                    bSet.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getInteger(R.integer.fontKeyboard15SP_10Char));
                    if(i==10|i==11) {
                        bSet.setEnabled(false);
                        bSet.setVisibility(View.GONE);
                    }
                }else if(MaxProgressGoodStr == 11){
                    bSet.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getInteger(R.integer.fontKeyboard14SP_11Char));
                    if(i==10) {
                        bSet.setEnabled(true);
                        bSet.setVisibility(View.VISIBLE);
                    }
                    if(i==11) {
                        bSet.setEnabled(false);
                        bSet.setVisibility(View.GONE);
                    }
                }else if(MaxProgressGoodStr == 12){
                    bSet.setTextSize(TypedValue.COMPLEX_UNIT_SP,getResources().getInteger(R.integer.fontKeyboard13SP_12Char));
                    if(i==10|i==11) {
                        bSet.setEnabled(true);
                        bSet.setVisibility(View.VISIBLE);
                    }
                }
                // Every shown slot starts as a letter slot, and the branches below reclassify it.
                ActionPosition[i] = 1;
                if(i >= StrQuest.length()){
                    bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
                    ActionPosition[i] = 2;
                    bSet.setEnabled(false);
                    bSet.setVisibility(View.GONE);
                }else{
                    String s = StrQuest.substring(i, i + 1);
                    // Spaces and '+' are shown at once and counted as filled and fixed, so the
                    // player never types them and the visible word can still equal MyGoodStr.
                    if(s.equals(" ")|s.equals("+")) {
                        bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
                        ActionPosition[i] = 0;
                        LogicArr[i] = true;
                        LogicArrTrue[i] = true;
                        bSet.setText(s);
                    }
                }

            }
            // Tiles get only the letters: MixStr receives the word minus spaces and '+' and the
            // count 16. The loop then reads characters 0 to 15, so the result must be at least 16
            // long.
            MyMixStr = MixString.MixStr(MixString.removeChr(MixString.removeChr(MyGoodStr, ' '), '+'),16);
            for (int i=0; i<16;i++){
                bSet = bChoiceKeyboard[i];
                sChoice20[i] = MyMixStr.substring(i,i+1);
                // Two copies are kept: sChoice20 tracks which tiles remain, and MyMixStrIteration
                // keeps the original letter for returning a tile.
                MyMixStrIteration[i] = sChoice20[i];
                bSet.setText(sChoice20[i]);
                bSet.setTypeface(Typefaces.get(getActivity(),"fonts/cg_bolt.ttf"));
                bSet.setOnClickListener(this);
            }
            if(AnswerChar=='1'){
                this.ShowAnswerOnly();
            }
            Button bBreak = v.findViewById(R.id.bQBreak);
            new AnimObject.AnimObjectQ(this.getActivity(),bBreak);

    }
        return v;
    }
    /**
     * Fills every slot with its correct letter taken from the tiles and ends the puzzle. The first
     * pass returns each slot's tile and clears its text. The second takes, for each letter, the
     * first remaining tile with that letter, so repeated letters consume distinct tiles. Example:
     * word "ABA" with A on tiles 2 and 9 gives slot 0 tile 2 and slot 2 tile 9.
     */
    public void ShowAnswerOnly(){
        String s;
        int iterPosition;
        BNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
        // Hint-revealed slots are emptied too, so the second pass refills them from tiles like the
        // rest; only non-fixed slots turn green.
        for (int i = 0; i < MaxProgressGoodStr; i++) {
            ReturnLetterAndButton(i);
            bSet = bChoiceWord[i];
            bSet.setText("");
            if(!LogicArrTrue[i]){
                bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
            }
        }
        for (int i = 0; i < MaxProgressGoodStr; i++) {
            bSet = bChoiceWord[i];
            s = StrQuest.substring(i, i + 1);
            if (s.equals(" ")|s.equals("+")) {
                ActionPosition[i] = 0;
                LogicArr[i] = true;
                LogicArrTrue[i] = true;
                bSet.setText(s);
                bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
            }else{
                // -1 means no remaining tile carries the letter, and the slot is left blank.
                iterPosition = -1;
                for (int il = 0; il < 16; il++) {
                    if (!sChoice20[il].equals(" ")) {
                        if (sChoice20[il].equals(s)) {
                            iterPosition = il;
                            break;
                        }
                    }
                }
                if(iterPosition != -1) {
                    bSet = bChoiceKeyboard[iterPosition];
                    bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
                    bSet.setEnabled(false);
                    bSet.setText(" ");
                    sChoice20[iterPosition] = " ";
                    MyWord[i] = iterPosition;
                    bSet = bChoiceWord[i];
                    bSet.setText(MyMixStrIteration[iterPosition]);
                    // Fixed slots already have LogicArr set.
                    if(!LogicArrTrue[i]) {
                        LogicArr[i] = true;
                    }
                }
            }
        }
        // Ends like a solved CHECKWord but reports no code to the listener.
        closeAddAndDel();
        BNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.press_image_next_green));
        MyfabFavorites.setEnabled(true);
        MyfabFavorites.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.press_image_favorites70pr));
        if(ProgressQuestions >=25){
            Myfab.setEnabled(true);
            Myfab.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.press_image_start_subjects70pr));
        }
        // The cursor at the end marks the word as filled.
        ProgressGoodStr = MaxProgressGoodStr;

    }


    /**
     * translateIdToIndex always runs first because it carries out the tile, clear and hint actions
     * itself. On puzzle and yes/no screens only navigation, answer, yes/no, fab and favorites
     * codes are forwarded, and the hint click reports its own code. On plain screens every code,
     * including -1, is forwarded.
     */
    @Override
    public void onClick(View v) {
        buttonIndex=translateIdToIndex(v.getId());
        if(TypeContainer>=4){
            if(v.getId()==R.id.BPrev|v.getId()==R.id.BNext|v.getId()==R.id.BAnswer|v.getId()==R.id.BYes|v.getId()==R.id.BNo|v.getId()==R.id.fabFavorites|v.getId()==R.id.fab) {
                mListener.onButtonSelected(buttonIndex);

            }
        }else{
            mListener.onButtonSelected(buttonIndex);
        }
    }

    /**
     * Maps a view id to the code the listener receives and runs that button's action. The codes
     * are 1 next, 2 previous, 3 answer, 4 fab, 555 favorites, 66 no, 77 yes, and -1 for puzzle
     * controls and unknown ids.
     */
    int translateIdToIndex(int id){
        int code=-1;
        switch (id){
            case R.id.BQ01:
                CLEARLetter();
                break;
            case R.id.BQ02:
                CLEARWord();
                break;
            // Hint: with coins above 0, reveals one random unfilled slot and reports 9; otherwise
            // it reports 666. Coins are not subtracted here.
            case R.id.BQ03:
                String s;
                int foundTile;
                if(getCoins()>0) {
                    int q;
                    // GetPositionLetter already marks the slot filled and fixed; -1 means no
                    // unfilled slot, and then nothing is reported.
                    q = GetPositionLetter();
                    if (q >= 0) {
                        bSet = bChoiceWord[q];
                        // g keeps the revealed position, q is reused for the displaced letter
                        int g = q;
                        bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
                        bSet.setText(StrQuest.substring(q, q + 1));
                        // 22 is the not-found mark: it lies outside both the tile range 0-15 and
                        // the slot range 0-11.
                        foundTile = 22;
                        for (int i = 0; i < 16; i++) {
                            if (!sChoice20[i].equals(" ")) {
                                if (sChoice20[i].equals(StrQuest.substring(q, q + 1))) {
                                    bSet = bChoiceKeyboard[i];
                                    CLEARButton(bSet);
                                    sChoice20[i] = " ";
                                    MyWord[q] = i;
                                    foundTile = i;
                                    break;
                                }
                            }
                        }
                        // No free tile has the letter, so the player placed it in a wrong slot.
                        // That slot's tile is returned and given to the revealed slot g. The wrong
                        // slot is refilled with its own correct letter if a tile has it, otherwise
                        // with the first remaining tile.
                        if(foundTile == 22){
                            for (int i = 0; i < MaxProgressGoodStr; i++) {
                                bSet = bChoiceWord[i];
                                s = StrQuest.substring(g, g + 1);
                                if(!LogicArrTrue[i]&ActionPosition[i]==1&bSet.getText().equals(s)&!s.equals(StrQuest.substring(i, i + 1))){
                                    q=i;
                                    break;
                                }
                                // q ends as 22 unless the break fires, so a failed search leaves
                                // no stale index.
                                q = 22;
                            }
                            if (q != 22){
                                LogicArrTrue[q] = false;
                                bSet = bChoiceWord[q];
                                bSet.setText("");
                                // Frees the tile that held the letter so the loop below can find
                                // it for g.
                                ReturnLetterAndButton(q);
                                for (int i = 0; i < 16; i++) {
                                    if (!sChoice20[i].equals(" ")) {
                                        if (sChoice20[i].equals(StrQuest.substring(g, g + 1))) {
                                            CLEARButton(bChoiceKeyboard[i]);
                                            sChoice20[i] = " ";
                                            MyWord[g] = i;
                                             break;
                                        }
                                    }
                                }

                                foundTile = 22;
                                for (int i = 0; i < 16; i++) {
                                    if (!sChoice20[i].equals(" ")) {
                                        if (sChoice20[i].equals(StrQuest.substring(q, q + 1))) {
                                            CLEARButton(bChoiceKeyboard[i]);
                                            bChoiceWord[q].setText(sChoice20[i]);
                                            sChoice20[i] = " ";
                                            MyWord[q] = i;
                                            foundTile = i;
                                            break;
                                        }
                                    }
                                }
                                if(foundTile == 22) {
                                    for (int i = 0; i < 16; i++) {
                                        if (!sChoice20[i].equals(" ")) {
                                            CLEARButton(bChoiceKeyboard[i]);
                                            bChoiceWord[q].setText(sChoice20[i]);
                                            sChoice20[i] = " ";
                                            MyWord[q] = i;
                                            break;
                                        }

                                    }
                                }
                            }
                        }
                        // & does not short-circuit, so CHECKWord always runs and may finish the
                        // puzzle or count a wrong full word. The cursor moves only while the word
                        // is incomplete and the hint filled the cursor slot itself. Example: in
                        // "HOUSE" with the cursor at 2, revealing slot 2 moves the cursor to 3.
                        if(CHECKWord()==888&g==ProgressGoodStr){
                            for (int i = ProgressGoodStr; i < MaxProgressGoodStr; i++) {
                                if (!LogicArrTrue[i] & ActionPosition[i] == 1) {
                                    foundTile=i;
                                    bSet = bChoiceWord[foundTile];
                                    bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_warning));
                                    ProgressGoodStr = i;
                                    break;
                                }
                            }
                        }
                        mListener.onButtonSelected(9);
                    }

                }else{
                    mListener.onButtonSelected(666);
                }
                break;
            case R.id.BQ21:
                // The tile is hidden before WriteAnswer because CLEARButtonForPress needs an empty
                // slot to exist; after WriteAnswer fills the last one, the tile would stay on the
                // keyboard.
                CLEARButtonForPress(bChoiceKeyboard[0]);
                WriteAnswer(MyMixStrIteration[0],0);
                break;
            case R.id.BQ22:
                CLEARButtonForPress(bChoiceKeyboard[1]);
                WriteAnswer(MyMixStrIteration[1],1);
                break;
            case R.id.BQ23:
                CLEARButtonForPress(bChoiceKeyboard[2]);
                WriteAnswer(MyMixStrIteration[2],2);
                break;
            case R.id.BQ24:
                CLEARButtonForPress(bChoiceKeyboard[3]);
                WriteAnswer(MyMixStrIteration[3],3);
                break;
            case R.id.BQ25:
                CLEARButtonForPress(bChoiceKeyboard[4]);
                WriteAnswer(MyMixStrIteration[4],4);
                break;
            case R.id.BQ26:
                CLEARButtonForPress(bChoiceKeyboard[5]);
                WriteAnswer(MyMixStrIteration[5],5);
                break;
            case R.id.BQ27:
                CLEARButtonForPress(bChoiceKeyboard[6]);
                WriteAnswer(MyMixStrIteration[6],6);
                break;
            case R.id.BQ28:
                CLEARButtonForPress(bChoiceKeyboard[7]);
                WriteAnswer(MyMixStrIteration[7],7);
                break;
            case R.id.BQ31:
                CLEARButtonForPress(bChoiceKeyboard[8]);
                WriteAnswer(MyMixStrIteration[8],8);
                break;
            case R.id.BQ32:
                CLEARButtonForPress(bChoiceKeyboard[9]);
                WriteAnswer(MyMixStrIteration[9],9);
                break;
            case R.id.BQ33:
                CLEARButtonForPress(bChoiceKeyboard[10]);
                WriteAnswer(MyMixStrIteration[10],10);
                break;
            case R.id.BQ34:
                CLEARButtonForPress(bChoiceKeyboard[11]);
                WriteAnswer(MyMixStrIteration[11],11);
                break;
            case R.id.BQ35:
                CLEARButtonForPress(bChoiceKeyboard[12]);
                WriteAnswer(MyMixStrIteration[12],12);
                break;
            case R.id.BQ36:
                CLEARButtonForPress(bChoiceKeyboard[13]);
                WriteAnswer(MyMixStrIteration[13],13);
                break;
            case R.id.BQ37:
                CLEARButtonForPress(bChoiceKeyboard[14]);
                WriteAnswer(MyMixStrIteration[14],14);
                break;
            case R.id.BQ38:
                CLEARButtonForPress(bChoiceKeyboard[15]);
                WriteAnswer(MyMixStrIteration[15],15);
                break;
            case R.id.BNo:
                // Once the tries latch is set, yes/no clicks no longer change RightAnswer or
                // colours but still report their code.
                if(!isQuantityAnswerStop()) {
                    s = StrQuest;
                    // Only the exact reply "YES" makes No wrong; any other StrQuest counts No as
                    // right.
                    if(s.equals("YES")){
                        setRightAnswer(false);
                        BNo.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_danger));
                    }else{
                        setRightAnswer(true);
                        BNo.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
                    }

                }
                code=66;
                break;
            case R.id.fab:
                code=4;
                break;
            case R.id.fabFavorites:
                code=555;
                break;
            case R.id.BYes:
                if(!isQuantityAnswerStop()) {
                    s = StrQuest;
                    // Mirror of BNo: Yes is wrong only when StrQuest is exactly "NO".
                    if(s.equals("NO")){
                        setRightAnswer(false);
                        BYes.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_danger));
                    }else{
                        setRightAnswer(true);
                        BYes.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));

                    }

                }
                code=77;
                break;
            case R.id.BPrev:
                code=2;
                break;
            case R.id.BNext:
                code=1;
                break;
            case R.id.BAnswer:
                // On the puzzle the answer button reveals the word only with more than 6 coins;
                // code 3 is returned either way.
                if(TypeContainer==4|TypeContainer==6){
                    if(getCoins()>6) {
                        this.ShowAnswerOnly();
                    }
                }
                code=3;
                break;
            default:
                code=-1;
                break;

        }
        return code;

    }
    /**
     * Highlights slot q as the cursor slot; it changes the colour only, not the state.
     */
    void settingWarning(int q){
        bSet = bChoiceWord[q];
        bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_warning));

    }
    /**
     * Hides and disables a tile taken by a hint, but only while the cursor is before the end;
     * callers mark the tile used in sChoice20 either way.
     */
    void CLEARButton(Button xBut){
        if(ProgressGoodStr < MaxProgressGoodStr) {
            xBut.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
            xBut.setEnabled(false);
            xBut.setText(" ");
        }
    }

    /**
     * Hides a pressed tile only when some letter slot is still empty and the cursor is before the
     * end, so pressing a tile with a full word leaves the keyboard unchanged.
     */
    void CLEARButtonForPress(Button xBut){
        int freeSlot=0;
        for (int i=0;i<MaxProgressGoodStr;i++) {
            if(!LogicArr[i]&ActionPosition[i]==1){
                freeSlot=1;
                break;
            }
        }
        if(ProgressGoodStr < MaxProgressGoodStr) {
            if(freeSlot==1) {
                xBut.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
                xBut.setEnabled(false);
                xBut.setText(" ");
            }
        }
    }

    /**
     * Puts the tile used by slot q back on the keyboard from MyMixStrIteration and marks it
     * available in sChoice20; the slot's own text and flags are left to the caller.
     */
    void ReturnLetterAndButton(int q){
        bSet = bChoiceKeyboard[MyWord[q]];
        bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard));
        bSet.setEnabled(true);
        bSet.setText(MyMixStrIteration[MyWord[q]]);
        sChoice20[MyWord[q]] =  MyMixStrIteration[MyWord[q]];
    }
    /**
     * Writes a tile letter into the cursor slot. The loop only checks that some letter slot is
     * still empty and runs its body at most once; the letter goes to ProgressGoodStr, not to the
     * slot the loop found.
     */
    void WriteAnswer(String Letter,int q2){
        setPressWord(true);
        for (int i=0;i<MaxProgressGoodStr;i++) {
            if(LogicArr[i]|ActionPosition[i]!=1){
                continue;
            }
            bSet = bChoiceWord[ProgressGoodStr];
            bSet.setText(Letter);
            bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
            LogicArr[ProgressGoodStr]=true;
            MyWord[ProgressGoodStr]=q2;
            sChoice20[q2]=" ";
            // Example: for word "A B" (ActionPosition 1,0,1) with the cursor at 0, writing moves
            // the cursor to 1. The word is still incomplete, so the scan skips the fixed space and
            // lands on 2.
            ProgressGoodStr+=1;
            if(CHECKWordTiny()==888) {
                for (int ig = ProgressGoodStr; ig < MaxProgressGoodStr; ig++) {
                    if (!LogicArrTrue[ig] & ActionPosition[ig] == 1) {
                        ProgressGoodStr = ig;
                        settingWarning(ProgressGoodStr);
                        break;
                    }
                }
            }
            // When the last slot fills, CHECKWord reports a solve or counts a wrong attempt.
            CHECKWord();
            break;
        }
    }

    /**
     * Removes the most recent player letter. It searches backward from the slot before the cursor
     * for the nearest non-fixed letter slot, empties it, returns its tile and makes it the cursor.
     * Example: with "CAT" filled and the cursor at 3, slot 2 is emptied and becomes the cursor;
     * with the cursor at 0 nothing is found and only CHECKWord runs.
     */
    void CLEARLetter(){
        int wordWasFull=0;
        int g=ProgressGoodStr;
        int q1 = ProgressGoodStr;
        q1-=1;
        // wordWasFull becomes 1 only when the word is full. Otherwise the old cursor slot g is repainted
        // green.
        if(CHECKWordTiny()!=888){
            // For a full word, g and ProgressGoodStr move to the first fixed slot, or to the last
            // slot if none is fixed; the backward search still starts from the old cursor saved in
            // q1.
            for (int i=0;i<MaxProgressGoodStr;i++) {
                ProgressGoodStr = i;
                if (LogicArrTrue[i]) {
                    wordWasFull = 1;
                    g=i;
                    break;
                }
                wordWasFull = 1;
                g=i;
            }

        }

        int start = q1;
        q1 = 22;
        for (int i = start; i >= 0; i--) {
            if (!LogicArrTrue[i] & ActionPosition[i] == 1) {
                q1=i;
                break;
            }
        }
        if(q1 != 22){
            ProgressGoodStr = q1;
            bSet = bChoiceWord[ProgressGoodStr];
            bSet.setText("");
            settingWarning(ProgressGoodStr);
            LogicArr[ProgressGoodStr]=false;
            bSet=bChoiceWord[g];
            if(wordWasFull==0){
                bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
            }
            ReturnLetterAndButton(ProgressGoodStr);
            // Repainting every non-fixed letter slot green clears the danger colour CHECKWord left
            // on a wrong full word, and the cursor is then highlighted again.
            for (int i=0;i<MaxProgressGoodStr;i++) {
                if (!LogicArrTrue[i] & ActionPosition[i] == 1) {
                    bSet = bChoiceWord[i];
                    bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
                }
            }
            settingWarning(ProgressGoodStr);
        }
        // After a slot is emptied, CHECKWord takes its incomplete branch and resets the answer,
        // next, fab and favorites buttons.
        CHECKWord();
    }
    /**
     * Empties every non-fixed letter slot, returning tiles only for slots that held one, so hint
     * letters and separators stay. The cursor goes to the first non-fixed letter slot; if every
     * letter is fixed the word stays complete and the cursor stays at 0.
     */
    void CLEARWord(){
        for (int i = 0; i < MaxProgressGoodStr; i++) {
            if (!LogicArrTrue[i] & ActionPosition[i] == 1) {

                if (LogicArr[i]) ReturnLetterAndButton(i);
                bSet = bChoiceWord[i];
                bSet.setText("");
                bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_success));
                LogicArr[i]=false;
            }
        }
        ProgressGoodStr = 0;
        if(CHECKWordTiny()==888) {
            for (int ig = 0; ig < MaxProgressGoodStr; ig++) {
                if (!LogicArrTrue[ig] & ActionPosition[ig] == 1) {
                    ProgressGoodStr = ig;
                    settingWarning(ProgressGoodStr);
                    break;
                }
            }
        }
        CHECKWord();
    }

    /**
     * Joins the slot texts; empty slots add nothing, so the joined length equals
     * MaxProgressGoodStr only when every slot holds a character. Returns 1 and ends the puzzle on
     * a match with MyGoodStr, 6 when full but wrong, and 888 while incomplete, updating the
     * buttons in each case.
     */
    int CHECKWord(){
        String Word = "";

        /*formation of the visible word */
        for (int g = 0; g < MaxProgressGoodStr; g++) {
            bSet = bChoiceWord[g];
            Word = Word + bSet.getText();
        }
        if (Word.equals(MyGoodStr)) {
            closeAddAndDel();

            BNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.press_image_next_green));
            MyfabFavorites.setEnabled(true);
            MyfabFavorites.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.press_image_favorites70pr));

            if(ProgressQuestions >=25){
                Myfab.setEnabled(true);
                Myfab.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.press_image_start_subjects70pr));
            }
            // Result code for a solve: 8 when more than length minus 3 slots are fixed (separators
            // count) and the word is longer than 2; 7 when nothing is fixed and no wrong attempt
            // was made; otherwise 5. Example: length 6 with 4 fixed gives 8, and "CAT" typed right
            // first time gives 7.
            if((this.getFixedCount()>MaxProgressGoodStr-3)&Word.length()>2){
                mListener.onButtonSelected(8);
            }else if(this.getFixedCount()==0&QuantityAnswer>=3){
                mListener.onButtonSelected(7);
            }else{
                mListener.onButtonSelected(5);
            }
            return 1;
        } else if (MaxProgressGoodStr == Word.length()) {
            cBQ41.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.press_image_answer_red));
            for (int i = 0; i < MaxProgressGoodStr; i++) {
                if (!LogicArrTrue[i] & ActionPosition[i] == 1) {
                    bSet = bChoiceWord[i];
                    bSet.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_danger));
                }
            }
            // Each call that sees a full wrong word lowers the count. The first time it reaches 0,
            // code 6 is sent and the latch is set, and later calls still return 6 without
            // reporting.
            QuantityAnswer-=1;

            if(QuantityAnswer<=0 & QuantityAnswerStop==false){
                QuantityAnswerStop=true;
                mListener.onButtonSelected(6);
            }
            return 6;
        }else{
            // Incomplete word: the answer and next buttons get their normal images, and fab and
            // favorites are hidden again.
            cBQ41.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.press_image_answer_ok));
            BNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.press_image_next_new));
            MyfabFavorites.setEnabled(false);
            Myfab.setEnabled(false);
            MyfabFavorites.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
            Myfab.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
            return 888;
        }

    }
    /**
     * Same classification as CHECKWord (1, 6, 888) without side effects, used to decide whether
     * the cursor should move.
     */
    int CHECKWordTiny(){
        String Word = "";
        /*formation of the visible word */
        for (int g = 0; g < MaxProgressGoodStr; g++) {
            bSet = bChoiceWord[g];
            Word = Word + bSet.getText();
        }
        if (Word.equals(MyGoodStr)) {
            return 1;
        } else if (MaxProgressGoodStr == Word.length()) {
            return 6;
        }else{
            return 888;
        }
    }
    /**
     * Picks a random unfilled slot, marks it filled and fixed, and returns its index, or -1 when
     * every slot is filled. The outer loop first proves a free slot exists, so the retry loop
     * always ends.
     */
    public int GetPositionLetter(){
        boolean Flag=false;
        for (int i=0;i<MaxProgressGoodStr;i++) {
            if(!LogicArr[i]) {
                int y = -1;
                while (MaxProgressGoodStr > 0) {
                    // Math.random() is below 1, so truncation gives 1..n; for example, n = 5 and
                    // 0.63 gives 4, which is slot 3.
                    y = (int) (Math.random() * MaxProgressGoodStr + 1);
                    if (LogicArr[y - 1] == false) {
                        Flag = true;
                        LogicArr[y - 1] = true;
                        LogicArrTrue[y - 1] = true;
                        break;
                    }
                }

                if(Flag==true){
                    return y-1;
                }else{
                    return -1;
                }

            }
        }
        return  -1;
    }
    /**
     * Counts fixed slots, separators included; CHECKWord uses the count to pick the result code.
     */
    public int getFixedCount(){
        int y = 0;

        for (int i=0;i<MaxProgressGoodStr;i++) {
            if(LogicArrTrue[i]==true) {
                y++;
            }
        }
        return y;
    }
    /**
     * Hides and disables the answer, clear-letter, clear-word and hint buttons once the puzzle is
     * over.
     */
    void closeAddAndDel(){
        cBQ41.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
        cBQ01.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
        cBQ02.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
        cBQ03.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.empty_b));
        cBQ41.setEnabled(false);
        cBQ01.setEnabled(false);
        cBQ02.setEnabled(false);
        cBQ03.setEnabled(false);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * Deprecated overload; it only calls super and does not set the listener.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Attaching fails with a ClassCastException naming the context when the host does not
     * implement OnCompleteListenerFour.
     */
    protected void onAttachToContext(Context context) {
        try {
            mListener = (OnCompleteListenerFour) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnCompleteListenerFour");
        }
    }
    /**
     * Single callback carrying a numeric code; translateIdToIndex, CHECKWord and the hint branch
     * produce the values.
     */
    public interface OnCompleteListenerFour{
        void onButtonSelected(int indexOfPressedButton);
    }

    public int getCoins() {
        return Coins;
    }
    /**
     * Negative values are stored as 0.
     */
    public void setCoins(int coins) {
        this.Coins = coins;
        if(this.Coins<=0){
            this.Coins=0;
        }
    }
    public boolean isPressWord() {
        return PressWord;
    }
    public void setPressWord(boolean pressWord) {
        PressWord = pressWord;
    }
    public boolean isQuantityAnswerStop() {
        return QuantityAnswerStop;
    }
    public void setQuantityAnswerStop(boolean quantityAnswerStop) {
        QuantityAnswerStop = quantityAnswerStop;
    }
    public boolean isRightAnswer() {
        return RightAnswer;
    }
    public void setRightAnswer(boolean rightAnswer) {
        RightAnswer = rightAnswer;
    }

}
