/*
 * Shows a two-button prompt whose three texts depend on the "is_open" extra, with the "name" extra
 * formatted into the first line. One button closes the screen. The other tries to open the system
 * Bluetooth settings and then finishes with the ad menu key. onPause stamps the current time into
 * the EventDispatcher's last event time on every pause.
 */
package ha.j.fun.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ha.j.fun.dispatch.EventDispatcher;
import ha.j.fun.config.MenuKey;
import ha.j.fun.internal.base.BaseAdActivity;
import ha.j.fun.internal.res.ResourceHelper;

import multi.function.scientific.calculate.photomath.calculator.R;

public class PermissionPromptActivity extends BaseAdActivity implements View.OnClickListener {
    private void setupViews() {
        View container = findViewById(R.id.it);
        container.setBackgroundResource(R.color.i);
        View contentBg = findViewById(R.id.vj);
        contentBg.setBackgroundResource(R.drawable.cy);
        String deviceName = getIntent().getStringExtra("name");
        boolean bluetoothOn = getIntent().getBooleanExtra("is_open", false);
        // Both branches set the same three views; they differ only in which string resources they
        // use.
        if (bluetoothOn) {
            findView(TextView.class, R.id.vl).setText(String.format(ResourceHelper.getString(this, R.string.f5), deviceName));
            findView(TextView.class, R.id.vk).setText(ResourceHelper.getString(this, R.string.f8));
            findView(TextView.class, R.id.vm).setText(ResourceHelper.getString(this, R.string.ft));
        } else {
            findView(TextView.class, R.id.vl).setText(String.format(ResourceHelper.getString(this, R.string.f6), deviceName));
            findView(TextView.class, R.id.vk).setText(ResourceHelper.getString(this, R.string.f7));
            findView(TextView.class, R.id.vm).setText(ResourceHelper.getString(this, R.string.fp));
        }
        // The text colour and the close label are the same in both states, so they are set once
        // after the branch.
        findView(TextView.class, R.id.vm).setTextColor(ResourceHelper.getColor(this, R.color.bj));
        findView(TextView.class, R.id.vn).setTextColor(ResourceHelper.getColor(this, R.color.bj));
        findView(TextView.class, R.id.vn).setText(ResourceHelper.getString(this, R.string.c4));
        setClickListeners(new int[]{R.id.vm, R.id.vn}, this);
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        if (btnId == R.id.vn) {
            finishWithAction(this, MenuKey.M_CLOSE);
        } else if (btnId == R.id.vm) {
            try {
                // Any failure to start the settings screen is swallowed, so finishWithAction below
                // still runs; FLAG_ACTIVITY_NEW_TASK starts the settings screen as a new task.
                Intent intent = new Intent();
                intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Throwable th) {
            }
            finishWithAction(this, MenuKey.M_AD);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds);
        // Fixed type code for this prompt, set before the inherited frame and root fields are
        // assigned.
        this.type = 3;
        this.contentFrame = findViewById(R.id.iz);
        this.rootLayout = findViewById(R.id.it);
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on each pause, including when the settings screen opens over this one or when the
        // screen finishes.
        EventDispatcher.getInstance().setLastEventTime(System.currentTimeMillis());
    }
}
