/*
 * Shows a full-screen, translucent dialog of subject buttons and reports the chosen subject back
 * to the host. The arguments supply a flag for the exit button's label and a semicolon-separated
 * string of saved positions, one per subject. Tapping subject button N parses entry N-1 of that
 * string and passes it with N to the host's OnCompleteListener, then closes the dialog; two other
 * buttons only show a message or close it. The host context must implement OnCompleteListener,
 * which onAttach checks before any click can arrive.
 */
package valrovex.eugene.logicquestions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerButton;

public class DialogSubjects extends DialogFragment implements View.OnClickListener{

    /**
     * Subject buttons 1 to 22 plus B50 and B51, which are not subjects: B50 shows a message and
     * B51 closes the dialog.
     */
    Button subjectsB1,subjectsB2,subjectsB3,subjectsB4,subjectsB5,subjectsB7,subjectsB8,subjectsB9,subjectsB10;
    Button subjectsB11,subjectsB12,subjectsB13,subjectsB14,subjectsB50,subjectsB51,subjectsB15,subjectsB16,subjectsB17,subjectsB18,subjectsB19,subjectsB20,subjectsB21,subjectsB22;
    /**
     * These two are ShimmerButton, so the lookups below fail if the layout gives them another type.
     */
    ShimmerButton subjectsB6,subjectsB23;
    /**
     * Holds only the most recently created Shimmer, so the checks in onCreateView see just one
     * animation at a time.
     */
    Shimmer shimmer;
    /**
     * Read from the CHOICESUBJECTS argument; it only chooses the text of B51, whose click always
     * just dismisses.
     */
    boolean ChoiceSubjects;
    String strPosition;

    /**
     * Entry i holds the saved position for subject i+1, so the string must have at least 23
     * numeric entries for every subject button to work.
     */
    String[] arrStringPosQuestions;
    private String strFavorites;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied; the window
        // is sized in onStart instead.
        View rootView = inflater.inflate(R.layout.dialog_subjects, null);

        // getArguments must be non-null here; a missing flag reads as false, which selects the
        // second label for B51.
        ChoiceSubjects = getArguments().getBoolean("CHOICESUBJECTS");

        //Передача в диалог  позиции
        strPosition = getArguments().getString("SAVED_STRQUEST");
        // A missing SAVED_STRQUEST string makes this split throw. split drops trailing empty
        // entries, so "4;7;" gives two entries, not three, and a short array makes the matching
        // button throw ArrayIndexOutOfBoundsException on click.
        arrStringPosQuestions = strPosition.split(";");
        //Передача любимых
        strFavorites = getArguments().getString("SAVED_FAVORITES");


