package valrovex.eugene.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose text can shimmer: while Shimmer runs, a light band sweeps across the text.
 */
public class ShimmerButton extends AppCompatButton {
    /**
     * Where the band stands across the button, from 0 (left of the text) to 1 (right of it).
     * Below 0 the band is off and the text is drawn plainly.
     */
    private float shimmerPosition = -1f;

    public ShimmerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShimmerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerButton(Context context) {
        super(context);
    }

    void setShimmerPosition(float position) {
        shimmerPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        if (shimmerPosition >= 0 && width > 0) {
            // The band is one button wide and moves from wholly left of the text to wholly right.
            float x = width * (2 * shimmerPosition - 1);
            int color = getCurrentTextColor();
            getPaint().setShader(new LinearGradient(x, 0, x + width, 0,
                    new int[]{color, Color.WHITE, color}, null, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
