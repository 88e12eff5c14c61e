package com.amazonaws.retry.clock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import multi.function.scientific.calculate.photomath.calculator.R;

/**
 * Asks whether to turn the charging clock off; the listener hears the answer.
 */
public class ClockOffDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private OnGenericDialogListener listener;

    public ClockOffDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.clock_off_question));
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), this);
    }

    public void setListener(OnGenericDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener a click only closes the dialog.
        if (listener == null) {
            return;
        }
        if (which == BUTTON_POSITIVE) {
            listener.onConfirmed();
        } else {
            listener.onCancelled();
        }
    }

    public interface OnGenericDialogListener {
        void onConfirmed();

        void onCancelled();
    }
}
