/*
 * Builds toasts with a custom layout: an info icon next to a text view set in an asset font. The
 * makeText overloads mirror the Toast factory methods. The resource-id forms resolve the text and
 * hand it to the CharSequence forms, which construct a MyToast and write the text into the view
 * the constructor just inflated.
 */
package valrovex.eugene.logicquestions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MyToast extends Toast {
     AnimationDrawable animation;

     /**
      * Static, so it always points to the text view of the most recently built toast; each
      * makeText sets the text straight after construction so that it lands on the new toast.
      */
     private static TextView toastText;

     public MyToast(Context context) {
          super(context);
          LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

          View layout = inflater.inflate(R.layout.my_toast, null);

          ImageView imageView = layout.findViewById(R.id.iVToast);
          imageView.setImageResource(R.drawable.sysinfo);

          toastText = layout.findViewById(R.id.textViewToast);
          // The font is read from assets on every construction, without going through the
          // Typefaces cache.
          Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/10681.ttf");
          toastText.setTypeface(typeface);

          setView(layout);
          // Short by default; the three-argument makeText overrides this.
          setDuration(Toast.LENGTH_SHORT);
     }
     
     public static MyToast makeText(Context context, CharSequence text) {
          MyToast toast = new MyToast(context);
         
          // Keeps the LENGTH_SHORT duration set in the constructor.
          toastText.setText(text);
          return toast;
     }
     
     public static MyToast makeText(Context context, CharSequence text, int duration) {
          MyToast toast = new MyToast(context);
          toast.setDuration(duration);
          toastText.setText(text);
          return toast;
     }
     
     public static Toast makeText(Context context, int resId) throws Resources.NotFoundException {
          // Resolves the id to text, which may be styled, and throws Resources.NotFoundException
          // for an unknown id; the returned object is still a MyToast.
          return makeText(context, context.getResources().getText(resId));
     }
     
     public static Toast makeText(Context context, int resId, int duration) throws Resources.NotFoundException {
          return makeText(context, context.getResources().getText(resId), duration);
     }

}
