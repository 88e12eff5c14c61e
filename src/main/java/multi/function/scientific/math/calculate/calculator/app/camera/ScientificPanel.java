/*
 * Runs a scientific calculator keypad: each key tap inserts text into an EditText, and each text
 * change starts a background evaluation whose formatted result appears in a preview TextView. The
 * text watcher starts an EvaluateThread and a three-second CountDownTimer together. When
 * decimalMode is 0 or 1, the thread posts message 0 to the handler when it finishes. The timer
 * posts message 1 when it expires, and either message sets evaluateThread back to null so the next
 * change can start a new evaluation. The "=" key moves a numeric result into the input and sets
 * clearPending and cursorHidden, which the next key press reads to decide whether to wipe the
 * result or keep it and append. An event-bus message rewrites the input when the decimal-mode
 * preference changes, and a toggle button or a vertical swipe switches between two function pages.
 */
package multi.function.scientific.math.calculate.calculator.app.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.ResourceUtil;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.helpers.NumberFormatter;
import multi.function.scientific.math.calculate.calculator.app.evaluator.ExpressionEvaluator;
import multi.function.scientific.math.calculate.calculator.app.model.symbol.TextHolder;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScientificPanel extends ActivityView
        implements View.OnClickListener {

    /**
     * Read from SharedPrefs with 0 as the default. The code handles only 0 and 1: in mode 1 the
     * input uses "," as its decimal mark, and it is turned into "." before evaluation.
     */
    private float decimalMode;

    /**
     * The no-argument Handler binds to the looper of the thread that runs the constructor, so
     * messages posted from EvaluateThread are handled on that thread.
     */
    private Handler handler;
    /**
     * Holds the formatted result that EvaluateThread writes. The handler, showResult and the clear
     * actions read it or empty it.
     */
    private String resultText;
    private String parserInput;
    /**
     * True only while the "=" key runs showResult, so the setText inside it does not start an
     * evaluation of the result it just placed.
     */
    private boolean evaluating;

    private RelativeLayout toggleLayout, clearButton;
    private ImageView toggleIcon;


    private EditText input;

    private TextView preview;

    /**
     * A new timer is created for each evaluation that starts, and both handler cases cancel it.
     */
    private CountDownTimer timeoutTimer;

    private NumberFormatter formatter;
    private SwipeListener swipeListener;
    /**
     * True while page rd is visible and page qi is hidden. The toggle button and SwipeListener
     * both keep it in step with the icon.
     */
    private boolean expanded;

    @SuppressLint("HandlerLeak")
    public ScientificPanel(Activity context, int layoutId, boolean needWaiting) {
        super(context, layoutId, needWaiting);


        evaluating = false;
        analyticsSent = false;

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Message 0 updates the preview only when the result starts with "-", a
                        // digit or "∞".
                        if (resultText != null && !resultText.equals("")) {
                            // The lead character is taken before the substitution below, so for
                            // "nan+nan*i" the check sees "n" and leaves the preview unchanged,
                            // while resultText still takes the replacement string.
                            String leadString = resultText.substring(0, 1);
                            if(resultText.equals("nan+nan*i") ) {
                                resultText = ResourceUtil.getString(R.string.bi);
                            }
                            if (leadString.equals("-") || formatter.isDigits(leadString) || leadString.equals("∞")) {
                                preview.setText( resultText );
                            }
                        }
                        // Clearing the reference is what lets afterTextChanged start the next
                        // evaluation.
                        evaluateThread = null;
                        timeoutTimer.cancel();
                        break;
                    case 1:
                        // evaluation timed out
                        resultText = ResourceUtil.getString(R.string.bi);
                        // The running EvaluateThread is not stopped here; if it finishes later it
                        // still overwrites resultText and posts 0.
                        evaluateThread = null;
                        timeoutTimer.cancel();
                        break;

                }
                // Keys pressed while the evaluation ran started none: what the input holds now is
                // evaluated when it is not the text that was evaluated.
                if (!input.getText().toString().equals(evaluatedText)) {
                    textWatcher.afterTextChanged(input.getText());
                }
            }
        };
    }

    /**
     * Converts dp to pixels by rounding to the nearest pixel: adding 0.5 before the int cast
     * rounds up from the half. For example, 100 dp at density 2.625 gives 262.5 + 0.5 = 263.
     */
    private int dpToPx(float dp) {
        return (int) (dp * getRootView().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setupExtras() {

    }

    /**
     * Each of these ids gets this class as its click listener in bindButtons and the SwipeListener
     * as its touch listener in onConfirmed. The clear key and the page toggle are wired
     * separately.
     */
    private int[] buttonIds = {
            R.id.qj,
            R.id.qk,
            R.id.ql,
            R.id.qm,
            R.id.qn,
            R.id.qp,
            R.id.qq,
            R.id.qs,
            R.id.qt,
            R.id.qu,
            R.id.qv,
            R.id.qw,
            R.id.qx,
            R.id.qy,
            R.id.qz,
            R.id.r0,
            R.id.r1,
            R.id.r2,
            R.id.r3,
            R.id.r4,
            R.id.r5,
            R.id.r6,
            R.id.r7,
            R.id.r_,
            R.id.ra,
            R.id.rb,
            R.id.re,
            R.id.rf,
            R.id.rg,
            R.id.rh,
            R.id.rc,
            R.id.ri,
            R.id.rj,
            R.id.rk,
            R.id.rl,
            R.id.qo,
    };

    private void bindButtons() {
        setClickListeners(buttonIds, this);
    }

    /**
     * Used by keys that begin a new value, so that a result left by "=" is replaced rather than
     * appended to. The flag is reset whether or not it was set.
     */
    private void clearInputIfPending() {
        if (clearPending) {
            input.setText("");
        }
        clearPending = false;
    }

    private Thread evaluateThread;
    private String evaluatedText;
    private boolean cursorHidden = false;

    /**
     * A result starting with "-", a digit or "∞" replaces the input. Any other result goes only to
     * the preview.
     */
    private void showResult() {
        if (resultText != null && !resultText.equals("")) {
            String leadString = resultText.substring(0, 1);
            if (!leadString.equals("-") && !formatter.isDigits(leadString) && !leadString.equals("∞")) {
                preview.setText( resultText);
            } else {
                input.setText( resultText);
                input.setCursorVisible(false);
                preview.setText( "");
                // With clearPending set, the next value key wipes the result, while an operator
                // key resets the flag and appends to it.
                clearPending = true;
                // Marks that the caret was hidden, so the next key press restores it through
                // restoreCursor.
                cursorHidden = true;
            }
        }
    }

    /**
     * When the caret sits just after an inserted "name()", one step back puts it between the
     * parentheses. Two steps after "name(，)" put it just after "(".
     */
    private void moveCursorLeft() {
        int cursorPosition = input.getSelectionStart();
        input.setSelection(cursorPosition - 1);

    }

    /**
     * Runs only after "=" has hidden the caret. It shows the caret again at the end of the text,
     * so further input goes after the result.
     */
    private void restoreCursor() {
        if (cursorHidden) {
            input.setCursorVisible(true);
            input.setSelection(input.getText().length());
            cursorHidden = false;
        }
    }


    @Override
    protected void init() {
        // Loaded before onConfirmed and bindButtons, because the decimal key and EvaluateThread
        // read this value.
        decimalMode = SharedPrefs.getFloat(PrefKeys.decimalMode, 0f);

        // Must run before bindButtons, since onClick uses the formatter and the views this call
        // looks up.
        onConfirmed();
        bindButtons();
    }

    @Override
    protected void onFlagChanged(boolean visibleToUser) {
    }

    @Override
    protected boolean isReady() {return super.isReady();}

    /**
     * Looks up the views and creates the formatter before adding the text watcher, because the
     * watcher's first change needs both preview and formatter.
     */
    public void onConfirmed() {
        clearButton = (RelativeLayout) findView(R.id.qr);
        input = (EditText) findView(R.id.qg);
        preview = (TextView) findView(R.id.qh);
        toggleLayout = (RelativeLayout) findView(R.id.r8);
        toggleIcon = (ImageView) findView(R.id.r9);


        toggleIcon.setBackgroundResource(R.drawable.j9);
        // init numberformatter object
        formatter = new NumberFormatter();
        setupExtras();
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the visibility of pages qi and rd and updates the icon and the expanded
                // flag together.
                if (expanded) {
                    findView(R.id.qi).setVisibility(View.VISIBLE);
                    findView(R.id.rd).setVisibility(View.GONE);
                    toggleIcon.setBackgroundResource(R.drawable.j9);
                    expanded = false;
                } else {
                    findView(R.id.qi).setVisibility(View.GONE);
                    findView(R.id.rd).setVisibility(View.VISIBLE);
                    toggleIcon.setBackgroundResource(R.drawable.j8);
                    expanded = true;
                }

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a result is being shown, the whole result is erased. The empty-text change
                // also lets the watcher clear the preview.
                if (cursorHidden) {
                    resultText = "";
                    input.setText("");


                }
                if (input.getText().length() == 0) {
                    resultText = "";
                }


                // Deletes the one character before the caret. For example, with "12+3" and the
                // caret at 4, delete(3, 4) leaves "12+". At position 0 nothing is deleted.
                int cursorPos = input.getSelectionStart();
                if (cursorPos >= 1) {
                    input.getText().delete(cursorPos - 1, cursorPos);
                }
            }
        });

        // Clears both the input and the stored result. Returning true consumes the long press, so
        // the short-click handler does not also delete a character.
        clearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                input.setText("");
                resultText = "";
                return true;
            }
        });

        input.addTextChangedListener(textWatcher);
        swipeListener = new SwipeListener();
        for (int i : buttonIds) {
            findView(i).setOnTouchListener(swipeListener);
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher that onConfirmed added.
        input.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // a vertical swipe over the keypad buttons switches between the two function pages
    private class SwipeListener implements View.OnTouchListener {

        double startX, currentX;
        double startY = 0, currentY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // currentY starts at the touch point and follows ACTION_MOVE, so ACTION_UP compares
            // against the last move of this gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getX();
                    startY = event.getY();
                    currentY = startY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Compares the vertical drag with 100 dp converted to pixels. At density 2 the
                    // threshold is 200 px: a drag of +250 shows page qi, a drag of -250 shows page
                    // rd, and ±150 changes nothing.
                    if (currentY - startY > dpToPx(100.0f) && Math.abs(currentY - startY) > dpToPx(100.0f)) {
                        findView(R.id.qi).setVisibility(View.VISIBLE);
                        findView(R.id.rd).setVisibility(View.GONE);
                        toggleIcon.setBackgroundResource(R.drawable.j9);
                        expanded = false;
                    } else if (currentY - startY < dpToPx(100.0f) && Math.abs(currentY - startY) > dpToPx(100.0f)) {
                        findView(R.id.qi).setVisibility(View.GONE);
                        findView(R.id.rd).setVisibility(View.VISIBLE);
                        toggleIcon.setBackgroundResource(R.drawable.j8);
                        expanded = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getX();
                    currentY = event.getY();
                    break;
            }
            // Returning false leaves the event to the button itself, so a tap still produces its
            // click.
            return false;
        }

    }

    private boolean clearPending = false;
    /**
     * Ensures the page-view event is logged once per panel instance, on the first key press.
     */
    private boolean analyticsSent = false;

    @Override
    public void onClick(View v) {
        // Keys that start a new number or constant call clearInputIfPending and replace a shown
        // result. Operator and function keys set clearPending to false and append to it instead.
        switch (v.getId()) {
            case R.id.qj:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ic) + "(，)", input);
                moveCursorLeft();
                moveCursorLeft();
                break;
            case R.id.qk:
                clearPending = false;
                restoreCursor();
                formatter.insertText( "^2", input);
                break;
            case R.id.ql:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ii), input);
                break;
            case R.id.qm:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ih), input);
                break;
            case R.id.qn:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.i9), input);
                break;
            case R.id.qo:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.hu), input);
                break;
            case R.id.qp:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.hx), input);
                break;
            case R.id.qq:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.hy), input);
                break;
            case R.id.qs:
                clearPending = false;
                restoreCursor();
                formatter.insertText( "/", input);
                break;
            case R.id.qt:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.il) + "()", input);
                moveCursorLeft();
                break;
            case R.id.qu:
                restoreCursor();
                clearInputIfPending();
                formatter.insertText( ResourceUtil.getString(R.string.ik), input);
                break;
            case R.id.qv:
                restoreCursor();
                clearInputIfPending();
                formatter.insertText( ResourceUtil.getString(R.string.i7), input);
                break;
            case R.id.qw:
                clearInputIfPending();
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ie), input);
                break;
            case R.id.qx:
                clearPending = false;
                restoreCursor();
                formatter.insertText( "*", input);
                break;
            case R.id.qy:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.i0) + "()", input);
                moveCursorLeft();
                break;
            case R.id.qz:
                clearInputIfPending();
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ia), input);
                break;
            case R.id.r0:
                clearInputIfPending();
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.i_), input);
                break;
            case R.id.r1:
                clearInputIfPending();
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.im), input);
                break;
            case R.id.r2:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ij), input);
                break;
            case R.id.r3:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.in) + "()", input);
                moveCursorLeft();
                break;
            case R.id.r4:
                clearInputIfPending();
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.if_), input);
                break;
            case R.id.r5:
                clearInputIfPending();
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ip), input);
                break;
            case R.id.r6:
                clearInputIfPending();
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.io), input);
                break;
            case R.id.r7:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ht), input);
                break;
            case R.id.r_:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ig), input);
                break;
            case R.id.ra:
                clearInputIfPending();
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ir), input);
                break;
            case R.id.rb:
                clearPending = false;
                restoreCursor();
                // The decimal key inserts a different string depending on whether decimalMode is
                // 0.
                if (decimalMode == 0) {
                    formatter.insertText( ResourceUtil.getString(R.string.i4), input);
                } else {
                    formatter.insertText( ResourceUtil.getString(R.string.hz), input);
                }
                break;
            case R.id.rc:
                // setText inside showResult calls the watcher synchronously, so this flag is
                // already true when the watcher checks it.
                evaluating = true;
                showResult();
                evaluating = false;
                break;
            case R.id.re:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.hv) + "()", input);
                moveCursorLeft();
                break;
            case R.id.rf:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.hs) + "()", input);
                moveCursorLeft();
                break;
            case R.id.rg:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.hw) + "()", input);
                moveCursorLeft();
                break;
            case R.id.rh:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.ib) + "()", input);
                moveCursorLeft();
                break;
            case R.id.ri:
                clearPending = false;
                restoreCursor();
                formatter.insertText( "^3", input);
                break;
            case R.id.rj:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.i3), input);
                moveCursorLeft();
                break;
            case R.id.rk:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.is), input);
                break;
            case R.id.rl:
                clearPending = false;
                restoreCursor();
                formatter.insertText( ResourceUtil.getString(R.string.i6), input);
                break;
            default:
                break;
        }

        // Runs after every key handled by this listener, including default cases.
        if (!analyticsSent) {
            analyticsSent = true;
            FlurryAnalytics.logKeyedEvent("View Page Info", "View Page Visible", "science page");
        }
    }

    private class EvaluateThread extends Thread implements Runnable {

        /**
         * The text to evaluate, fixed when the thread is created. Later edits to the input do not
         * affect it.
         */
        private String expression = null;

        public EvaluateThread(String expression) {
            this.expression = expression;
        }

        @Override
        public void run() {
            // Runs off the main thread and writes the outer parserInput and resultText fields; the
            // handler reads resultText after message 0.
            parserInput = formatter.stripSeparators(expression);
            if (decimalMode == 0) {
                // In mode 0, the full-width comma that the qj key inserts is turned into ","
                // before the evaluator sees it.
                parserInput = parserInput.replace("，", ",");
                String[] replacedResult = ExpressionEvaluator.evaluate(parserInput);
                ScientificPanel.this.resultText = formatter.format(replacedResult[0]);

                ScientificPanel.this.handler.sendEmptyMessage(0);
            } else {
                if (decimalMode == 1) {
                    // The order matters here: "," must become "." before "，" becomes ",". In the
                    // reverse order, argument separators would turn into decimal points.
                    parserInput = parserInput.replace(",", ".");
                    parserInput = parserInput.replace("，", ",");
                    String parsed = ExpressionEvaluator.evaluate(parserInput)[0];

                    // Converts the evaluator's decimal point back to ",". For example, if the
                    // evaluator returns "3.5", the text "3,5" is formatted.
                    parsed = parsed.replace(".", ",");
                    ScientificPanel.this.resultText = formatter.format(parsed);
                    ScientificPanel.this.handler.sendEmptyMessage(0);
                }
            }
        }
    }

    // called whenever the number in the input textfield changes
    private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Starts an evaluation only when none is running, when no result is being shown,
                // and when the text is not a lone "%" or "°". Emptying the input only clears the
                // preview and the result that "=" would write back.
                if (s.toString().length() > 0&&evaluateThread==null && evaluating != true&&!s.toString().equals("%")&&!s.toString().equals("°")) {
                    // Saved so the handler can tell whether the input changed while this
                    // evaluation ran.
                    evaluatedText = s.toString();
                    evaluateThread = new EvaluateThread(s.toString());
                    evaluateThread.start();
                    // The timer is assigned before this method returns. Because the handler runs
                    // on the same thread as this watcher, message 0 cannot reach
                    // timeoutTimer.cancel() before the timer exists.
                    timeoutTimer =
                            new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long millisTillFinished) {}
                                @Override
                                public void onFinish() {
                                    handler.sendEmptyMessage(1);
                                }
                            }.start();
                } else if (s.toString().length() == 0) {
                    preview.setText("");
                    resultText = "";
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
    public void onEventMainThread(TextHolder holder) {
        // Reloads the mode and converts the current input to the new separators. For example,
        // switching to 0 turns "1.234,5" into "1234,5" and then into "1234.5", and switching to 1
        // turns "1,234.5" into "1234,5".
        if (holder.getText().equals(PrefKeys.decimalModeChanged)) {
            decimalMode = SharedPrefs.getFloat(PrefKeys.decimalMode, 0f);

            String expression = input.getText().toString();
            if (decimalMode == 0) {
                // Grouping marks are removed first, so only the old decimal mark is left to
                // convert.
                expression = expression.replace(".", "");
                expression = expression.replace(",", ".");
            } else if (decimalMode == 1) {
                expression = expression.replace(",", "");
                expression = expression.replace(".", ",");
            }

            expression = formatter.format(expression);
            // setText runs the watcher, which starts an evaluation of the converted text.
            input.setText(expression);
            // Moves the caret to the end, since the rewritten text may be a different length.
            input.setSelection(input.getText().toString().length());
        }
    }

}
