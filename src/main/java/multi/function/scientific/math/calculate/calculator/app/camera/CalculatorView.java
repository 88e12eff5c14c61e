/*
 * Runs a calculator keypad screen: each key press inserts text into an EditText through
 * NumberFormatter, and a TextWatcher re-evaluates the whole expression on every change to show a
 * live preview below it. The "=" key copies the last numeric preview into the input and enters a
 * result mode that hides the cursor. After "=", keys that call clearPendingResult start a fresh
 * expression, while "/", "*" and the other keys that only reset pendingClear continue from the
 * result. The decimal separator style is read from SharedPrefs as 0 or 1; it decides which decimal
 * key text is inserted and how input is normalised before evaluation. An EventBus TextHolder event
 * re-converts the current input when that setting changes. lastResult, pendingClear, inResultMode
 * and suppressLiveCalc are the state shared between the key handler, the watcher and the clear
 * area.
 */
package multi.function.scientific.math.calculate.calculator.app.camera;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.ResourceUtil;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.helpers.NumberFormatter;
import multi.function.scientific.math.calculate.calculator.app.model.symbol.TextHolder;
import multi.function.scientific.math.calculate.calculator.app.evaluator.ExpressionEvaluator;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalculatorView extends ActivityView implements View.OnClickListener {
    private NumberFormatter formatter;
    private EditText input;
    private TextView resultView;
    private RelativeLayout clearArea;
    /**
     * Decimal style from SharedPrefs: with 0 "." is the decimal point and "," groups digits, and
     * with any other value the roles are reversed, as the conversions in updatePreview and the
     * event handler show.
     */
    private float separatorMode;
    /**
     * Latest evaluation text, kept even when it is not numeric so applyResult can still show it;
     * it is emptied whenever the input becomes empty or is cleared.
     */
    private String lastResult;
    private boolean pageLogged = false;

    /**
     * Ids of all 19 keys handled by onClick's switch; bindDigitButtons wires each of them to this
     * view.
     */
    private int[] digitButtonIds = {R.id.mm, R.id.mn, R.id.mp, R.id.mq, R.id.mr, R.id.ms, R.id.mt, R.id.mu, R.id.mv, R.id.mw, R.id.mx, R.id.my, R.id.mz, R.id.n0, R.id.n1, R.id.n2, R.id.n3, R.id.n4, R.id.n5};

    public CalculatorView(Activity context, int layoutId, boolean needWaiting) {
        super(context, layoutId, needWaiting);
        // FLAG_ALT_FOCUSABLE_IM keeps a window with focusable views from interacting with the soft
        // input method, so the on-screen keypad rather than the keyboard feeds the EditText.
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void bindViews() {
        input = (EditText) findView(R.id.mk);
        resultView = (TextView) findView(R.id.ml);
        clearArea = (RelativeLayout) findView(R.id.mo);
    }

    private void bindDigitButtons() {
        for (int id : digitButtonIds) {
            findView(id).setOnClickListener(this);
        }
    }

    private void bindKeypad() {
        setClickListeners(new int[0], this);
    }


    @Override
    protected void init() {
        formatter = new NumberFormatter();
        separatorMode = SharedPrefs.getFloat(PrefKeys.separatorModeKey, 0.0F);

        // bindViews must run before onConfirmed, because onConfirmed attaches listeners to input
        // and clearArea and would hit null fields otherwise.
        bindViews();
        onConfirmed();
        bindKeypad();
    }

    @Override
    protected void onFlagChanged(boolean newFlag) {
    }

    @Override
    protected boolean isReady() {
        return super.isReady();
    }

    /**
     * Wires the keys, the live-preview watcher and the backspace area; this public method is
     * separate from BaseView's private onConfirmed and is called from init once the views are
     * bound.
     */
    public void onConfirmed() {
        bindDigitButtons();
        input.addTextChangedListener(inputWatcher);
        clearArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After "=", backspace wipes the shown result completely instead of removing it
                // one character at a time.
                if (inResultMode) {
                    input.setText("");
                    lastResult = "";
                }
                if (input.getText().length() == 0) {
                    lastResult = "";
                }
                // Deletes the one character before the cursor; at position 0, or with no selection
                // (-1), nothing is removed.
                int start = input.getSelectionStart();
                if (start >= 1) {
                    input.getText().delete(start - 1, start);
                }
            }
        });
        clearArea.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Long press clears the whole expression; the watcher then also empties the
                // preview.
                input.setText("");
                lastResult = "";
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher added in onConfirmed so it stops updating views after teardown.
        input.removeTextChangedListener(inputWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // For example, after "=" puts "12" in the input, pressing "*" keeps "12" and inserts after
        // it, whereas a key that calls clearPendingResult first empties the input.
        switch (v.getId()) {
            case R.id.mm:
                exitResultMode();
                pendingClear = false;
                formatter.insertText(ResourceUtil.getString(R.string.hx), input);
                break;
            case R.id.mn:
                pendingClear = false;
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.hy), input);
                break;
            case R.id.mp:
                pendingClear = false;
                exitResultMode();
                formatter.insertText("/", input);
                break;
            case R.id.mq:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.ik), input);
                break;
            case R.id.mr:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.i7), input);
                break;
            case R.id.ms:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.ie), input);
                break;
            case R.id.mt:
                pendingClear = false;
                exitResultMode();
                formatter.insertText("*", input);
                break;
            case R.id.mu:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.ia), input);
                break;
            case R.id.mv:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.i_), input);
                break;
            case R.id.mw:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.im), input);
                break;
            case R.id.mx:
                pendingClear = false;
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.ij), input);
                break;
            case R.id.my:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.if_), input);
                break;
            case R.id.mz:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.ip), input);
                break;
            case R.id.n0:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.io), input);
                break;
            case R.id.n1:
                pendingClear = false;
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.ht), input);
                break;
            case R.id.n2:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.ir), input);
                break;
            case R.id.n3:
                clearPendingResult();
                exitResultMode();
                formatter.insertText(ResourceUtil.getString(R.string.g_), input);
                break;
            case R.id.n4:
                pendingClear = false;
                exitResultMode();
                // The mode is reread on each press so a changed setting applies at once; modes 0
                // and 1 insert different decimal strings, and any other stored value inserts
                // nothing.
                separatorMode = SharedPrefs.getFloat(PrefKeys.separatorModeKey, 0.0F);
                if (separatorMode == 0.0F) {
                    formatter.insertText(ResourceUtil.getString(R.string.i4), input);
                } else if (separatorMode == 1.0) {
                    formatter.insertText(ResourceUtil.getString(R.string.hz), input);
                }
                break;
            case R.id.n5:
                // Suppressing live calculation while applyResult writes the result stops the
                // watcher from re-evaluating that text; it is re-enabled straight after.
                suppressLiveCalc = true;
                applyResult();
                suppressLiveCalc = false;
                break;
        }
        // The analytics page event is logged only once per view instance, on the first key press.
        if (!pageLogged) {
            pageLogged = true;
            FlurryAnalytics.logKeyedEvent("View Page Info", "View Page Visible", "basic page");
        }
    }

    /**
     * Set by applyResult; while true, the next clearPendingResult call empties the input. Every
     * key except "=" resets it.
     */
    private boolean pendingClear = false;
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text clears the preview, and the result that "=" would apply, even while live
            // calculation is suppressed.
            if (s.toString().length() > 0 && !suppressLiveCalc) {
                updatePreview();
            } else if (s.toString().length() == 0) {
                resultView.setText("");
                lastResult = "";
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextHolder event) {
        // Only TextHolder events carrying the separator-changed key are handled; any other text is
        // ignored.
        boolean eventTag = event.getText().equals(PrefKeys.separatorChangedEvent);
        if (eventTag) {
            separatorMode = SharedPrefs.getFloat(PrefKeys.separatorModeKey, 0.0F);
            String inputString = input.getText().toString();
            // Converts the expression to the new style. Switching to mode 0 turns "1.234,5" into
            // "1234,5" and then "1234.5", and switching to mode 1 turns "1,234.5" into "1234.5"
            // and then "1234,5". The result is then passed through formatter.format.
            if (separatorMode == 0.0F) {
                inputString = inputString.replace(".", "").replace(",", ".");
            } else if (separatorMode == 1.0) {
                inputString = inputString.replace(",", "").replace(".", ",");
            }
            input.setText(formatter.format(inputString));
            // setText moves the cursor, so it is put back at the end for further typing.
            input.setSelection(input.getText().toString().length());
        }
    }

    /**
     * Starts a new expression after a result was applied: it empties the input once, then clears
     * the flag so later keys append normally.
     */
    private void clearPendingResult() {
        if (pendingClear) input.setText("");
        pendingClear = false;
    }

    /**
     * True only while "=" applies a result, so afterTextChanged skips re-evaluation during that
     * write.
     */
    private boolean suppressLiveCalc = false;

    private void updatePreview() {
        // Mode 0 lets the formatter strip grouping and format the result. The other mode drops "."
        // grouping and turns "," into "." for the evaluator, then turns the result's "." back into
        // ",". So "1.234,5+1" is evaluated as "1234.5+1", and a result such as "1235.5" is stored
        // as "1235,5".
        if (separatorMode == 0.0F) {
            String[] results = ExpressionEvaluator.evaluate(formatter.stripSeparators(input.getText().toString()));
            lastResult = formatter.format(results[0]);
        } else {
            String pureInputString = input.getText().toString();
            pureInputString = pureInputString.replace(".", "").replace(",", ".");
            String[] results = ExpressionEvaluator.evaluate(pureInputString);
            lastResult = results[0].replace(".", ",");
        }
        if (lastResult != null && !lastResult.equals("")) {
            // leadString is taken before the NaN replacement, so a "nan+nan*i" result has lead "n"
            // and is stored in lastResult without reaching the preview.
            String leadString = lastResult.substring(0, 1);
            if (lastResult.equals("nan+nan*i")) {
                lastResult = ResourceUtil.getString(R.string.bi);
            }
            boolean leadIsDigits = formatter.isDigits(leadString);
            // Only results starting with "-", a digit or ∞ are shown; otherwise the previous
            // preview text stays while lastResult still changes.
            if (leadString.equals("-") || leadIsDigits || leadString.equals("\u221e")) {
                resultView.setText(lastResult);
            }
        }
    }

    /**
     * True after "=" has put a numeric result into the input and hidden the cursor; exitResultMode
     * and the backspace handler check it.
     */
    private boolean inResultMode = false;

    /**
     * Does nothing when no result is stored. A numeric result replaces the expression and sets
     * pendingClear, while any other stored text is only shown in the preview line and the
     * expression stays as it was.
     */
    private void applyResult() {
        if (lastResult == null || lastResult.equals("")) {

        } else {
            String leadString = lastResult.substring(0, 1);
            boolean leadIsDigits = formatter.isDigits(leadString);
            if (leadString.equals("-") || leadIsDigits || leadString.equals("\u221e")) {
                input.setText(lastResult);
                input.setCursorVisible(false);
                resultView.setText("");
                pendingClear = true;
                inResultMode = true;

            } else {
                resultView.setText(lastResult);
            }
        }
    }

    /**
     * Restores the cursor hidden by applyResult and moves it to the end, so the next insertion
     * lands after the result.
     */
    private void exitResultMode() {
        if (inResultMode) {
            input.setCursorVisible(true);
            input.setSelection(input.getText().length());
            inResultMode = false;
        }
    }
}
