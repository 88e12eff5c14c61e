/*
 * Edits a target weight that is stored in kilograms and shown in the unit chosen by a saved
 * preference: mode 0 kilograms, 1 pounds, 2 stones plus pounds. onCreate reads the mode and the
 * stored weight, then updateFields shows either the single-field group or the two-field group and
 * fills it. On confirm, onConfirmClick parses the visible fields back into kilograms and saves
 * them before EditDialog passes control on to the listener. After super.onCreate it replaces the
 * parent's layout with its own.
 */
package multi.function.scientific.math.calculate.calculator.app.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import base.util.NumberFormatUtil;
import base.util.StringUtil;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import multi.function.scientific.math.calculate.calculator.app.view.CalcButton;

public class MultiModeInputDialog extends EditDialog {
    /**
     * The unit mode. For a value other than 0, 1 or 2, updateFields changes no view.
     */
    private int mode;
    /**
     * The weight in kilograms as read from storage; each mode converts it for display.
     */
    private double value;

    public MultiModeInputDialog(Context context) {
        super(context);
    }

    private void updateFields() {

        // Modes 0 and 1 share the jr field and differ only in the unit label and the conversion;
        // the input type from EditDialog is reapplied to jr.
        if(mode == 0) {
            findViewById(R.id.jq).setVisibility(View.VISIBLE);
            findViewById(R.id.jt).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.js)).setText(R.string.gf);

            ((EditText) findViewById(R.id.jr)).setText(NumberFormatUtil.formatDecimals(value, 1));
            ((EditText) findViewById(R.id.jr)).setInputType(inputType);
            ((EditText) findViewById(R.id.jr)).setFocusable(true);
            ((EditText) findViewById(R.id.jr)).requestFocus();
        } else if(mode == 1) {
            findViewById(R.id.jq).setVisibility(View.VISIBLE);
            findViewById(R.id.jt).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.js)).setText(R.string.fd);

            ((EditText) findViewById(R.id.jr)).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToPounds(value), 1));
            ((EditText) findViewById(R.id.jr)).setInputType(inputType);
            ((EditText) findViewById(R.id.jr)).setFocusable(true);
            ((EditText) findViewById(R.id.jr)).requestFocus();
        } else if(mode == 2){
            findViewById(R.id.jq).setVisibility(View.GONE);
            findViewById(R.id.jt).setVisibility(View.VISIBLE);

            // The stones and pounds values are computed separately from the same kilogram value
            // and shown in two fields.
            double stones = BmiUtils.kgToStones(value);
            double pounds = BmiUtils.poundsRemainder(value);

            ((EditText) findViewById(R.id.ju)).setText(NumberFormatUtil.formatDecimals(stones, 1));
            ((EditText) findViewById(R.id.jv)).setText(NumberFormatUtil.formatDecimals(pounds, 1));
        }
    }

    @Override
    protected void onNeutralClick() {
    }

    @Override
    protected void onConfirmClick() {
        double kg = 0;
        if(mode == 0) {

            String kgStr = ((EditText) findViewById(R.id.jr)).getText().toString();
            // An empty or non-numeric entry counts as 0 kg.
            kg = !StringUtil.isEmpty(kgStr) && StringUtil.isNumeric(kgStr) ? Double.valueOf(kgStr) : 0;
        } else if(mode == 1) {
            String lbsStr = ((EditText) findViewById(R.id.jr)).getText().toString();
            double lbs = !StringUtil.isEmpty(lbsStr) && StringUtil.isNumeric(lbsStr) ? Double.valueOf(lbsStr) : 0;

            kg = BmiUtils.poundsToKg(lbs);
        } else if(mode == 2) {
            String stoneStr = ((EditText) findViewById(R.id.ju)).getText().toString();
            String poundStr = ((EditText) findViewById(R.id.jv)).getText().toString();

            // A blank or invalid field counts as 0. For example, a stones field of "10" with an
            // empty pounds field gives stonePoundsToKg(10, 0).
            double stones = !TextUtils.isEmpty(stoneStr) && StringUtil.isNumeric(stoneStr) ? Double.valueOf(stoneStr) : 0;
            double pounds = !TextUtils.isEmpty(poundStr) && StringUtil.isNumeric(poundStr) ? Double.valueOf(poundStr) : 0;

            kg = BmiUtils.stonePoundsToKg(stones, pounds);
        }

        // The double result is narrowed to float for storage, so the saved value may lose
        // precision.
        BmiUtils.saveTargetWeight(Double.valueOf(kg).floatValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent's onCreate already did this for its own layout; it is repeated here because
        // the content view is replaced below.
        if(fullscreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        setContentView(R.layout.b4);
        getWindow().setSoftInputMode(softInputMode);

        // The unit preference is read each time the dialog is created, so a changed unit shows on
        // the next opening.
        mode = SharedPrefs.getInt(PrefKeys.weightUnitKey, 0);
        value = BmiUtils.getTargetWeight(0f);

        // Must follow the reads above, since it formats value according to mode.
        updateFields();

        CalcButton startButton = findViewById(R.id.jo);
        startButton.setText(firstButtonText);
        // Only the first button follows buttonVisibility.
        startButton.setVisibility(buttonVisibility);
        CalcButton nextButton = findViewById(R.id.jp);
        nextButton.setText(secondButtonText);

        findViewById(R.id.jp).setOnClickListener(this);
        findViewById(R.id.jo).setOnClickListener(this);

        setOnCancelListener(this);
    }
}
