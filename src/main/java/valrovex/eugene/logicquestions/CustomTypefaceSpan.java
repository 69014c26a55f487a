package valrovex.eugene.logicquestions;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws the spanned text in the given typeface at the size set by setFontSize (in pixels).
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private static int fontSize = 0;
    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    /**
     * The size applies to every span; 0 keeps the size the text already has.
     */
    public static void setFontSize(int size) {
        fontSize = size;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        paint.setTypeface(tf);
        if (fontSize > 0) {
            paint.setTextSize(fontSize);
        }
    }
}
