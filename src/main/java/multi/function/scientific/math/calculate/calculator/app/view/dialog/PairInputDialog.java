/*
 * Edits the stored height, which is held in meters, in the unit from a saved preference: mode 1
 * shows feet and inches fields, and any other mode shows a single centimetre field. updateFields
 * reads the stored height and fills the visible group. onConfirmClick converts the entries back to
 * meters and saves them before EditDialog hands control to the listener.
 */
package multi.function.scientific.math.calculate.calculator.app.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import base.util.NumberFormatUtil;
import base.util.StringUtil;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import multi.function.scientific.math.calculate.calculator.app.view.CalcButton;

public class PairInputDialog extends EditDialog {
    private int mode;

    public PairInputDialog(Context context) {
        super(context);
    }

    private void updateFields() {
        // The height is read from storage on each call rather than cached in a field.
        double canonicalHeightValue = BmiUtils.getStoredHeight(0f);

        // Only mode 1 selects feet and inches; the default of 0, and any other value, falls to
        // centimetres.
        if(mode == 1) {
            findViewById(R.id.jl).setVisibility(View.VISIBLE);
            findViewById(R.id.jj).setVisibility(View.GONE);

            double feet = BmiUtils.metersToFeet(canonicalHeightValue);
            // The feet and inches values are derived separately from the same meter value.
            double inches = BmiUtils.inchesRemainder(canonicalHeightValue);

            ((EditText) findViewById(R.id.jm)).setText(NumberFormatUtil.formatDecimals(feet, 1));
            ((EditText) findViewById(R.id.jn)).setText(NumberFormatUtil.formatDecimals(inches, 1));
        } else {
            findViewById(R.id.jl).setVisibility(View.GONE);
            findViewById(R.id.jj).setVisibility(View.VISIBLE);

            ((EditText) findViewById(R.id.jk)).setText(NumberFormatUtil.formatDecimals(BmiUtils.metersToCm(canonicalHeightValue), 1));
            ((EditText) findViewById(R.id.jk)).setInputType(inputType);
            ((EditText) findViewById(R.id.jk)).setFocusable(true);
            ((EditText) findViewById(R.id.jk)).requestFocus();
        }
    }

    @Override
    protected void onNeutralClick() {
    }

    @Override
    protected void onConfirmClick() {
        if(mode == 1) {
            String feetStr = ((EditText) findViewById(R.id.jm)).getText().toString();
            String inchesStr = ((EditText) findViewById(R.id.jn)).getText().toString();

            // A blank or invalid field counts as 0. For example, "5" feet with empty inches saves
            // feetInchesToMeters(5, 0), and two blank fields save 0.
            double feet = !TextUtils.isEmpty(feetStr) && StringUtil.isNumeric(feetStr) ? Double.valueOf(feetStr) : 0;
            double inches = !TextUtils.isEmpty(inchesStr) && StringUtil.isNumeric(inchesStr) ? Double.valueOf(inchesStr) : 0;

            BmiUtils.saveHeight(BmiUtils.feetInchesToMeters(feet, inches));
        } else {
            String cmStr = ((EditText) findViewById(R.id.jk)).getText().toString();
            // On this path a blank or non-numeric entry saves nothing and leaves the stored height
            // as it was.
            if (!TextUtils.isEmpty(cmStr) && StringUtil.isNumeric(cmStr)) {
                BmiUtils.saveHeight(BmiUtils.cmToMeters(Double.valueOf(cmStr)));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(fullscreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        // Replaces the layout inflated by the parent's onCreate; the soft input mode is then
        // applied again.
        setContentView(R.layout.b3);
        getWindow().setSoftInputMode(softInputMode);

        // The height unit preference is read on each creation, before updateFields uses it.
        mode = SharedPrefs.getInt(PrefKeys.heightUnitKey, 0);
        updateFields();

        CalcButton startButton = findViewById(R.id.jo);
        startButton.setText(firstButtonText);
        startButton.setVisibility(buttonVisibility);
        CalcButton nextButton = findViewById(R.id.jp);
        nextButton.setText(secondButtonText);

        findViewById(R.id.jp).setOnClickListener(this);
        findViewById(R.id.jo).setOnClickListener(this);

        setOnCancelListener(this);
    }
}
