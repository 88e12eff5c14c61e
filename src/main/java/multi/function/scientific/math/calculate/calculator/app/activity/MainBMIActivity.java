/*
 * Keeps a height, a weight and a BMI in fields and shows the BMI with a category label. Six text
 * watchers parse their input fields, convert through BmiUtils, store the result in height or
 * weight, and call updateBmi. Keypad clicks go from onClick through inputToFocused and appendDigit
 * to insertAtCursor, acting on whichever field has focus. refreshUnits reads the stored height and
 * the unit preferences, shows the matching field group and refills it; it runs from initViews, on
 * every onResume and after each unit popup choice. The watchers are attached in initViews and
 * removed in onDestroy.
 */
package multi.function.scientific.math.calculate.calculator.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import base.activity.BaseActivity;
import base.util.ActivityUtil;
import base.util.NumberFormatUtil;
import base.util.ResourceUtil;
import base.util.StringUtil;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.helpers.OptionPopup;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

public class MainBMIActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Zero means no usable height; updateBmi only computes a BMI when both height and weight are
     * above zero.
     */
    private double height = 0.0d;
    private double weight = 0.0d;
    /**
     * Reset to zero by updateBmi whenever height or weight is missing, so saveAndShowRecord and
     * isValidInput see zero rather than a stale result.
     */
    private double bmi = 0.0d;
    /**
     * Makes the analytics event fire once per activity instance, on the first click that reaches
     * the end of onClick.
     */
    private boolean pageViewLogged = false;

    // Inserts a keypad character into the given field while keeping the value within the allowed range.
    private void appendDigit(final String str, final int i) {
        // An empty key string is ignored.
        if (!TextUtils.isEmpty(str)) {
            String text = findView(EditText.class, i).getText().toString();
            // If the field's text starts with the R.string.ir text and does not yet contain the
            // R.string.i4 text, only the R.string.i4 key gets past this check.
            if (TextUtils.isEmpty(text) || !text.startsWith(ResourceUtil.getString(R.string.ir)) || text.contains(ResourceUtil.getString(R.string.i4)) || str.equals(ResourceUtil.getString(R.string.i4))) {
                if (!text.equals("")) {
                    // The position of "." decides which limits apply: integer limits when there is
                    // none, decimal limits otherwise.
                    int indexOf = text.indexOf(".");
                    if (indexOf == -1) {
                        double parseDouble = Double.parseDouble(text);
                        // With no point, a "." is always accepted, but a digit only while the
                        // value is at most 99; "99" plus "5" gives "995", after which no more
                        // digits fit, so the integer part stays at three digits.
                        if (str.equals(".")) {
                            insertAtCursor(str, i);
                        } else if (parseDouble <= 99.0d) {
                            insertAtCursor(str, i);
                        }
                    } else if (!text.equals(".") && !str.equals(".")) {
                        double parseDouble = Double.parseDouble(text);
                        if (parseDouble <= 999.9d) {
                            int selectionStart = findView(EditText.class, i).getSelectionStart();
                            // With the cursor after the point, a digit is allowed while the value
                            // is at most 999.9. Before the point, it also needs the value to be at
                            // most 99. So "123.4" accepts "123.45" but refuses a digit in front of
                            // the point.
                            if (selectionStart > indexOf) {
                                insertAtCursor(str, i);
                            } else if (selectionStart <= indexOf && parseDouble <= 99.0d) {
                                insertAtCursor(str, i);
                            }
                        }
                    } else if (text.equals(".") && !str.equals(".")) {
                        insertAtCursor(str, i);
                    }
                } else if (!str.equals(ResourceUtil.getString(R.string.ir)) && !str.equals(ResourceUtil.getString(R.string.i4))) {
                    insertAtCursor(str, i);
                }
            }
        }
    }

    /**
     * Accepts text that parses as an int, or that parses as a double and contains "."; "12" and
     * "12.5" pass, while "1e3" fails because it parses but has no point.
     */
    private boolean isValidNumber(String str) {
        return isInteger(str) || isDecimal(str);
    }

    private void insertAtCursor(String str, int i) {
        int selectionStart = findView(EditText.class, i).getSelectionStart();
        // The R.string.ir text is never inserted at position zero; any other text goes in at the
        // cursor.
        if (selectionStart >= 1 || !str.equals(ResourceUtil.getString(R.string.ir))) {
            findView(EditText.class, i).getEditableText().insert(selectionStart, str);
        }
    }

    /**
     * Text beyond the int range, such as "9999999999", returns false because parseInt throws.
     */
    private boolean isInteger(String obj) {
        boolean z = false;
        try {
            Integer.parseInt(obj);
            z = true;
        } catch (NumberFormatException e) {
        }
        return z;
    }

    private boolean isDecimal(String obj) {
        boolean z = false;
        try {
            Double.parseDouble(obj);
            if (obj.contains(".")) {
                z = true;
            }
        } catch (NumberFormatException e) {
        }
        return z;
    }

    /**
     * Checks the fields in a fixed order and sends the key to the first one that has focus; with
     * none focused, the key is dropped.
     */
    private void inputToFocused(String str) {
        if (findViewById(R.id.ng).hasFocus()) {
            appendDigit(str, R.id.ng);
        } else if (findViewById(R.id.n8).hasFocus()) {
            appendDigit(str, R.id.n8);
        } else if (findViewById(R.id.nb).hasFocus()) {
            appendDigit(str, R.id.nb);
        } else if (findViewById(R.id.nc).hasFocus()) {
            appendDigit(str, R.id.nc);
        } else if (findViewById(R.id.nk).hasFocus()) {
            appendDigit(str, R.id.nk);
        } else if (findViewById(R.id.nl).hasFocus()) {
            appendDigit(str, R.id.nl);
        }
    }

    /**
     * Removes the one character before the cursor in the focused field; at position zero nothing
     * is deleted.
     */
    private void deleteBeforeCursor() {
        int selectionStart;
        if (findView(EditText.class, R.id.ng).hasFocus()) {
            selectionStart = findView(EditText.class, R.id.ng).getSelectionStart();
            if (selectionStart >= 1) {
                findView(EditText.class, R.id.ng).getText().delete(selectionStart - 1, selectionStart);
            }
        } else if (findView(EditText.class, R.id.n8).hasFocus()) {
            selectionStart = findView(EditText.class, R.id.n8).getSelectionStart();
            if (selectionStart >= 1) {
                findView(EditText.class, R.id.n8).getText().delete(selectionStart - 1, selectionStart);
            }
        } else if (findView(EditText.class, R.id.nl).hasFocus()) {
            selectionStart = findView(EditText.class, R.id.nl).getSelectionStart();
            if (selectionStart >= 1) {
                findView(EditText.class, R.id.nl).getText().delete(selectionStart - 1, selectionStart);
            }
        } else if (findView(EditText.class, R.id.nk).hasFocus()) {
            selectionStart = findView(EditText.class, R.id.nk).getSelectionStart();
            if (selectionStart >= 1) {
                findView(EditText.class, R.id.nk).getText().delete(selectionStart - 1, selectionStart);
            }
        } else if (findView(EditText.class, R.id.nb).hasFocus()) {
            selectionStart = findView(EditText.class, R.id.nb).getSelectionStart();
            if (selectionStart >= 1) {
                findView(EditText.class, R.id.nb).getText().delete(selectionStart - 1, selectionStart);
            }
        } else if (findView(EditText.class, R.id.nc).hasFocus()) {
            selectionStart = findView(EditText.class, R.id.nc).getSelectionStart();
            if (selectionStart >= 1) {
                findView(EditText.class, R.id.nc).getText().delete(selectionStart - 1, selectionStart);
            }
        }
    }

    private void updateBmi() {
        // Both values must be positive. A field cleared by a watcher leaves its value at zero,
        // which takes the else branch.
        if (this.height > 0.0d && this.weight > 0.0d) {
            this.bmi = BmiUtils.computeBmi(this.weight, this.height);
            int bmiCategory = BmiUtils.bmiCategory(this.bmi);
            // The BMI is shown rounded to one decimal.
            findView(TextView.class, R.id.np).setText(NumberFormatUtil.formatDecimals(this.bmi, 1));
            findView(TextView.class, R.id.no).setText(BmiUtils.getBmiCategoryLabel(bmiCategory));
            // The current height is persisted through BmiUtils.saveHeight, and initViews and
            // refreshUnits read it back through getStoredHeight, so the last height is kept for
            // the next visit.
            BmiUtils.saveHeight(this.height);
            // The category label is shown only when isValidBmi accepts the BMI, and is hidden
            // otherwise.
            findView(TextView.class, R.id.no).setVisibility(BmiUtils.isValidBmi(this.bmi) ? View.VISIBLE : View.GONE);
        } else {
            // Hides the label and empties the result so no earlier BMI stays on screen.
            findView(TextView.class, R.id.no).setVisibility(View.GONE);
            findView(TextView.class, R.id.np).setText("");
            this.bmi = 0.0d;
        }
        // Re-evaluated on both branches, so the gx button follows every watcher change.
        findViewById(R.id.gx).setEnabled(BmiUtils.isValidInput(this.weight, this.bmi, this.height));
    }

    private void saveAndShowRecord() {
        // The three values are narrowed to float before BmiUtils.saveRecord.
        BmiUtils.saveRecord(Double.valueOf(this.weight).floatValue(), Double.valueOf(this.bmi).floatValue(), Double.valueOf(this.height).floatValue());
        startActivity(ActivityUtil.newActivityIntent(this, BMIWeightActivity.class));
        // Clearing weight after starting the next activity means the onResume call to refreshUnits
        // empties the weight fields when the user returns.
        this.weight = 0.0d;
    }

    private void initViews() {
        // The stored height is read before any watcher is attached.
        this.height = BmiUtils.getStoredHeight(0.0f);
        findViewById(R.id.n6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainBMIActivity.this.finish();
            }
        });
        // A long press on o1, which is also the delete key in onClick, clears the whole focused
        // field. Returning true consumes the press.
        findViewById(R.id.o1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (findViewById(R.id.n8).hasFocus()) {
                    findView(EditText.class, R.id.n8).setText("");
                } else if (findViewById(R.id.ng).hasFocus()) {
                    findView(EditText.class, R.id.ng).setText("");
                } else if (findViewById(R.id.nb).hasFocus()) {
                    findView(EditText.class, R.id.nb).setText("");
                } else if (findViewById(R.id.nc).hasFocus()) {
                    findView(EditText.class, R.id.nc).setText("");
                } else if (findViewById(R.id.nl).hasFocus()) {
                    findView(EditText.class, R.id.nl).setText("");
                } else if (findViewById(R.id.nk).hasFocus()) {
                    findView(EditText.class, R.id.nk).setText("");
                }
                return true;
            }
        });
        // This focus request comes before the focus listeners are set, so onFocusChange does not
        // run for it.
        findViewById(R.id.n8).requestFocus();
        findView(EditText.class, R.id.n8).setOnFocusChangeListener(this);
        findView(EditText.class, R.id.nc).setOnFocusChangeListener(this);
        findView(EditText.class, R.id.nb).setOnFocusChangeListener(this);
        findView(EditText.class, R.id.ng).setOnFocusChangeListener(this);
        findView(EditText.class, R.id.nk).setOnFocusChangeListener(this);
        findView(EditText.class, R.id.nl).setOnFocusChangeListener(this);
        // The watchers are attached before refreshUnits fills the fields, so every setText there
        // fires them and recomputes height and weight.
        findView(EditText.class, R.id.ng).addTextChangedListener(this.weightWatcher);
        findView(EditText.class, R.id.nl).addTextChangedListener(this.poundsWatcher);
        findView(EditText.class, R.id.nk).addTextChangedListener(this.stonesWatcher);
        findView(EditText.class, R.id.nb).addTextChangedListener(this.feetWatcher);
        findView(EditText.class, R.id.nc).addTextChangedListener(this.inchesWatcher);
        findView(EditText.class, R.id.n8).addTextChangedListener(this.cmWatcher);
        refreshUnits();
    }

    private void refreshUnits() {
        // Overwrites the in-memory height with the stored one, so each refresh starts from the
        // last value updateBmi saved.
        this.height = BmiUtils.getStoredHeight(0.0f);
        // Height unit 1 shows the na group, which uses the feet and inches watchers; any other
        // value shows the n7 group, which uses the cm watcher.
        if (SharedPrefs.getInt(PrefKeys.heightUnitKey, 0) == 1) {
            findViewById(R.id.na).setVisibility(View.VISIBLE);
            findViewById(R.id.n7).setVisibility(View.GONE);
            // With no height stored, the fields are emptied and focus moves there so the user
            // enters height first.
            if (this.height == 0.0d) {
                findView(EditText.class, R.id.nb).setText("");
                findView(EditText.class, R.id.nc).setText("");
                findView(EditText.class, R.id.nb).requestFocus();
            } else {
                double feet = BmiUtils.metersToFeet(this.height);
                double inches = BmiUtils.inchesRemainder(this.height);
                // Setting the nb text fires feetWatcher, which reads the old nc text; setting nc
                // then fires inchesWatcher, so height ends up rebuilt from both one-decimal values
                // rather than the exact stored one.
                findView(EditText.class, R.id.nb).setText(NumberFormatUtil.formatDecimals(feet, 1));
                findView(EditText.class, R.id.nc).setText(NumberFormatUtil.formatDecimals(inches, 1));
            }
        } else {
            findViewById(R.id.na).setVisibility(View.GONE);
            findViewById(R.id.n7).setVisibility(View.VISIBLE);
            if (this.height == 0.0d) {
                findView(EditText.class, R.id.n8).setText("");
                findView(EditText.class, R.id.n8).requestFocus();
            } else {
                double cm = BmiUtils.metersToCm(this.height);
                findView(EditText.class, R.id.n8).setText(NumberFormatUtil.formatDecimals(cm, 1));
            }
        }
        // Weight unit 2 shows the nj group, which uses the stones and pounds watchers; otherwise
        // the nf group with one field is shown, and its ni label depends on whether the unit is 0.
        int weightUnit = SharedPrefs.getInt(PrefKeys.weightUnitKey, 0);
        if (weightUnit == 2) {
            findViewById(R.id.nj).setVisibility(View.VISIBLE);
            findViewById(R.id.nf).setVisibility(View.GONE);
            if (this.weight == 0.0d) {
                findView(EditText.class, R.id.nk).setText("");
                findView(EditText.class, R.id.nl).setText("");
                // Weight fields take focus only when a height exists, so an empty height keeps
                // focus on the height fields.
                if (this.height != 0.0d) {
                    findView(EditText.class, R.id.nk).requestFocus();
                }
            } else {
                double stones = BmiUtils.kgToStones(this.weight);
                double pounds = BmiUtils.poundsRemainder(this.weight);
                findView(EditText.class, R.id.nk).setText(NumberFormatUtil.formatDecimals(stones, 1));
                findView(EditText.class, R.id.nl).setText(NumberFormatUtil.formatDecimals(pounds, 1));
            }
        } else {
            findViewById(R.id.nj).setVisibility(View.GONE);
            findViewById(R.id.nf).setVisibility(View.VISIBLE);
            if (weightUnit == 0) {
                findView(TextView.class, R.id.ni).setText(R.string.gf);
            } else {
                findView(TextView.class, R.id.ni).setText(R.string.gi);
            }
            if (this.weight == 0.0d) {
                findView(EditText.class, R.id.ng).setText("");
                if (this.height != 0.0d) {
                    findView(EditText.class, R.id.ng).requestFocus();
                }
            } else if (weightUnit == 0) {
                findView(TextView.class, R.id.ng).setText(NumberFormatUtil.formatDecimals(this.weight, 1));
            } else {
                double pounds = BmiUtils.kgToPounds(this.weight);
                findView(TextView.class, R.id.ng).setText(NumberFormatUtil.formatDecimals(pounds, 1));
            }
        }
    }

    private void setClickListeners() {
        // Routes the keypad keys, the unit selectors, gx and no to this activity's onClick.
        setOnClickForIds(new int[]{R.id.nm, R.id.nd, R.id.n_, R.id.ni, R.id.ne, R.id.nn, R.id.nz, R.id.nw, R.id.nx, R.id.ny, R.id.nt, R.id.nu, R.id.nv, R.id.nq, R.id.nr, R.id.ns, R.id.o0, R.id.o1, R.id.gx, R.id.no}, this);
    }

    /**
     * Detaches the same watcher instances that initViews attached.
     */
    private void removeTextWatchers() {
        findView(EditText.class, R.id.ng).removeTextChangedListener(this.weightWatcher);
        findView(EditText.class, R.id.nl).removeTextChangedListener(this.poundsWatcher);
        findView(EditText.class, R.id.nk).removeTextChangedListener(this.stonesWatcher);
        findView(EditText.class, R.id.nb).removeTextChangedListener(this.feetWatcher);
        findView(EditText.class, R.id.nc).removeTextChangedListener(this.inchesWatcher);
        findView(EditText.class, R.id.n8).removeTextChangedListener(this.cmWatcher);
    }

    @Override
    protected void onExit(boolean flag) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every case except the early return for o0 falls through to the analytics check after the
        // switch.
        switch (view.getId()) {
            case R.id.gx:
                saveAndShowRecord();
                break;
            case R.id.n_:
            case R.id.nd:
            case R.id.ne:
                // The two-option popup is anchored at ne for any of its three ids. After a choice,
                // refreshUnits redraws the fields and updateBmi recomputes with the new units.
                OptionPopup.getInstance().showTwoOptions(this, findViewById(R.id.ne), new OptionPopup.OptionListener() {
                    @Override
                    public void onOptionChosen() {
                        MainBMIActivity.this.refreshUnits();
                        MainBMIActivity.this.updateBmi();
                    }
                });
                break;
            case R.id.ni:
            case R.id.nm:
            case R.id.nn:
                // The three-option popup is anchored at nn for any of its three ids and refreshes
                // the same way after a choice.
                OptionPopup.getInstance().showThreeOptions(this, findViewById(R.id.nn), new OptionPopup.OptionListener() {
                    @Override
                    public void onOptionChosen() {
                        MainBMIActivity.this.refreshUnits();
                        MainBMIActivity.this.updateBmi();
                    }
                });
                break;
            case R.id.no:
                startActivity(ActivityUtil.newActivityIntent(this, BMIWeightActivity.class));
                break;
            // Each keypad id passes its own string resource to inputToFocused.
            case R.id.nq:
                inputToFocused(ResourceUtil.getString(R.string.ik));
                break;
            case R.id.nr:
                inputToFocused(ResourceUtil.getString(R.string.i7));
                break;
            case R.id.ns:
                inputToFocused(ResourceUtil.getString(R.string.ie));
                break;
            case R.id.nt:
                inputToFocused(ResourceUtil.getString(R.string.ia));
                break;
            case R.id.nu:
                inputToFocused(ResourceUtil.getString(R.string.i_));
                break;
            case R.id.nv:
                inputToFocused(ResourceUtil.getString(R.string.im));
                break;
            case R.id.nw:
                inputToFocused(ResourceUtil.getString(R.string.if_));
                break;
            case R.id.nx:
                inputToFocused(ResourceUtil.getString(R.string.ip));
                break;
            case R.id.ny:
                inputToFocused(ResourceUtil.getString(R.string.io));
                break;
            case R.id.nz:
                inputToFocused(ResourceUtil.getString(R.string.ir));
                break;
            case R.id.o0:
                // No decimal point in an empty cm or weight field
                if (findViewById(R.id.ng).hasFocus() && findView(EditText.class, R.id.ng).getText().toString().isEmpty()
                        || findViewById(R.id.n8).hasFocus() && findView(EditText.class, R.id.n8).getText().toString().isEmpty()) {
                    // Returning here also skips the page-view logging below.
                    return;
                }
                inputToFocused(ResourceUtil.getString(R.string.i4));
                break;
            case R.id.o1:
                deleteBeforeCursor();
                break;
            default:
                break;
        }
        // Logs once on the first handled click, not when the page opens.
        if (!this.pageViewLogged) {
            this.pageViewLogged = true;
            FlurryAnalytics.logKeyedEvent("View Page Info", "View Page Visible", "bmi page");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ALT_FOCUSABLE_IM keeps this focusable window from using the soft input method, so
        // entry goes through the on-screen keypad.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.bv);
        // initViews attaches the watchers and fills the fields before the click listeners are set.
        initViews();
        setClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeTextWatchers();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The fields with the feet and inches watchers share the na background, and those with the
        // stones and pounds watchers share nj. Focus swaps drawable bb for bc.
        switch (view.getId()) {
            case R.id.n8:
                findViewById(R.id.n7).setBackground(hasFocus ? ResourceUtil.getDrawable(R.drawable.bc) : ResourceUtil.getDrawable(R.drawable.bb));
                return;
            case R.id.nb:
                findViewById(R.id.na).setBackground(hasFocus ? ResourceUtil.getDrawable(R.drawable.bc) : ResourceUtil.getDrawable(R.drawable.bb));
                return;
            case R.id.nc:
                findViewById(R.id.na).setBackground(hasFocus ? ResourceUtil.getDrawable(R.drawable.bc) : ResourceUtil.getDrawable(R.drawable.bb));
                return;
            case R.id.ng:
                findViewById(R.id.ni).setBackground(hasFocus ? ResourceUtil.getDrawable(R.drawable.bc) : ResourceUtil.getDrawable(R.drawable.bb));
                return;
            case R.id.nk:
                findViewById(R.id.nj).setBackground(hasFocus ? ResourceUtil.getDrawable(R.drawable.bc) : ResourceUtil.getDrawable(R.drawable.bb));
                return;
            case R.id.nl:
                findViewById(R.id.nj).setBackground(hasFocus ? ResourceUtil.getDrawable(R.drawable.bc) : ResourceUtil.getDrawable(R.drawable.bb));
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshUnits already ran from initViews, so on first launch it runs twice; on return it
        // picks up unit changes and a cleared weight.
        refreshUnits();
    }

    private TextWatcher weightWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable ch) {
        }

        @Override
        public void beforeTextChanged(CharSequence ch, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence ch, int start, int before, int count) {
            // Weight is reset first, so empty or rejected text leaves zero and updateBmi clears
            // the result.
            weight = 0.0d;
            if (TextUtils.isEmpty(ch)) {
                findViewById(R.id.nh).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.nh).setVisibility(View.GONE);
                // Text starting with "." leaves weight at zero.
                if (ch.toString().indexOf(".") != 0) {
                    // Unit 1 converts the text through poundsToKg without the isValidNumber check.
                    // Other units use the text as the weight only when isValidNumber accepts it.
                    if (SharedPrefs.getInt(PrefKeys.weightUnitKey, 0) == 1) {
                        weight = BmiUtils.poundsToKg(Double.valueOf(ch.toString()).doubleValue());
                    } else if (MainBMIActivity.this.isValidNumber(ch.toString())) {
                        weight = Double.valueOf(ch.toString());
                    }
                }
            }
            updateBmi();
        }
    };
    private TextWatcher poundsWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable ch) {
        }

        @Override
        public void beforeTextChanged(CharSequence ch, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence ch, int start, int before, int count) {
            weight = 0.0d;
            // Reads the sibling stones field, since a change in either field recomputes the total
            // from both.
            String stonesText = findView(EditText.class, R.id.nk).getText().toString();
            String poundsText = ch.toString();
            // Empty or non-numeric text counts as zero; values are parsed as float and then
            // widened.
            double stones = !TextUtils.isEmpty(stonesText) && StringUtil.isNumeric(stonesText) ? Float.valueOf(stonesText).floatValue() : 0.0d;
            double pounds = !TextUtils.isEmpty(poundsText) && StringUtil.isNumeric(poundsText) ? Float.valueOf(poundsText).floatValue() : 0.0d;
            // Total weight is the sum of both converted parts, so pounds alone, with stones empty,
            // still gives a weight.
            weight = BmiUtils.stonesToKg(stones) + BmiUtils.poundsToKg(pounds);
            updateBmi();
        }
    };
    private TextWatcher stonesWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable ch) {
        }

        @Override
        public void beforeTextChanged(CharSequence ch, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence ch, int start, int before, int count) {
            weight = 0.0d;
            // Mirrors poundsWatcher: reads the pounds field and adds both converted parts.
            String poundsText = findView(EditText.class, R.id.nl).getText().toString();
            String stonesText = ch.toString();
            double stones = !TextUtils.isEmpty(stonesText) && StringUtil.isNumeric(stonesText) ? Float.valueOf(stonesText).floatValue() : 0.0d;
            double pounds = !TextUtils.isEmpty(poundsText) && StringUtil.isNumeric(poundsText) ? Float.valueOf(poundsText).floatValue() : 0.0d;
            weight = BmiUtils.stonesToKg(stones) + BmiUtils.poundsToKg(pounds);
            updateBmi();
        }
    };
    private TextWatcher feetWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable ch) {
        }

        @Override
        public void beforeTextChanged(CharSequence ch, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence ch, int start, int before, int count) {
            height = 0.0d;
            // Reads the current inches text, since height combines both fields on every change.
            String inchesText = findView(EditText.class, R.id.nc).getText().toString();
            String feetText = ch.toString();
            float feet = !TextUtils.isEmpty(feetText) && StringUtil.isNumeric(feetText) ? Float.valueOf(feetText).floatValue() : 0.0f;
            float inches = !TextUtils.isEmpty(inchesText) && StringUtil.isNumeric(inchesText) ? Float.valueOf(inchesText).floatValue() : 0.0f;
            double feetMeters = BmiUtils.feetToMetersValue(feet);
            // Height is the sum of both converted parts; an empty or non-numeric part adds zero.
            height = BmiUtils.inchesToMeters(inches) + feetMeters;
            updateBmi();
        }
    };
    private TextWatcher inchesWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable ch) {
        }

        @Override
        public void beforeTextChanged(CharSequence ch, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence ch, int start, int before, int count) {
            height = 0.0d;
            // Mirrors feetWatcher, reading the feet field and summing both parts.
            String feetText = findView(EditText.class, R.id.nb).getText().toString();
            String inchesText = ch.toString();
            float feet = !TextUtils.isEmpty(feetText) && StringUtil.isNumeric(feetText) ? Float.valueOf(feetText).floatValue() : 0.0f;
            float inches = !TextUtils.isEmpty(inchesText) && StringUtil.isNumeric(inchesText) ? Float.valueOf(inchesText).floatValue() : 0.0f;
            double feetMeters = BmiUtils.feetToMetersValue(feet);
            height = BmiUtils.inchesToMeters(inches) + feetMeters;
            updateBmi();
        }
    };
    private TextWatcher cmWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable ch) {
        }

        @Override
        public void beforeTextChanged(CharSequence ch, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence ch, int start, int before, int count) {
            height = 0.0d;
            // The n9 view is shown only while this field is empty.
            if (TextUtils.isEmpty(ch)) {
                findViewById(R.id.n9).setVisibility(View.VISIBLE);
            } else {
                // Text starting with "." leaves height at zero; other text is trimmed and
                // converted through BmiUtils.cmToMeters.
                if (ch.toString().indexOf(".") != 0) {
                    height = BmiUtils.cmToMeters(Double.valueOf(ch.toString().trim()).doubleValue());
                }
                findViewById(R.id.n9).setVisibility(View.GONE);
            }
            updateBmi();
        }
    };
}
