/*
 * Picks one of four view animations at random and starts it on a button or an image view; each
 * AnimObjectQ constructor stores the view, chooses the animation and starts it. All state is
 * static, so instances and static calls share the last stored context, views and animation.
 */
package valrovex.eugene.logicquestions;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

public class AnimObject {

    public static class AnimObjectQ {

        /**
         * Each constructor overwrites these for every instance, so GoAnimButton and
         * GoAnimImageView act on the last button or image view stored.
         */
        private static Context context;
        private static ImageView imageView;
        private static Button button;
        private static Animation animation;

        AnimObjectQ(Context context, Button button){
            this.context = context;
            this.button = button;
            // RandomScale must run first, because it sets the animation that GoAnimButton starts.
            RandomScale(true);
            GoAnimButton();
        }

        AnimObjectQ(Context context, ImageView imageView){
            this.context = context;
            this.imageView = imageView;
            // Passing false rules out the scale animation for images.
            RandomScale(false);
            GoAnimImageView();

        }

        public static void RandomScale(boolean buttonOrImage){
            animation = AnimationUtils.loadAnimation(context,R.anim.alpha);

            // roll is 0–99, one quarter per animation. For an ImageView, 50–74 keeps the alpha
            // loaded above; roll 60 fades the image.
            int roll = (int) (Math.random() * 100);
            if ((roll >= 0) && (roll < 25)) animation = AnimationUtils.loadAnimation(context,R.anim.alpha);
            if ((roll >= 25) && (roll < 50)) animation = AnimationUtils.loadAnimation(context,R.anim.anim_translate);
            if ((roll >= 50) && (roll < 75)) if (buttonOrImage) animation = AnimationUtils.loadAnimation(context,R.anim.scale);
            if (roll >= 75) animation = AnimationUtils.loadAnimation(context,R.anim.rotate);

        }

        /**
         * Needs an earlier button constructor call; otherwise button is null.
         */
        public static void GoAnimButton(){
            button.startAnimation(animation);
        }

        public static void GoAnimImageView(){
            imageView.startAnimation(animation);
        }

    }

}
