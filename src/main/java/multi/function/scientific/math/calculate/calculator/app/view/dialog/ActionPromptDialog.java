/*
 * Shows a two-choice prompt with a transparent window background. onCreate wires three views to
 * one click handler: two of them report the primary choice and one reports the secondary choice to
 * an optional listener. Every handled click then closes the dialog. With no listener set, a click
 * only dismisses.
 */
package multi.function.scientific.math.calculate.calculator.app.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import multi.function.scientific.calculate.photomath.calculator.R;

public class ActionPromptDialog extends AlertDialog implements View.OnClickListener{

    private ActionListener listener;

    public ActionPromptDialog(Context context) {
        super(context, R.style.cp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.jg);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The case for me has no body of its own, so it falls through to mf and both views
            // trigger the primary action.
            case R.id.me:
            case R.id.mf: {
                if(listener != null) {
                    listener.onPrimary();
                }
                // Dismissal happens whether or not a listener is set, so the prompt never stays
                // open after a handled click.
                dismiss();
                break;
            }

            case R.id.mg: {
                if(listener != null) {
                    listener.onSecondary();
                }
                dismiss();
                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.br);

        // Listeners can only be attached after setContentView, because findViewById finds nothing
        // before the layout is inflated.
        findViewById(R.id.mg).setOnClickListener(this);
        findViewById(R.id.mf).setOnClickListener(this);
        findViewById(R.id.me).setOnClickListener(this);
    }

    public interface ActionListener{
        void onPrimary();
        void onSecondary();
    }
}
