/*
 * Asks a yes/no question in a full-screen dialog whose text comes from the "TextDialog" argument.
 * YES calls the host's OnCompleteListenerExit.onCompleteExit(1) and then closes the dialog. NO
 * only closes it, so the host hears nothing. The host is bound in onAttach and must implement the
 * interface, and onCreateDialog gives the window a dim, partly transparent background.
 */
package valrovex.eugene.logicquestions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

//--------------------------------------------
// Окно с выбором ДА или НЕТ
//--------------------------------------------

public class MyDialog_Yes_No extends DialogFragment {
     TextView tVdialog;
     String TextDialog = "";
     Button B_NO,B_YES;

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          View  view = inflater.inflate(R.layout.dialog_yes_no, null);

          setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

          tVdialog = view.findViewById(R.id.tVdialog);
          tVdialog.setTypeface(Typefaces.get(this.getActivity(), "fonts/1.ttf"));
          // An arguments bundle is required. A missing "TextDialog" key yields null, which the
          // TextView shows as empty text.
          tVdialog.setText(getArguments().getString("TextDialog"));


          B_YES = view.findViewById(R.id.B_YES);
          // Both buttons take the bold font from the Typefaces cache, so it is loaded only once.
          B_YES.setTypeface(Typefaces.get(this.getActivity(), "fonts/cg_bolt.ttf"));

          B_YES.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    // YES reports 1 to the host before closing.
                    GoodExit(1);
                    dismiss();
               }
          });

          B_NO = view.findViewById(R.id.B_NO);
          B_NO.setTypeface(Typefaces.get(this.getActivity(), "fonts/cg_bolt.ttf"));

          B_NO.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    // NO closes without any callback. Cancelling with back or an outside tap also
                    // sends nothing, because onCancel only calls super.
                    dismiss();
               }
          });

         
         
          return view;
     }

     private void GoodExit(int NumberOfPoints){
          // The parameter is ignored; the host always receives 1.
          mListener.onCompleteExit(1);
     }

     private OnCompleteListenerExit mListener;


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
               // Fails when the dialog is attached, not at the first tap, if the host lacks
               // OnCompleteListenerExit.
               mListener = (MyDialog_Yes_No.OnCompleteListenerExit) mContext;
          } catch (ClassCastException e) {
               throw new ClassCastException(mContext.toString() + " must implement OnCompleteListener");
          }
     }

     @Override
     public Dialog onCreateDialog(Bundle savedInstanceState) {
          final Dialog dialog = super.onCreateDialog(savedInstanceState);
          ColorDrawable backgroundDialog = new ColorDrawable(getResources().getColor(R.color.MyShadow));
          // An alpha of 200 out of 255 keeps the shadow roughly 78% opaque.
          backgroundDialog.setAlpha(200);
          dialog.getWindow().setBackgroundDrawable(backgroundDialog);
          // Must come before the window's content is set, which is why it runs right after the
          // dialog is built.
          dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
          return dialog;
     }

     @Override
     public void onStart() {
          super.onStart();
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
     // CallBack  для подтверждения выхода
     public interface OnCompleteListenerExit {
          /**
           * Called only from the YES button, with the value 1.
           */
          public abstract void onCompleteExit(int exitFullscreen);
     }
     //---------------------------------------------------

}
