package valrovex.eugene.shimmer;

import android.animation.ValueAnimator;

/**
 * Sweeps the light band of a ShimmerButton across its text, over and over, until cancelled.
 */
public class Shimmer {
    private static final long DURATION = 1500;
    private ValueAnimator animator;
    private ShimmerButton button;

    /**
     * The sweep begins once the button is on screen; isAnimating is false until then.
     */
    private final Runnable sweep = new Runnable() {
        @Override
        public void run() {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    button.setShimmerPosition((float) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    };

    public void start(ShimmerButton button) {
        this.button = button;
        button.post(sweep);
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void cancel() {
        if (button != null) {
            button.removeCallbacks(sweep);
        }
        if (animator != null) {
            animator.cancel();
            button.setShimmerPosition(-1f);
        }
    }
}
