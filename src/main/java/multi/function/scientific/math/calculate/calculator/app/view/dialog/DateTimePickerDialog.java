/*
 * A dialog that shows a city record's name and country with a date and time, lets the user edit
 * the date and time through the platform pickers, and reports the result to a callback. onCreate
 * wires the buttons, sets the shared calendar to now in the record's time zone and fills the text
 * views. Each picker writes back into that calendar and refreshes the text. Each of the three
 * action buttons calls its callback method once, dismisses, and drops the listener.
 */
package multi.function.scientific.math.calculate.calculator.app.view.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.ConfigRecord;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;

/**
 * setCityTime must be called before the dialog is first shown, because onCreate reads
 * cityTime.timeZoneId and refreshDisplay reads city and country.
 */
public class DateTimePickerDialog extends AppCompatDialog implements DialogInterface.OnCancelListener, View.OnClickListener {

    private DateTimeCallback listener;

    private ConfigRecord cityTime;
    Context context;

    /**
     * The one calendar that both pickers read from and write to; its fields are the wall-clock
     * values shown in the dialog.
     */
    private Calendar calendar = Calendar.getInstance();

    public DateTimePickerDialog(Context context) {
        super(context, R.style.ep);
        // The transparent window background leaves only what the layout itself draws visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.context = context;
    }

    public void setCityTime(ConfigRecord cityTime) {
        this.cityTime = cityTime;
    }

    public void setListener(DateTimeCallback listener) {
        this.listener = listener;
    }

    /**
     * The views are looked up by id, so this only works after onCreate has set the content view.
     * It runs after each picker change.
     */
    public void refreshDisplay() {
        ((TextView) findViewById(R.id.ii)).setText(cityTime.city);
        ((TextView) findViewById(R.id.k_)).setText(cityTime.country);
        ((TextView) findViewById(R.id.fb)).setText(DateUtils.localeDateFormat
                .format(calendar.getTime()));
        ((TextView) findViewById(R.id.em)).setText(DateUtils.timeFormat
                .format(calendar.getTime()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only cancellation, such as the back press, reaches here; dismiss() from the buttons does
        // not fire the cancel listener.
        if (listener != null)
            listener.onCancelled();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ka:
                if (listener != null)
                    listener.onRemove();
                dismiss();
                // Clearing the listener means a later cancel reports nothing unless setListener is
                // called again.
                listener = null;
                break;
            case R.id.k3:
                if (listener != null)
                    listener.onClear();

                dismiss();
                listener = null;
                break;
            case R.id.k4:
                if (listener != null)
                    listener.onConfirmed(TimeZone.getTimeZone(cityTime.timeZoneId),
                            calendar.getTime());

                dismiss();
                listener = null;
                break;
            case R.id.fb:
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                // Both Calendar.MONTH and DatePickerDialog count months from zero, so March is 2
                // on both sides and no offset is needed.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        context, R.style.h3,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(final DatePicker view,
                                                  final int year, final int monthOfYear,
                                                  final int dayOfMonth) {
                                // set(year, month, day) leaves the hour and minute alone, so a
                                // time already picked survives a date change.
                                calendar.set(year, monthOfYear, dayOfMonth);

                                refreshDisplay();
                            }

                        }, year, monthOfYear, dayOfMonth);
                datePickerDialog.show();
                break;
            case R.id.em:
                // The picker runs in 24-hour mode, so it starts from the hour of the day
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                        R.style.h3, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hours,
                                          int minutes) {
                        // The date fields are written back unchanged and only the hour and minute
                        // change; seconds are kept. Example: 3 March 14:05:37, pick 9:30, result 3
                        // March 09:30:37.
                        calendar.set(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH), hours,
                                minutes);
                        refreshDisplay();
                    }

                }, hour, minute, true);
                timePickerDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.b_);

        findViewById(R.id.ka).setOnClickListener(this);
        findViewById(R.id.k3).setOnClickListener(this);
        findViewById(R.id.k4).setOnClickListener(this);
        findViewById(R.id.fb).setOnClickListener(this);
        findViewById(R.id.em).setOnClickListener(this);
        // A cancel reports onCancelled to the listener.
        setOnCancelListener(this);

        // Start from the current time shown in the record's time zone
        calendar.setTime(DateUtils.convertNowTimeZone(
                TimeZone.getDefault(), TimeZone.getTimeZone(cityTime.timeZoneId)));
        refreshDisplay();
    }

    /**
     * onConfirmed receives the record's zone and the edited instant from the shared calendar.
     */
    public interface DateTimeCallback {
        public void onCancelled();

        public void onConfirmed(TimeZone gmt, Date time);

        public void onClear();

        public void onRemove();
    }

}