         // Every button gets this fragment as its click listener, so onClick dispatches by view
         // id, and each gets the cg_bolt font loaded from the assets; a missing font file makes
         // createFromAsset throw.
         subjectsB1 = rootView.findViewById(R.id.subjectsB1);
        subjectsB1.setOnClickListener(this);
        subjectsB1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
         subjectsB2 = rootView.findViewById(R.id.subjectsB2);
        subjectsB2.setOnClickListener(this);
        subjectsB2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
         subjectsB3 = rootView.findViewById(R.id.subjectsB3);
        subjectsB3.setOnClickListener(this);
        subjectsB3.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
         subjectsB4 = rootView.findViewById(R.id.subjectsB4);
        subjectsB4.setOnClickListener(this);
        subjectsB4.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB5 = rootView.findViewById(R.id.subjectsB5);
        subjectsB5.setOnClickListener(this);
        subjectsB5.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB6 = rootView.findViewById(R.id.subjectsB6);
        subjectsB6.setOnClickListener(this);
        subjectsB6.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB7 = rootView.findViewById(R.id.subjectsB7);
        subjectsB7.setOnClickListener(this);
        subjectsB7.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB8 = rootView.findViewById(R.id.subjectsB8);
        subjectsB8.setOnClickListener(this);
        subjectsB8.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB9 = rootView.findViewById(R.id.subjectsB9);
        subjectsB9.setOnClickListener(this);
        subjectsB9.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB10 = rootView.findViewById(R.id.subjectsB10);
        subjectsB10.setOnClickListener(this);
        subjectsB10.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB11 = rootView.findViewById(R.id.subjectsB11);
        subjectsB11.setOnClickListener(this);
        subjectsB11.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB12 = rootView.findViewById(R.id.subjectsB12);
        subjectsB12.setOnClickListener(this);
        subjectsB12.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB13 = rootView.findViewById(R.id.subjectsB13);
        subjectsB13.setOnClickListener(this);
        subjectsB13.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB14 = rootView.findViewById(R.id.subjectsB14);
        subjectsB14.setOnClickListener(this);
        subjectsB14.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB50 = rootView.findViewById(R.id.subjectsB50);
        subjectsB50.setOnClickListener(this);
        subjectsB50.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB51 = rootView.findViewById(R.id.subjectsB51);
        subjectsB51.setOnClickListener(this);
        subjectsB51.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB15 = rootView.findViewById(R.id.subjectsB15);
        subjectsB15.setOnClickListener(this);
        subjectsB15.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB16 = rootView.findViewById(R.id.subjectsB16);
        subjectsB16.setOnClickListener(this);
        subjectsB16.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB17 = rootView.findViewById(R.id.subjectsB17);
        subjectsB17.setOnClickListener(this);
        subjectsB17.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB18 = rootView.findViewById(R.id.subjectsB18);
        subjectsB18.setOnClickListener(this);
        subjectsB18.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB19 = rootView.findViewById(R.id.subjectsB19);
        subjectsB19.setOnClickListener(this);
        subjectsB19.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB20 = rootView.findViewById(R.id.subjectsB20);
        subjectsB20.setOnClickListener(this);
        subjectsB20.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB21 = rootView.findViewById(R.id.subjectsB21);
        subjectsB21.setOnClickListener(this);
        subjectsB21.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB22 = rootView.findViewById(R.id.subjectsB22);
        subjectsB22.setOnClickListener(this);
        subjectsB22.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));
        subjectsB23 = rootView.findViewById(R.id.subjectsB23);
        subjectsB23.setOnClickListener(this);
        subjectsB23.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/cg_bolt.ttf"));

        // Both labels lead to the same action in onClick: B51 dismisses without reporting a
        // choice.
        if (ChoiceSubjects) subjectsB51.setText("Сегодня лень");
        else subjectsB51.setText("Вернутся к текущей загадке");

        // On a first build the field is null, so this starts a new Shimmer on B6. Each of these
        // two lines either cancels the Shimmer currently held, if it is animating, or replaces it
        // with a new one started on its button; which branch the next line takes depends on
        // whether the Shimmer just started reports itself as animating.
        if (shimmer != null && shimmer.isAnimating()) { shimmer.cancel(); } else { shimmer = new Shimmer(); shimmer.start(subjectsB6); }
        if (shimmer != null && shimmer.isAnimating()) { shimmer.cancel(); } else { shimmer = new Shimmer(); shimmer.start(subjectsB23); }

        return rootView;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before the dialog is built, or it has no effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The shadow colour is drawn at alpha 200 of 255, about 78% opaque, as the window
        // background behind the buttons.
        ColorDrawable cd =new ColorDrawable(getResources().getColor(R.color.MyShadow));
        cd.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(cd);
        // requestFeature has to run before the window's content is set, so it belongs here, before
        // the fragment puts its view into the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Stretches the dialog window to the default display's size in pixels as reported by getSize;
     * the dialog exists by onStart, so getDialog is non-null here.
     */
    @Override
    public void onStart() {
        super.onStart();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        getDialog().getWindow().setLayout(size.x, size.y);
    }

    /**
     * Listener capture happens in this Context overload; the Activity overload below only forwards
     * to super.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The host context itself must implement OnCompleteListener; otherwise attach fails with a
     * ClassCastException naming that context, so the dialog cannot open with no listener.
     */
    protected void onAttachToContext(Context context) {
        try {
            mListener = (OnCompleteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnCompleteListener");
        }
    }

    /**
     * position is the parsed entry from the saved string and number is the 1-based subject number,
     * from 1 to 23.
     */
    public interface OnCompleteListener {
        void onComplete(int position,int number);
    }
    /**
     * Null until onAttach runs; set from the host context and used by every subject click.
     */
    private OnCompleteListener mListener;

    /**
     * Maps each subject button to its saved position at index number-1; for example, with
     * SAVED_STRQUEST "3;0;9" tapping B3 parses "9" and reports (9, 3). A non-numeric entry makes
     * Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.subjectsB1:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[0]),1);
                break;
            case R.id.subjectsB2:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[1]),2);
                break;
            case R.id.subjectsB3:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[2]),3);
                break;
            case R.id.subjectsB4:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[3]),4);
                break;
            case R.id.subjectsB5:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[4]),5);
                break;
            case R.id.subjectsB6:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[5]),6);
                break;
            case R.id.subjectsB7:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[6]),7);
                break;
            case R.id.subjectsB8:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[7]),8);
                break;
            case R.id.subjectsB9:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[8]),9);
                break;
            case R.id.subjectsB10:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[9]),10);
                break;
            case R.id.subjectsB11:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[10]),11);
                break;
            case R.id.subjectsB12:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[11]),12);
                break;
            case R.id.subjectsB13:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[12]),13);
                break;
            case R.id.subjectsB14:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[13]),14);
                break;
            case R.id.subjectsB15:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[14]),15);
                break;
            case R.id.subjectsB16:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[15]),16);
                break;
            case R.id.subjectsB17:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[16]),17);
                break;
            case R.id.subjectsB18:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[17]),18);
                break;
            case R.id.subjectsB19:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[18]),19);
                break;
            case R.id.subjectsB20:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[19]),20);
                break;
            case R.id.subjectsB21:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[20]),21);
                break;
            case R.id.subjectsB22:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[21]),22);
                break;
            case R.id.subjectsB23:
                getTestIntentOrSubjects(Integer.valueOf(arrStringPosQuestions[22]),23);
                break;
            // Leaves the dialog open and reports nothing to the listener.
            case R.id.subjectsB50:
                MyToast.makeText(getActivity(),"В стадии разработки, \n\nочень скоро будет...",Toast.LENGTH_LONG).show();
                break;
            case R.id.subjectsB51:
                // Closes without calling the listener, so the host gets no choice.
                dismiss();
                break;
        }
    }

    /**
     * Adds nothing to the default handling; dismiss() from B51 or after a choice ends here, while
     * a back press or outside touch goes through onCancel first.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Reports the choice before dismissing, so the host handles it while the dialog is still
     * attached; if onComplete throws, the dialog stays open.
     */
    void getTestIntentOrSubjects(int position,int number){
        mListener.onComplete(position,number);
        dismiss();
    }

}
