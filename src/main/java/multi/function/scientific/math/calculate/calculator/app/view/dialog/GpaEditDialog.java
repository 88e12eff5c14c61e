/*
 * Edits or creates one Sample record through four text fields and stores it with the DAO from the
 * application's session. If a record is set before show(), onCreate copies its label, min, max and
 * unit into the fields and reveals the k2 button, which reports deletion. Without a record the
 * form starts blank and a new Sample is saved. Every handled click ends in dismiss(), except a
 * save rejected by validation, which returns early and keeps the dialog open. A back press first
 * asks the listener whether to stay open.
 */
package multi.function.scientific.math.calculate.calculator.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import base.util.ResourceUtil;
import base.util.StringUtil;
import com.amazonaws.retry.utils.NumberUtil;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.gen.GPADataDao;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Sample;

public class GpaEditDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener{
    /**
     * A null record puts the dialog in create mode; a non-null record is updated in place.
     */
    private Sample record;
    private GpaDialogListener listener;

    public GpaEditDialog(Context context) {
        super(context, R.style.ep);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Must run after setContentView, since it looks up the inflated fields.
     */
    protected void fillFields() {
        if(record != null) {
            ((EditText) findViewById(R.id.jy)).setText(record.getLabel());
            ((EditText) findViewById(R.id.jz)).setText(""+record.getMinValue());
            ((EditText) findViewById(R.id.k0)).setText(""+record.getMaxValue());
            // An empty unit leaves the unit field as the layout defines it.
            if(!StringUtil.isEmpty(record.getUnit())) {
                ((EditText) findViewById(R.id.k1)).setText(record.getUnit());
            }

            findViewById(R.id.k2).setVisibility(View.VISIBLE);
        }
    }

    public void setRecord(Sample record) {
        this.record = record;
    }
    public void setListener(GpaDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // When the listener returns true the dialog stays open. With no listener, or a false
        // result, it closes and the listener is dropped.
        if(listener == null || !listener.onBeforeDismiss()) {
            dismiss();
            listener = null;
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
            case R.id.k4: {
                String title = ((EditText) findViewById(R.id.jy)).getText().toString();
                String minValue = ((EditText) findViewById(R.id.jz)).getText().toString();
                String maxValue = ((EditText) findViewById(R.id.k0)).getText().toString();
                String unit = ((EditText) findViewById(R.id.k1)).getText().toString();

                // Fields are checked in order (title, then min, then max), so only the first empty
                // field's message is shown. The unit field is optional.
                if(StringUtil.isEmpty(title)) {
                    Toast.makeText(ApplicationEx.getInstance(), ResourceUtil.getString(R.string.bw), Toast.LENGTH_SHORT).show();
                    // Returning here skips the dismiss() at the end, so the user can correct the
                    // input.
                    return;
                } else if(StringUtil.isEmpty(minValue)) {
                    Toast.makeText(ApplicationEx.getInstance(), ResourceUtil.getString(R.string.bx), Toast.LENGTH_SHORT).show();
                    return;
                } else if(StringUtil.isEmpty(maxValue)) {
                    Toast.makeText(ApplicationEx.getInstance(), ResourceUtil.getString(R.string.bu), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    GPADataDao dao = ApplicationEx.getInstance().getDaoSession().getGpaDataDao();
                    // The existing object is mutated and written with insertOrReplace, and that
                    // same instance is passed to onSaved.
                    if(record != null) {
                        record.label = title;
                        record.minValue = NumberUtil.parseDouble(minValue);
                        record.unit = unit;
                        record.maxValue = NumberUtil.parseDouble(maxValue);
                        dao.insertOrReplace(record);

                        if(listener != null) {
                            listener.onSaved(record);
                        }
                    } else {
                        Sample newRecord = new Sample();
                        newRecord.label = title;
                        newRecord.minValue = NumberUtil.parseDouble(minValue);
                        newRecord.unit = unit;
                        newRecord.maxValue = NumberUtil.parseDouble(maxValue);
                        // A new Sample is written with save, and the new instance is handed to
                        // onSaved.
                        dao.save(newRecord);

                        if(listener != null) {
                            listener.onSaved(newRecord);
                        }
                    }

                    // Dropping the listener stops any later callback from reaching it after a
                    // successful save.
                    listener = null;
                }
                break;
            }

            // This branch only notifies the listener; this dialog itself makes no DAO call to
            // remove the record.
            case R.id.k2: {
                if(listener != null) {
                    listener.onDeleted();
                }
                listener = null;
                break;
            }

            case R.id.k3: {
                if(listener != null) {
                    // The listener is notified directly here, because the dismiss() below does not
                    // fire onCancel.
                    listener.onCancelled();
                }
                listener = null;
                break;
            }

        }
        // Reached after every branch except a failed validation.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b7);

        findViewById(R.id.k4).setOnClickListener(this);
        findViewById(R.id.k3).setOnClickListener(this);
        findViewById(R.id.k2).setOnClickListener(this);

        setOnCancelListener(this);

        // Runs last so that the fields and the k2 button already exist.
        fillFields();
    }

    public interface GpaDialogListener{
        void onCancelled();
        void onSaved(Sample newRecord);

        void onDeleted();

        boolean onBeforeDismiss();
    }
}
