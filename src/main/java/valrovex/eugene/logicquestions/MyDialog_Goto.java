/*
 * Shows a dialog anchored to the bottom of the screen that holds one animated button. Tapping the
 * button calls the host's OnCompleteListenerGoto.onCompleteAndGoto(1) and then closes the dialog.
 * The host activity is bound in onAttach and must implement that interface. The caller must pass a
 * "TEXTANSWER" string in the arguments, because onCreateView reads it and onStart measures its
 * length.
 */
package valrovex.eugene.logicquestions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

//--------------------------------------------
// Окно с кнопкой перехода
//--------------------------------------------

public class MyDialog_Goto extends DialogFragment {
     ImageView B_Goto;
     /**
      * Answer text from the "TEXTANSWER" argument; onStart reads its length, so it must be
      * non-null by then.
      */
     String TextAnswer;
     private Animation animScale;

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          View  view = inflater.inflate(R.layout.dialog_goto, null);

          // Needs an arguments bundle set before the dialog is shown, since getArguments() is read
          // directly here.
          TextAnswer = getArguments().getString("TEXTANSWER");

          setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

          B_Goto = view.findViewById(R.id.B_Goto);

          // Built only for its effect on B_Goto; no reference to the animation helper is kept.
          new AnimObject.AnimObjectQ(getContext(), B_Goto);

          B_Goto.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    // The host is told first, and only then does the dialog close.
                    GoodExit(1);
                    dismiss();
               }
          });
          return view;
     }

     private void GoodExit(int NumberOfPoints){
          // The parameter is not read; the host always receives 1.
          mListener.onCompleteAndGoto(1);
     }

     private OnCompleteListenerGoto mListener;


     //--------------------------------------------
     // Вариант подключения к Activity если оно может быть ниже android 6.0.
     @Override
     public void onAttach(Activity activity) {
          super.onAttach(activity);
     }
     @Override
     public void onAttach(Context context) {
          super.onAttach(context);
          onAttachToContext(context);
     }



     protected void onAttachToContext(Context mContext) {
          try {
               // A host that does not implement OnCompleteListenerGoto fails here with a
               // ClassCastException naming the context, at attach time.
               mListener = (MyDialog_Goto.OnCompleteListenerGoto) mContext;
          } catch (ClassCastException e) {
               throw new ClassCastException(mContext.toString() + " must implement OnCompleteListener");
          }
     }

     @Override
     public Dialog onCreateDialog(Bundle savedInstanceState) {
          final Dialog dialog = super.onCreateDialog(savedInstanceState);
          // No setAlpha call here, so the MyShadowFull colour is drawn with its own alpha.
          ColorDrawable backgroundDialog = new ColorDrawable(getResources().getColor(R.color.MyShadowFull));
          dialog.getWindow().setBackgroundDrawable(backgroundDialog);
          dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
          return dialog;
     }

     @Override
     public void onStart() {
          super.onStart();
          // TextAnswer must be non-null here. With a length of 10 or of 40 the window is anchored
          // to the bottom in the same way.
          final int textLength = TextAnswer.length();
          if (textLength < 15) {
               getDialog().getWindow().setGravity(Gravity.BOTTOM);
          }
          else {
               getDialog().getWindow().setGravity(Gravity.BOTTOM);
          }
     }

     @Override
     public void onDismiss(DialogInterface dialog) {
          super.onDismiss(dialog);
     }

     @Override
     public void onCancel(DialogInterface dialog) {
          super.onCancel(dialog);
     }

     private boolean isActivityStarted(Intent intent) {
          try {
               startActivity(intent);
               return true;
          } catch (android.content.ActivityNotFoundException e) {
               return false;
          }
     }

     //---------------------------------------------------
     // CallBack  для перехода
     public interface OnCompleteListenerGoto {
          /**
           * Called on the button tap, always with 1.
           */
          public abstract void onCompleteAndGoto(int ozen);
     }
     //---------------------------------------------------

}
