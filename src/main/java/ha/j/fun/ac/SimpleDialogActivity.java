/*
 * Shows a fixed one-message dialog whose single button finishes the screen through
 * finishWithAction with the close menu key; onCreate sets the layout, the type code 5 and the
 * inherited frame and root views, then labels the texts.
 */
package ha.j.fun.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ha.j.fun.config.MenuKey;
import ha.j.fun.internal.base.BaseAdActivity;
import ha.j.fun.internal.res.ResourceHelper;

import multi.function.scientific.calculate.photomath.calculator.R;

public class SimpleDialogActivity extends BaseAdActivity implements View.OnClickListener {
    private void setupButtons() {
        // The button given the listener here is also the one labelled below, and it is the only id
        // onClick acts on.
        setClickListeners(new int[]{R.id.kt}, this);
        findView(TextView.class, R.id.ks).setText(ResourceHelper.getString(this, R.string.j6));
        findView(TextView.class, R.id.kt).setText(ResourceHelper.getString(this, R.string.c4));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.kt) {
            finishWithAction(this, MenuKey.M_CLOSE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf);
        this.type = 5;
        this.contentFrame = findViewById(R.id.iz);
        this.rootLayout = findViewById(R.id.kr);
        setupButtons();
    }
}
