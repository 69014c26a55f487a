package valrovex.eugene.logicquestions;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

/**
 * AnimObjectQ loads one randomly chosen animation and starts it on the view passed to its
 * constructor.
 */
public class AnimObject {

    public static class AnimObjectQ {

        /**
         * These are static, so each constructor overwrites them for every instance; the static
         * methods act on whatever was set last.
         */
        private static Context context;
        private static ImageView imageView;
        private static Button button;
        private static Animation animation;

        AnimObjectQ(Context context, Button button){
            this.context = context;
            this.button = button;
            // RandomScale must run first, because it sets the animation that GoAnimBottom starts.
            RandomScale(true);
            GoAnimBottom();
        }

        AnimObjectQ(Context context, ImageView imageView){
            this.context = context;
            this.imageView = imageView;
            RandomScale(false);
            GoAnimImageView();

        }

        public static void RandomScale(boolean buttonOrImage){
            animation = AnimationUtils.loadAnimation(context,R.anim.alpha);

            // BB is 0–99, one quarter per animation. For an ImageView, 50–74 keeps the alpha
            // loaded above; BB 60 fades the image.
            int BB = (int) (Math.random() * 100);
            if ((BB >= 0) && (BB < 25)) animation = AnimationUtils.loadAnimation(context,R.anim.alpha);
            if ((BB >= 25) && (BB < 50)) animation = AnimationUtils.loadAnimation(context,R.anim.anim_translate);
            if ((BB >= 50) && (BB < 75)) if (buttonOrImage) animation = AnimationUtils.loadAnimation(context,R.anim.scale);
            if (BB >= 75) animation = AnimationUtils.loadAnimation(context,R.anim.rotate);

        }

        public static void GoAnimBottom(){
            button.startAnimation(animation);
        }

        public static void GoAnimImageView(){
            imageView.startAnimation(animation);
        }

    }

}
