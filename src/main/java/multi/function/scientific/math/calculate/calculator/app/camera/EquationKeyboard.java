/*
 * Drives an on-screen equation keyboard that edits up to three stacked input rows and solves them
 * together. Each row is inflated into one container, and focus changes record which row's EditText
 * receives key presses. The add and backspace keys grow or shrink the row list. The solve key
 * rewrites each row's '^' exponents and parses the rows through EquationSolver. It then solves
 * them as one system via TaskRunner and opens EquationResultActivity with the raw row texts and
 * the answer. The expressions list is shared between evaluate and its solver callbacks and is
 * cleared after each result page opens.
 */
package multi.function.scientific.math.calculate.calculator.app.camera;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import base.task.TaskRunner;
import base.util.ResourceUtil;
import base.util.ScreenUtil;
import base.util.StringUtil;
import base.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.EquationSolver;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.activity.EquationResultActivity;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.common.ValueSink;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;

/**
 * Both interfaces feed the same currentInput field: keys call onClick on this instance, and each
 * row's EditText reports its focus changes here.
 */
public class EquationKeyboard extends ActivityView implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Raw text of every row from the latest evaluate, in row order. The solver callbacks turn it
     * into the subject string and clear it after opening the result page.
     */
    private ArrayList<String> expressions = new ArrayList();
    /**
     * The row EditText most recently reported to onFocusChange. Inserts, deletes and long-press
     * clearing all act on it, and it is null until a row first reports a focus change.
     */
    private EditText currentInput;
    /**
     * Set on the first key click so the page-visible analytics event is logged once per instance.
     */
    private boolean hasTrackedVisit = false;
    /**
     * Stays false until evaluate first runs, so openResultPage does nothing before a solve has
     * been requested.
     */
    private boolean canOpenResult = false;

    public EquationKeyboard(Activity activity, int layoutId, boolean needWaiting) {
        super(activity, layoutId, needWaiting);
    }

    /**
     * Inserts at the selection start of the focused row. Any exception, for example from a null
     * currentInput, is swallowed, so the key press simply does nothing.
     */
    private void insertText(String text) {
        try {
            int index = currentInput.getSelectionStart();
            currentInput.getText().insert(index, text);
        } catch (Exception e) {
        }
    }

    /**
     * Launches from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added, and
     * overridePendingTransition(0, 0) on the hosting activity suppresses the switch animation. The
     * subject is the list's toString, e.g. rows "x+y=3" and "x-y=1" give "[x+y=3, x-y=1]".
     */
    private void openResultPage(String input, String result, boolean isError, boolean showTop) {
        if (canOpenResult) {
            Intent intent = new Intent(ApplicationEx.getInstance(), EquationResultActivity.class);
            intent.putExtra(EquationResultActivity.subjectKey, input);
            intent.putExtra(EquationResultActivity.resultKey, result);
            intent.putExtra(EquationResultActivity.isErrorKey, isError);
            intent.putExtra(EquationResultActivity.showTopKey, showTop);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationEx.getInstance().startActivity(intent);
            if (context != null) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Starts from a single empty row, then wires the keypad.
     */
    @Override
    protected void init() {
        onConfirmed();
        bindListeners();
    }

    /**
     * Every listed key id shares onClick, the row container gets a layout listener, and a long
     * press on R.id.os empties the focused row.
     */
    private void bindListeners() {
        setClickListeners(new int[]{R.id.om, R.id.on, R.id.op, R.id.ok, R.id.oq, R.id.or, R.id.os, R.id.ot, R.id.ou, R.id.ov,
                R.id.ow, R.id.p0, R.id.oz, R.id.oy, R.id.p4, R.id.p3, R.id.p2, R.id.ox, R.id.p1, R.id.p5, R.id.p6, R.id.o0, R.id.p7,
                R.id.p8, R.id.oo,}, this);
        findTypedView(LinearLayout.class, R.id.me).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // R.id.ol is visible only while the container holds two or more rows.
                findView(R.id.ol).setVisibility(((ViewGroup) v).getChildCount() > 1 ? View.VISIBLE : View.GONE);
                // Rows are re-laid out only when the container's size changed; otherwise their
                // requestLayout brings this listener back on every pass, without end.
                if (bottom - top == oldBottom - oldTop && right - left == oldRight - oldLeft) {
                    return;
                }
                LinearLayout layout = findTypedView(LinearLayout.class, R.id.me);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    layout.getChildAt(i).requestLayout();
                }
            }
        });
        findView(R.id.os).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // Clears the whole focused row; the try swallows the NullPointerException when
                    // no row has reported focus yet. Returning true consumes the long press so no
                    // click follows it.
                    currentInput.setText("");
                } catch (Exception e) {
                }
                return true;
            }
        });
    }

    /**
     * Hides R.id.ok in every row; callers then re-show it on one row, so only the last row offers
     * adding.
     */
    private void hideAddButtons() {
        LinearLayout layout = findTypedView(LinearLayout.class, R.id.me);
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).findViewById(R.id.ok).setVisibility(View.GONE);
        }
    }

    private void addInputRow() {
        // Caps the container at three rows; at three, the call does nothing.
        if (findTypedView(LinearLayout.class, R.id.me).getChildCount() < 3) {
            hideAddButtons();
            View root = LayoutInflater.from(ApplicationEx.getInstance()).inflate(R.layout.c3, null);
            // Each row is full width and 60dp high.
            findTypedView(LinearLayout.class, R.id.me).addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(60)));
            root.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addInputRow();
                }
            });
            // The new row keeps its add button only while fewer than three rows exist, so the
            // third row shows none.
            root.findViewById(R.id.ok).setVisibility(findTypedView(LinearLayout.class, R.id.me).getChildCount() == 3 ? View.GONE : View.VISIBLE);
            // Registering the focus listener before requestFocus makes the new row the current
            // input through onFocusChange.
            root.findViewById(R.id.oj).setOnFocusChangeListener(this);
            root.findViewById(R.id.oj).requestFocus();
        }
    }

    /**
     * Builds one rewritten expression per row, keeps those the parser accepts, and solves them
     * together; if no row parses, only a toast is shown. canOpenResult is set first so the later
     * callback can open the result page.
     */
    private void evaluate() {
        canOpenResult = true;
        // Read by the failure callback to decide how long to keep R.id.p9 visible.
        final long startTimestamp = System.currentTimeMillis();
        expressions.clear();
        final ArrayList<String> results = new ArrayList();
        LinearLayout equationContainer = findTypedView(LinearLayout.class, R.id.me);
        for (int i = 0; i < equationContainer.getChildCount(); i++) {
            String value = ((EditText) equationContainer.getChildAt(i).findViewById(R.id.oj)).getText().toString();
            StringBuilder tempBuilder = new StringBuilder();
            try {
                // Rewrite every part after a '^' so that its leading digits are wrapped as the exponent
                String[] temps = value.split("\\^");
                for (int j = 0; j < temps.length; j++) {
                    if (j == 0) {
                        // The text before the first '^' is copied unchanged.
                        tempBuilder.append(temps[j]);
                    } else {
                        boolean alreadyFound = false;
                        String each = temps[j];
                        // The first run of non-digits splits a part into its leading digits and
                        // the rest. For example, "x^2+3" gives the parts "x" and "2+3", then "2"
                        // and "+3", producing "x" + ih + hx + "2" + hy + "+3". Without leading digits
                        // ("x^(n+1)", "x^-2") the part follows the "^" as it is.
                        Matcher m = Pattern.compile("[^0-9]+").matcher(each);
                        if (m.find()) {
                            alreadyFound = true;
                            int index = each.indexOf(m.group());
                            String front = each.substring(0, index);
                            String rear = each.substring(index, each.length());
                            tempBuilder.append(ResourceUtil.getString(R.string.ih) + (front.isEmpty() ? "" : ResourceUtil.getString(R.string.hx) + front + ResourceUtil.getString(R.string.hy)) + rear);
                        }
                        // A part made only of digits, such as the "2" in "x^2", has no non-digit
                        // match and is wrapped whole.
                        if (alreadyFound == false) {
                            tempBuilder.append(ResourceUtil.getString(R.string.ih) + ResourceUtil.getString(R.string.hx) + each + ResourceUtil.getString(R.string.hy));
                        }
                    }
                }
            } catch (Exception e) {
                // On any exception the row falls back to its unmodified text.
                tempBuilder = new StringBuilder();
                tempBuilder.append(value);
            }
            // The raw text is recorded even when the row fails to parse, so the subject lists
            // every row.
            expressions.add(value);
            String s = EquationSolver.getInstance().parseExpression(tempBuilder.toString());
            // Rows whose parse result is empty are left out of the system.
            if (!StringUtil.isEmpty(s)) {
                results.add(s);
            }
        }
        if (results.isEmpty()) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.c_), Toast.LENGTH_SHORT);
        } else {
            // R.id.p9 stays visible until one of the solver callbacks hides it.
            findView(R.id.p9).setVisibility(View.VISIBLE);
            // A sequence ad is preloaded only while the daily limit has not been reached.
            if (AdConfigManager.getInstance().isBelowDailyLimit()) {
                ApplicationEx.getInstance().preloadSequenceAd();
            }
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // The accepted rows are merged into one LinkedHashMap, which keeps their
                    // insertion order, before solving.
                    LinkedHashMap<String, String> collector = EquationSolver.getInstance().buildSingleSystem(results);
                    EquationSolver.getInstance().solveSystem(collector, new ValueSink() {
                        @Override
                        public void send(Object value) {
                            // If two seconds or more have passed since evaluate started, the page
                            // opens at once; otherwise it waits a full further 2000 ms. For
                            // example, a failure after 500 ms opens the page at about 2500 ms.
                            TaskRunner.postDelayed(System.currentTimeMillis() - startTimestamp >= 2000 ? 0 : 2000, new Runnable() {
                                @Override
                                public void run() {
                                    findView(R.id.p9).setVisibility(View.GONE);
                                    // The failure path passes the same message string used by the
                                    // empty-result toast, with isError false.
                                    openResultPage(expressions.toString(), ResourceUtil.getString(R.string.c_), false, true);
                                    expressions.clear();
                                    FlurryAnalytics.logKeyedEvent("equation_event", "keyboard", "evaluate fail");
                                }
                            });
                        }

                        @Override
                        public void send(Object[] values) {
                            TaskRunner.postDelayed(0, new Runnable() {
                                @Override
                                public void run() {
                                    findView(R.id.p9).setVisibility(View.GONE);
                                    // values[0] is the answer string, and an optional second
                                    // element selects showTop; a one-element array defaults it to
                                    // true.
                                    boolean showTop = values.length > 1 ? (boolean) values[1] : true;
                                    openResultPage(expressions.toString(), (String) values[0], false, showTop);
                                    expressions.clear();
                                    FlurryAnalytics.logKeyedEvent("equation_event", "keyboard", "success");
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Visibility changes need no handling here.
     */
    @Override
    protected void onFlagChanged(boolean visibleToUser) {

    }

    @Override
    protected boolean isReady() {
        return super.isReady();
    }

    /**
     * Resets to one empty row. Removing every row first lets addInputRow pass its three-row cap
     * and give focus to the new row.
     */
    public void onConfirmed() {
        findTypedView(LinearLayout.class, R.id.me).removeAllViews();
        addInputRow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Most keys insert a fixed string resource at the cursor; R.id.ok adds a row, R.id.os
        // deletes and R.id.p8 solves.
        switch (v.getId()) {
            case R.id.om:
                insertText(ResourceUtil.getString(R.string.ga));
                break;
            case R.id.on:
                insertText(ResourceUtil.getString(R.string.gb));
                break;
            case R.id.op:
                insertText(ResourceUtil.getString(R.string.ih));
                break;
            case R.id.ok:
                addInputRow();
                break;
            case R.id.oq:
                insertText(ResourceUtil.getString(R.string.hx));
                break;
            case R.id.or:
                insertText(ResourceUtil.getString(R.string.hy));
                break;
            case R.id.os:
                // Cursor position in the focused row; deletion removes the character just before
                // it.
                int position = currentInput.getSelectionStart();
                if (position < 1) {
                    // Deleting at the start of an empty row removes that row and focuses the previous one
                    try {
                        // Only an empty row that is not the first is removed. An empty first row,
                        // or a cursor at position 0 of a non-empty row, leaves everything
                        // unchanged.
                        if (currentInput.getText().length() == 0 && findTypedView(LinearLayout.class, R.id.me).indexOfChild((View) currentInput.getParent()) != 0) {
                            hideAddButtons();
                            LinearLayout keyboardContainer = findTypedView(LinearLayout.class, R.id.me);
                            int removeIndex = keyboardContainer.indexOfChild((View) currentInput.getParent());
                            keyboardContainer.removeViewAt(removeIndex);
                            // The previous row is now last, so its add button is shown again. It
                            // also takes focus, which updates currentInput through onFocusChange.
                            keyboardContainer.getChildAt(removeIndex - 1).findViewById(R.id.ok).setVisibility(View.VISIBLE);
                            keyboardContainer.getChildAt(removeIndex - 1).findViewById(R.id.oj).requestFocus();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // For example, cursor 3 in "x+12" deletes range 2 to 3, removing "1" and
                    // leaving "x+2".
                    currentInput.getText().delete(position - 1, position);
                }
                break;
            case R.id.ot:
                insertText(ResourceUtil.getString(R.string.i5));
                break;
            case R.id.ou:
                insertText(ResourceUtil.getString(R.string.ik));
                break;
            case R.id.ov:
                insertText(ResourceUtil.getString(R.string.i7));
                break;
            case R.id.ow:
                insertText(ResourceUtil.getString(R.string.ie));
                break;
            case R.id.oy:
                insertText(ResourceUtil.getString(R.string.ia));
                break;
            case R.id.oz:
                insertText(ResourceUtil.getString(R.string.i_));
                break;
            case R.id.ox:
                insertText(ResourceUtil.getString(R.string.id));
                break;
            case R.id.p0:
                insertText(ResourceUtil.getString(R.string.im));
                break;
            case R.id.p2:
                insertText(ResourceUtil.getString(R.string.if_));
                break;
            case R.id.p3:
                insertText(ResourceUtil.getString(R.string.ip));
                break;
            case R.id.p4:
                insertText(ResourceUtil.getString(R.string.io));
                break;
            case R.id.p6:
                insertText(ResourceUtil.getString(R.string.ir));
                break;
            case R.id.p7:
                insertText(ResourceUtil.getString(R.string.i8));
                break;
            case R.id.p8:
                evaluate();
                break;
            case R.id.p1:
                insertText(ResourceUtil.getString(R.string.ij));
                break;
            case R.id.p5:
                insertText(ResourceUtil.getString(R.string.ht));
                break;
            case R.id.o0:
                insertText(ResourceUtil.getString(R.string.i4));
                break;
            case R.id.oo:
                insertText(ResourceUtil.getString(R.string.gc));
                break;
        }
        // Runs after every key, but logs the page-visible event only on the first click.
        if (!hasTrackedVisit) {
            hasTrackedVisit = true;
            FlurryAnalytics.logKeyedEvent("View Page Info", "View Page Visible", "equation page");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
            // currentInput follows whichever row EditText reports a change, gained or lost. The
            // row's R.id.ok background switches between two drawables to mark the focused row.
            currentInput = (EditText) v;
            ((View) currentInput.getParent()).findViewById(R.id.ok).setBackground(hasFocus ? ResourceUtil.getDrawable(R.drawable.bc) : ResourceUtil.getDrawable(R.drawable.bb));
        }
    }
}
