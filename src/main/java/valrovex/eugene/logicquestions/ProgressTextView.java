/*
 * A text view that shows a number and also acts as a progress bar. setValue writes the number,
 * picks a font size by digit count and sets the clip level of the background's second layer, so
 * the filled part grows with value relative to mMaxValue. The background must be a LayerDrawable
 * whose layer at index 1 is a ClipDrawable, or the casts in setValue fail.
 */
package valrovex.eugene.logicquestions;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class ProgressTextView extends AppCompatTextView {
    /**
     * Scale maximum, starting at MainActivity.MAXIMUMQUESTIONS. Call setMaxValue before setValue
     * for a new maximum to affect the bar.
     */
    private int mMaxValue = MainActivity.MAXIMUMQUESTIONS;


    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressTextView(Context context) {
        super(context);
    }

    public synchronized void setValue(int value) {
        setText(String.valueOf(value));

        // Что б не было налезания текста на текст если в шкале несколько символов
         if (value < 100) {
              this.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.fontProgressTextBar_Large));
         } else
         if ((value >= 100) && (value < 1000)) {
              this.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.fontProgressTextBar_Large));
         } else
         if (value >= 1000) {
              this.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.fontProgressTextBar_Mini));
         }
         
         this.setTextColor(getResources().getColor(R.color.textColorPrimary));
         this.setTypeface(Typefaces.get(this.getContext(), getResources().getString(R.string.font_cg_bolt)));

        // Установка текста относительно общей шкалы
        LayerDrawable progressDrawable = (LayerDrawable) getBackground();
        ClipDrawable d = (ClipDrawable) progressDrawable.getDrawable(1);
        // Multiplying before dividing keeps the integer result useful. With value 25 and maximum
        // 100 the level is 25*10000/100 = 2500, a quarter filled, whereas 25/100 computed first
        // would give 0.
        d.setLevel(value * 10000 / mMaxValue); // уровень ClipDrawable задаётся от 0 до 10000

        // refresh progress
        this.drawableStateChanged();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
    }
}
