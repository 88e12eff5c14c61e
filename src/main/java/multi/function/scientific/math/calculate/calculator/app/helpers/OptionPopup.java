/*
 * Shows a small drop-down popup under an anchor view that offers either two rows stored under
 * heightUnitKey or three rows stored under weightUnitKey. Tapping a row closes the popup, stores
 * that row's index in shared preferences and then notifies the listener, so the listener can read
 * the new value back. One shared instance holds the listener most recently passed to either show
 * method.
 */
package multi.function.scientific.math.calculate.calculator.app.helpers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

public class OptionPopup {
    /**
     * Shared by every popup from this instance. Each show call replaces it, so the rows of a popup
     * still open from an earlier call notify the newest listener.
     */
    private OptionListener listener;

    private static OptionPopup instance = null;

    private OptionPopup() {
        // Exists only to defeat instantiation.
    }

    /**
     * Lazily creates the one instance on the first call and returns the same object afterwards.
     */
    public static OptionPopup getInstance() {
        if (instance == null) {
            instance = new OptionPopup();
        }
        return instance;
    }

    /**
     * Converts dp to pixels by the screen density, adding 0.5 before the int cast to round. For
     * negatives the cast truncates toward zero: -68 dp at density 2 gives -136 + 0.5 = -135.5,
     * which becomes -135.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Inflates a fresh layout and popup on each call. The two rows write 0 or 1 under
     * heightUnitKey.
     */
    public void showTwoOptions(Context context, View view, OptionListener listener) {
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.ct, null);

        // The popup sizes to its content and takes focus. With a background drawable set and
        // outside touch enabled, a tap outside closes it.
        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // Anchored below the view, shifted 68 dp left and 5 dp down.
        popup.showAsDropDown(view, dpToPx(context, -68), dpToPx(context, 5));

        TextView row1 = layout.findViewById(R.id.sa);
        TextView row2 = layout.findViewById(R.id.sb);

        row1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the preference write and the callback, so the listener runs
                // with the popup already closed.
                popup.dismiss();
                // The first row stores 0 and the second stores 1 under heightUnitKey.
                SharedPrefs.putInt(PrefKeys.heightUnitKey, 0);
                // A null listener is allowed, and the choice is still stored.
                if (OptionPopup.this.listener != null) {
                    OptionPopup.this.listener.onOptionChosen();
                }
            }
        });
        row2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                SharedPrefs.putInt(PrefKeys.heightUnitKey, 1);
                if (OptionPopup.this.listener != null) {
                    OptionPopup.this.listener.onOptionChosen();
                }
            }
        });

    }

    /**
     * Same flow as showTwoOptions, using a three-row layout whose rows write 0, 1 or 2 under
     * weightUnitKey.
     */
    public void showThreeOptions(Context context, View view, OptionListener listener) {
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.cy, null);

        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(view, dpToPx(context, -68), dpToPx(context, 5));

        TextView row1 = layout.findViewById(R.id.sf);
        TextView row2 = layout.findViewById(R.id.sg);
        TextView row3 = layout.findViewById(R.id.sh);

        row1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // Rows store 0, 1 and 2 under weightUnitKey, in layout order.
                SharedPrefs.putInt(PrefKeys.weightUnitKey, 0);
                if (OptionPopup.this.listener != null) {
                    OptionPopup.this.listener.onOptionChosen();
                }
            }
        });
        row2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                SharedPrefs.putInt(PrefKeys.weightUnitKey, 1);
                if (OptionPopup.this.listener != null) {
                    OptionPopup.this.listener.onOptionChosen();
                }
            }
        });
        row3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                SharedPrefs.putInt(PrefKeys.weightUnitKey, 2);
                if (OptionPopup.this.listener != null) {
                    OptionPopup.this.listener.onOptionChosen();
                }
            }
        });


    }

    /**
     * Callback with no arguments. Implementers read the chosen index back from shared preferences.
     */
    public interface OptionListener {
        public void onOptionChosen();
    }
}
