/*
 * Shows a title, a message and two labelled buttons. It reports the choice to an optional
 * listener, then dismisses and drops that listener. A back press closes the dialog only when
 * cancelable is true, and the resulting cancel is reported as onDismissed.
 */
package multi.function.scientific.math.calculate.calculator.app.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.util.StringUtil;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.view.CalcButton;

public class MessageDialog extends android.support.v7.app.AppCompatDialog implements DialogInterface.OnCancelListener, View.OnClickListener{
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private boolean cancelable;
    private MessageDialogListener listener;
    /**
     * Set in onCreate, so it is null until the dialog has been created; subclasses can use it
     * afterwards.
     */
    protected View contentView;

    protected MessageDialog(Context context) {
        // Theme id 0 makes the dialog use the default dialog theme of the context.
        super(context, 0);
    }

    @Override
    public void onBackPressed() {
        if(cancelable) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(listener != null) {
            // The callback name differs from the cause: this fires on a cancel, not after a button
            // press, because dismiss() does not invoke the cancel listener.
            listener.onDismissed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jo: {
                if(listener != null) {
                    listener.onPositive();
                }
                dismiss();
                // Dropping the listener after dismiss stops a repeated click from reporting again.
                listener = null;
                break;
            }

            case R.id.jp: {
                if(listener != null) {
                    listener.onNegative();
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
        setContentView(R.layout.b5);

        contentView = findViewById(R.id.h3);

        TextView titleView = findViewById(R.id.ji);
        titleView.setText(title);
        // The title view and the jh view are hidden together when the title is empty.
        titleView.setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);

        findViewById(R.id.jh).setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);

        ((TextView) findViewById(R.id.jw)).setText(message);

        ((CalcButton) findViewById(R.id.jo)).setText(positiveText);
        ((CalcButton) findViewById(R.id.jp)).setText(negativeText);

        findViewById(R.id.jp).setOnClickListener(this);
        findViewById(R.id.jo).setOnClickListener(this);

        // Registered last so that a cancel after creation reaches onCancel.
        setOnCancelListener(this);
    }

    public interface MessageDialogListener{
        void onDismissed();
        void onPositive();
        void onNegative();
    }
}
