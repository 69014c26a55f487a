/*
 * Shows a full-screen rating dialog with a star bar. When the bar changes to a rating of 4 or
 * more, the dialog reads the saved store name from the "mysettings" preferences and opens that
 * store's app page; a lower rating opens nothing. In both cases the host activity gets 5 for a
 * high rating or 0 for a low one, and the dialog closes. The host is bound in onAttach and must
 * implement OnCompleteListenerOzen. Each store opener fires a view intent and shows a short custom
 * toast when no app can handle it.
 */
package valrovex.eugene.logicquestions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

//--------------------------------------------
// Окно оценки приложения
//--------------------------------------------
// При оценке 4 и выше открывается страница приложения в магазине

public class MyDialog extends DialogFragment {

     /**
      * Preferences handle, filled by loadText each time a high rating arrives.
      */
     SharedPreferences sPref;
     /**
      * Store name read by loadText and empty until then; an empty or unrecognised value ends up on
      * the Google Play branch.
      */
     private String NameShop = "";
     private String APP_PREFERENCES = "mysettings";
     private static final String NAMESHOP = "NAMESHOP";

     TextView tVdialog;
     RatingBar ratingBarGood;

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          View  view = inflater.inflate(R.layout.dialog, null);

          tVdialog = view.findViewById(R.id.tVdialog);
          // Typefaces caches the font by path, so opening the dialog again reuses the same
          // Typeface object.
          tVdialog.setTypeface(Typefaces.get(getActivity(), "fonts/1.ttf"));
          tVdialog.setText("Если Вам понравилось приложение, оцените его. \n\nВаш отзыв поможет сделать приложение лучше.");
      
          ratingBarGood = view.findViewById(R.id.ratingBarGood);
          ratingBarGood.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
               @Override
               public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    ratingBarGood.setRating(rating);
                    // Ratings of 4, 4.5 or 5 count as high. A rating of 3.5 or less takes the else
                    // branch, which reports 0 and opens no page.
                    if (rating >= 4) {
                         // The store name is read at the moment of rating, so a value saved after
                         // the dialog was created is still used.
                         loadText();
                         if (NameShop.equals("GooglePlayMarket")) {
                              LoadAppGoogle();
                         } else if (NameShop.equals("NashStore")) {
                              LoadAppNashStore();
                         } else if (NameShop.equals("ruMarket")) {
                              LoadAppruMarket();
                         } else if (NameShop.equals("ruStore")) {
                              LoadAppruStore();
                         } else LoadAppGoogle();

                         // The host gets 5 for any high rating, not the stars actually chosen: a
                         // rating of 4 still reports 5.
                         GoodOzen(5);
                         dismiss();
                    }
                    else {
                         GoodOzen(0);
                         dismiss();
                    }
               }
          });
         
          return view;
     }

     /**
      * Forwards the score to the host through mListener, which onAttach sets, so the fragment must
      * have been attached first.
      */
     private void GoodOzen(int NumberOfPoints){
          mListener.onCompleteOzen(NumberOfPoints);
     }

     /**
      * Host callback, cast from the attached context in onAttachToContext.
      */
     private OnCompleteListenerOzen mListener;


     //--------------------------------------------
     // Вариант подключения к Activity если оно может быть ниже android 6.0.
     @Override
     public void onAttach(Activity activity) {
          // This overload only calls super; the listener is bound in the Context overload below.
          super.onAttach(activity);
     }
     @Override
     public void onAttach(Context context) {
          super.onAttach(context);
          onAttachToContext(context);
     }



     protected void onAttachToContext(Context mContext) {
          try {
               // Casting at attach time fails at once, with a readable message, when the host
               // lacks the interface, instead of failing at the first rating.
               mListener = (MyDialog.OnCompleteListenerOzen) mContext;
          } catch (ClassCastException e) {
               throw new ClassCastException(mContext.toString() + " must implement OnCompleteListener");
          }
     }

     @Override
     public Dialog onCreateDialog(Bundle savedInstanceState) {
          // The style must be set before the dialog is built, or it has no effect.
          setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
          final Dialog dialog = super.onCreateDialog(savedInstanceState);
          // An alpha of 200 out of 255 leaves the shadow colour about 78% opaque, so the screen
          // behind shows through slightly.
          ColorDrawable backgroundDialog = new ColorDrawable(getResources().getColor(R.color.MyShadow));
          backgroundDialog.setAlpha(200);
          dialog.getWindow().setBackgroundDrawable(backgroundDialog);
          // requestFeature has to run before any content is set on the window; here it runs on the
          // newly built dialog, before the fragment adds its view.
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

     /**
      * Starts the intent and turns a missing handler into false, so callers can try a fallback URI
      * or show a toast instead of crashing.
      */
     private boolean isActivityStarted(Intent intent) {
          try {
               startActivity(intent);
               return true;
          } catch (android.content.ActivityNotFoundException e) {
               return false;
          }
     }

     void loadText() {
          // getActivity() is used here, so this runs only while the fragment is attached, which
          // holds inside the rating listener.
          sPref = getActivity().getSharedPreferences( APP_PREFERENCES, Context.MODE_PRIVATE);
          NameShop = sPref.getString(NAMESHOP, "");
     }

     void LoadAppGoogle(){
          Intent intentGoogle;
          intentGoogle = new Intent(Intent.ACTION_VIEW);
          // The market: scheme goes to a store app. If no app handles it, the same intent is
          // retried with the web URL, and the toast appears only when both attempts fail.
          intentGoogle.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
          if (!isActivityStarted(intentGoogle)) {
               intentGoogle.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
               if (!isActivityStarted(intentGoogle)) {
                    MyToast.makeText(getContext(), "Не удалось найти приложение. Попробуйте поже", Toast.LENGTH_SHORT).show();
               }
          }
     }

     void LoadAppNashStore(){
          Intent intentNashStore;
          intentNashStore = new Intent(Intent.ACTION_VIEW);
          // Unlike the Google path, this opener and the two below have a single web URL and no
          // fallback before the toast.
          intentNashStore.setData(Uri.parse("https://store.nashstore.ru/store/YOUR_NASHSTORE_APP_ID"));
          if (!isActivityStarted(intentNashStore)) {
               MyToast.makeText(getContext(), "Не удалось найти приложение. Попробуйте поже", Toast.LENGTH_SHORT).show();
          }
     }

     void LoadAppruMarket(){
          Intent intentruMarket;
          intentruMarket = new Intent(Intent.ACTION_VIEW);
          intentruMarket.setData(Uri.parse("https://store.ruplay.market/app/YOUR_APP_ID"));
          if (!isActivityStarted(intentruMarket)) {
               MyToast.makeText(getContext(), "Не удалось найти приложение. Попробуйте поже", Toast.LENGTH_SHORT).show();
          }
     }

     void LoadAppruStore(){
          Intent intentruStore;
          intentruStore = new Intent(Intent.ACTION_VIEW);
          intentruStore.setData(Uri.parse("https://apps.rustore.ru/app/YOUR_APP_ID"));
          if (!isActivityStarted(intentruStore)) {
               MyToast.makeText(getContext(), "Не удалось найти приложение. Попробуйте поже", Toast.LENGTH_SHORT).show();
          }
     }



     //---------------------------------------------------
     // CallBack  для Ozen Ok
     public interface OnCompleteListenerOzen {
          /**
           * Called from the rating listener with 5 for a high rating or 0 for a low one.
           */
          public abstract void onCompleteOzen(int ozen);
     }
     //---------------------------------------------------

}
