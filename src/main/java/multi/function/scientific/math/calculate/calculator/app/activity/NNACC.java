package multi.function.scientific.math.calculate.calculator.app.activity;

import android.app.Activity;
import android.os.Bundle;

import base.task.TaskRunner;

import multi.function.scientific.math.calculate.calculator.app.helpers.LongHolder;

import org.greenrobot.eventbus.EventBus;

public class NNACC extends Activity {

    private void postTimestampAndFinish() {
        long tsp = getIntent().getLongExtra("tsp", 0L);
        if (tsp > 0L) {
            LongHolder holder = new LongHolder();
            holder.value = tsp;
            EventBus.getDefault().post(holder);
            TaskRunner.postDelayed(1000L, new Runnable() {
                @Override
                public void run() {
                    NNACC.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        postTimestampAndFinish();
    }
}
