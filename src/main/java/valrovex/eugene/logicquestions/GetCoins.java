/*
 * Dialog telling the user how many virtual coins they have and that this is not enough for a hint,
 * with a coins button that is enabled only when ads may be viewed. The coin count and the ad flag
 * come from the arguments bundle. The user's choice goes back to the host activity, which must
 * implement OnCompleteListenerCoins.
 */
package valrovex.eugene.logicquestions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

public class GetCoins extends DialogFragment implements View.OnClickListener{

    private OnCompleteListenerCoins mListenerCoins;

    /**
     * Implemented by the host activity; onCompleteCoinsShow receives true from the coins button
     * and false from the return button.
     */
    public interface OnCompleteListenerCoins {
        public void onCompleteCoins(int i);
        public void onCompleteCoinsShow(boolean i);
    }

    private int Coins = 0;
    private boolean viewAds = false;
    Button BCoins;
    Button bReturn;
    TextView tVFrCoins;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {

        View view = inflater.inflate(R.layout.dialog_get_coins, null);

        // Requires an arguments bundle; a missing COINS key falls back to 48, and setCoins raises
        // negative counts to 0.
        setCoins(getArguments().getInt("COINS", 48));

        viewAds = getArguments().getBoolean("VIEWADS", false);

        BCoins = view.findViewById(R.id.BCoins);
        BCoins.setOnClickListener(this);
        BCoins.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cg_bolt.ttf"));
        // Starts disabled; LightButtonON below enables it only when VIEWADS is true.
        BCoins.setEnabled(false);
        bReturn = view.findViewById(R.id.bReturn);
        bReturn.setOnClickListener(this);
        bReturn.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cg_bolt.ttf"));

        tVFrCoins = view.findViewById(R.id.tVFrCoins);

        tVFrCoins.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/cg_bolt.ttf"));

        if (getCoins() > 0) {
            // The coin word comes from the plurals resource, so its form matches the count.
            tVFrCoins.setText(String.format("%S", "У вас в наличии " + String.valueOf(getCoins()) + " " + getResources().getQuantityString(R.plurals.VirtCoins, getCoins()) + ", этого недостаточно для получения подсказки."));
        } else {
            tVFrCoins.setText(String.format("%S", "У Вас нет в наличии виртуальных монет, для получения подсказок!"));
        }

        if (viewAds) {
            LightButtonON();
        } else {
            LightButtonOFF();
        }

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Throws a ClassCastException with a message when the host does not implement the listener, so
     * onClick can rely on mListenerCoins being set.
     */
    protected void onAttachToContext(Context context) {
        try {
            mListenerCoins = (OnCompleteListenerCoins) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("must implement OnCompleteListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Semi-transparent MyShadow background: alpha 200 out of 255.
        Drawable drawable = new ColorDrawable(ContextCompat.getColor(requireContext(),R.color.MyShadow));
        drawable.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(drawable);

        // The title feature has to be requested before the dialog's content is set, and
        // DialogFragment sets it after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.BCoins:
                mListenerCoins.onCompleteCoinsShow(true);
                dismiss();
                break;
            case R.id.bReturn:
                mListenerCoins.onCompleteCoinsShow(false);
                dismiss();
                break;
         }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * The null check skips the change when this is called before onCreateView has found the
     * button; LightButtonOFF does the same.
     */
    void LightButtonON() {
        if (BCoins != null) {
            BCoins.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_warning_no));
            BCoins.setEnabled(true);
        }
    }

    void LightButtonOFF() {
        if (BCoins != null) {
            BCoins.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_keyboard_no));
            BCoins.setEnabled(false);
        }
    }

    private int getCoins() {
        return Coins;
    }

    /**
     * Clamps negative counts to 0, so the message takes the "no coins" branch.
     */
    private void setCoins(int coins) {
        Coins = coins;
        if (Coins <= 0) {
            Coins = 0;
        }
    }
}
