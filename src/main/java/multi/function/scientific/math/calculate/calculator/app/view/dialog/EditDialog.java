/*
 * Base class for single-field input dialogs. onCreate reads the fields set before show() once, to
 * fill the title, hint, text, input type and the two buttons, so setter calls made after creation
 * do not change the shown views. Subclasses supply onNeutralClick and onConfirmClick. Each of
 * these runs before the listener receives the EditText, after which the dialog dismisses and drops
 * its listener. A back press is ignored when cancelable is false, and a cancel is forwarded to the
 * listener as onCancelled.
 */
package multi.function.scientific.math.calculate.calculator.app.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import base.util.ResourceUtil;
import base.util.StringUtil;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.view.CalcButton;

public abstract class EditDialog extends AppCompatDialog implements DialogInterface.OnCancelListener, View.OnClickListener{
    protected String title = "";
    protected String text = "";
    protected String hint = "";
    /**
     * The default label for the first button is resolved from resources at construction time.
     */
    protected String firstButtonText = ResourceUtil.getString(R.string.b6);
    protected String secondButtonText = "";
    /**
     * Only onBackPressed reads this flag, and this class has no setter for it.
     */
    protected boolean cancelable = true;
    protected int inputType = InputType.TYPE_CLASS_TEXT;
    protected EditDialogListener listener;
    /**
     * Holds the adjust bits and the keyboard state bits together; setFullscreen rewrites only the
     * state part.
     */
    protected int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    protected boolean fullscreen = true;
    protected int buttonVisibility = View.VISIBLE;
    Context context;

    public EditDialog(Context context) {
        super(context, R.style.ep);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
    }

    public void setFirstButtonText(String firstButtonText) {
        this.firstButtonText = firstButtonText;
    }
    public void setListener(EditDialogListener listener) {
        this.listener = listener;
    }
    /**
     * Sets the keyboard state of softInputMode: always visible when fullscreen, always hidden
     * otherwise. The earlier state is replaced; the other bits are kept.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;

        // Clearing the state mask first means that calling setFullscreen(true) and then
        // setFullscreen(false) leaves only ALWAYS_HIDDEN set instead of both states ORed together,
        // while ADJUST_RESIZE survives.
        softInputMode &= ~WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        if(fullscreen) {
            softInputMode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        } else {
            softInputMode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        }
    }

    /**
     * The value is applied in onCreate, so it must be set before show(). Returning this allows
     * chained calls.
     */
    public EditDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }
    public void setSecondButtonText(String secondButtonText) {
        this.secondButtonText = secondButtonText;
    }

    /**
     * This applies to the first button only; the second button keeps its layout visibility.
     */
    public EditDialog setButtonVisibility(int buttonVisibility) {
        this.buttonVisibility = buttonVisibility;
        return this;
    }

    protected abstract void onNeutralClick();
    protected abstract void onConfirmClick();

    @Override
    public void onBackPressed() {
        if(cancelable) {
            // Passing the press to super lets the dialog cancel normally, which in turn fires
            // onCancel below.
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jo: {
                // The subclass hook runs before the listener so that any value it stores is
                // already saved when the listener reacts.
                onNeutralClick();
                if(listener != null) {
                    listener.onFirstAction((EditText) findViewById(R.id.jx));
                }
                dismiss();
                // Clearing the listener after dismissing stops a repeated click or a later cancel
                // from reporting to it again.
                listener = null;
                break;
            }

            case R.id.jp: {
                onConfirmClick();
                if(listener != null) {
                    listener.onSecondAction((EditText) findViewById(R.id.jx));
                }
                dismiss();
                listener = null;
                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(fullscreen) {
            // let the dialog take focus so the soft keyboard can be shown
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        setContentView(R.layout.b6);

        // Applied after setContentView so the window uses the mode chosen through setFullscreen.
        getWindow().setSoftInputMode(softInputMode);

        TextView titleView = findViewById(R.id.ji);
        titleView.setText(title);
        // The title view and the jh view are hidden together whenever the title is empty.
        titleView.setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);

        findViewById(R.id.jh).setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);

        EditText editText = findViewById(R.id.jx);
        editText.setHint(hint);
        // Empty preset text is skipped, which leaves the hint showing.
        if(!StringUtil.isEmpty(text)) {
            editText.setText(text);
        }
        editText.setInputType(inputType);
        editText.setFocusable(true);
        editText.requestFocus();

        CalcButton startButton = findViewById(R.id.jo);
        startButton.setText(firstButtonText);
        startButton.setVisibility(buttonVisibility);

        CalcButton nextButton = findViewById(R.id.jp);
        nextButton.setText(secondButtonText);

        findViewById(R.id.jp).setOnClickListener(this);
        findViewById(R.id.jo).setOnClickListener(this);

        // Routes cancels, such as a back press while cancelable is true, to onCancel.
        setOnCancelListener(this);
    }

    public interface EditDialogListener{
        void onCancelled();
        void onFirstAction(EditText input);
        void onSecondAction(EditText input);
    }
}
