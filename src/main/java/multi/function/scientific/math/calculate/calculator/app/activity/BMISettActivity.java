package multi.function.scientific.math.calculate.calculator.app.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import base.activity.BaseActivity;
import base.util.NumberFormatUtil;
import base.util.ResourceUtil;
import base.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.EditDialog;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.MultiModeInputDialog;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.PairInputDialog;

public class BMISettActivity extends BaseActivity implements View.OnClickListener {

    private PairInputDialog heightDialog;
    private MultiModeInputDialog targetWeightDialog;

    private Dialog heightUnitDialog;
    private Dialog weightUnitDialog;

    private List<Integer> heightUnitOptions = new ArrayList();
    private List<Integer> weightUnitOptions = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        initViews();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshValues();
    }

    private void showWeightUnitDialog() {
        if (this.isFinishing() || (this.weightUnitDialog != null && this.weightUnitDialog.isShowing())) {
            return;
        }

        this.weightUnitDialog = new Dialog(this, R.style.jf);
        View contentView = View.inflate(this, R.layout.cc, null);
        contentView.findViewById(R.id.pc).setVisibility(View.GONE);

        this.weightUnitDialog.setCanceledOnTouchOutside(true);
        this.weightUnitDialog.setContentView(contentView);

        ListView weightUnitList = contentView.findViewById(R.id.gr);

        final OptionAdapter adpter = new OptionAdapter(this.weightUnitOptions, true);
        weightUnitList.setAdapter(adpter);
        weightUnitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BMISettActivity.this.weightUnitDialog.dismiss();
                SharedPrefs.putInt(PrefKeys.weightUnitKey, BMISettActivity.this.weightUnitOptions.get(position)
                        .intValue());
                SharedPrefs.putInt(PrefKeys.weightUnitKey, position);
                adpter.notifyDataSetChanged();
                refreshValues();
            }
        });

        this.weightUnitDialog.show();
    }

    private void initViews() {
        setTitleText(R.string.c6);
        ScreenUtil.adjustLayoutForStatusBar(BMISettActivity.this, (RelativeLayout) findViewById(R.id.ek));

        this.weightUnitOptions.add(Integer.valueOf(0));
        this.weightUnitOptions.add(Integer.valueOf(1));
        this.weightUnitOptions.add(Integer.valueOf(2));

        this.heightUnitOptions.add(Integer.valueOf(0));
        this.heightUnitOptions.add(Integer.valueOf(1));

        findView(ImageView.class, R.id.eo).setImageResource(
                BmiUtils.isReminderOn() ? R.drawable.gm : R.drawable.gl);
    }

    private void showHeightUnitDialog() {
        if (this.isFinishing() || (this.heightUnitDialog != null && this.heightUnitDialog.isShowing())) {
            return;
        }

        this.heightUnitDialog = new Dialog(this, R.style.jf);
        View contentView = View.inflate(this, R.layout.cc, null);
        contentView.findViewById(R.id.pc).setVisibility(View.GONE);

        this.heightUnitDialog.setCanceledOnTouchOutside(true);
        this.heightUnitDialog.setContentView(contentView);

        ListView heightUnitList = contentView.findViewById(R.id.gr);

        final OptionAdapter adpter = new OptionAdapter(this.heightUnitOptions, false);
        heightUnitList.setAdapter(adpter);
        heightUnitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BMISettActivity.this.heightUnitDialog.dismiss();
                SharedPrefs.putInt(PrefKeys.heightUnitKey, BMISettActivity.this.heightUnitOptions.get(position)
                        .intValue());
                SharedPrefs.putInt(PrefKeys.heightUnitKey, position);
                adpter.notifyDataSetChanged();
                refreshValues();
            }
        });

        this.heightUnitDialog.show();
    }

    private void setClickListeners() {
        setOnClickForIds(new int[]{
                        R.id.el,
                        R.id.ep,
                        R.id.ey,
                        R.id.ew,
                        R.id.f5,
                        R.id.eo,
                        R.id.en},
                this
        );
    }

    private void refreshValues() {
        findView(TextView.class, R.id.f1).setText(BmiUtils.getHeightUnitLabel());
        findView(TextView.class, R.id.es).setText(BmiUtils.getWeightUnitLabel());
        findView(TextView.class, R.id.f6).setText(BmiUtils.getHeightUnitLabel());
        findView(TextView.class, R.id.ex).setText(BmiUtils.getWeightUnitLabel());

        double height = BmiUtils.getStoredHeight(0.0f);
        double weight = BmiUtils.getTargetWeight(0.0f);
        int weightUnit = SharedPrefs.getInt(PrefKeys.weightUnitKey, 0);
        if (weightUnit == 0) {
            findViewById(R.id.eq).setVisibility(View.VISIBLE);
            findViewById(R.id.et).setVisibility(View.GONE);
            findView(TextView.class, R.id.er).setText(NumberFormatUtil.formatDecimals(weight, 1));
        } else if (weightUnit == 1) {
            findViewById(R.id.eq).setVisibility(View.VISIBLE);
            findViewById(R.id.et).setVisibility(View.GONE);
            findView(TextView.class, R.id.er).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToPounds(weight), 1));
        } else if (weightUnit == 2) {
            findViewById(R.id.eq).setVisibility(View.GONE);
            findViewById(R.id.et).setVisibility(View.VISIBLE);
            findView(TextView.class, R.id.eu).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToStones(weight), 1));
            findView(TextView.class, R.id.ev).setText(NumberFormatUtil.formatDecimals(BmiUtils.poundsRemainder(weight), 1));
        }

        int heightUnit = SharedPrefs.getInt(PrefKeys.heightUnitKey, 0);

        if (heightUnit == 0) {
            findViewById(R.id.ez).setVisibility(View.VISIBLE);
            findViewById(R.id.f2).setVisibility(View.GONE);
            findView(TextView.class, R.id.f0).setText(NumberFormatUtil.formatDecimals(BmiUtils.metersToCm(height), 1));
        } else if (heightUnit == 1) {
            findViewById(R.id.ez).setVisibility(View.GONE);
            findViewById(R.id.f2).setVisibility(View.VISIBLE);
            findView(TextView.class, R.id.f3).setText(NumberFormatUtil.formatDecimals(BmiUtils.metersToFeet(height), 1));
            findView(TextView.class, R.id.f4).setText(NumberFormatUtil.formatDecimals(BmiUtils.inchesRemainder(height), 1));
        }

        final long alarmTime = BmiUtils.nextAlarmTime();

        findView(TextView.class, R.id.em).setText(DateUtils.formatTime(alarmTime));
    }

    @Override
    protected void onExit(boolean confirmed) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.el:
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(BmiUtils.nextAlarmTime());
                int startHour = calendar.get(Calendar.HOUR_OF_DAY);
                int startMinute = calendar.get(Calendar.MINUTE);

                TimePickerDialog dialog = new TimePickerDialog(this, R.style.h3, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                                .get(Calendar.DAY_OF_MONTH), hourOfDay, minute);

                        long alarmTime = calendar.getTimeInMillis();

                        BmiUtils.saveAlarmTime(alarmTime);
                        refreshValues();

                        BmiUtils.cancelReminder();
                        BmiUtils.scheduleReminder(hourOfDay, minute);
                    }
                }, startHour, startMinute, true);

                dialog.show();
                break;

            case R.id.ep:
                if (!isFinishing() && targetWeightDialog == null) {
                    targetWeightDialog = new MultiModeInputDialog(this);

                    targetWeightDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    targetWeightDialog.setFirstButtonText(ResourceUtil.getString(R.string.b6));
                    targetWeightDialog.setButtonVisibility(View.INVISIBLE);
                    targetWeightDialog.setFullscreen(true);

                    targetWeightDialog.setSecondButtonText(ResourceUtil.getString(R.string.ch));
                    targetWeightDialog.setListener(new EditDialog.EditDialogListener() {
                        @Override
                        public void onCancelled() {
                            targetWeightDialog = null;
                        }

                        @Override
                        public void onFirstAction(EditText editText) {
                            targetWeightDialog = null;
                        }

                        @Override
                        public void onSecondAction(EditText editText) {
                            targetWeightDialog.dismiss();
                            targetWeightDialog = null;
                            refreshValues();
                        }
                    });

                    targetWeightDialog.setCanceledOnTouchOutside(true);
                    targetWeightDialog.show();
                }
                break;

            case R.id.ew:
                showWeightUnitDialog();
                break;
            case R.id.ey:
                if (!isFinishing() && heightDialog == null) {
                    this.heightDialog = new PairInputDialog(this);

                    this.heightDialog.setInputType(InputType.TYPE_CLASS_NUMBER |
                            InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    this.heightDialog.setFirstButtonText(ResourceUtil.getString(R.string.b6));
                    this.heightDialog.setFullscreen(true);

                    this.heightDialog.setButtonVisibility(View.INVISIBLE);
                    this.heightDialog.setSecondButtonText(ResourceUtil.getString(R.string.ch));
                    this.heightDialog.setListener(new EditDialog.EditDialogListener() {
                        @Override
                        public void onCancelled() {
                            heightDialog = null;
                        }

                        @Override
                        public void onFirstAction(EditText editText) {
                            heightDialog = null;
                        }

                        @Override
                        public void onSecondAction(EditText editText) {
                            heightDialog.dismiss();
                            heightDialog = null;
                            refreshValues();
                        }
                    });

                    this.heightDialog.setCanceledOnTouchOutside(true);
                    this.heightDialog.show();
                }
                break;

            case R.id.f5:
                showHeightUnitDialog();
                break;
            case R.id.eo:
                if (!BmiUtils.isReminderOn()) {
                    BmiUtils.scheduleNextReminder();
                } else {
                    BmiUtils.cancelReminder();
                }

                BmiUtils.toggleReminder();

                findView(ImageView.class, R.id.eo).setImageResource(
                        BmiUtils.isReminderOn() ? R.drawable.gm : R.drawable.gl);
                break;

            case R.id.en:
                if (!BmiUtils.isReminderOn()) {
                    BmiUtils.scheduleNextReminder();

                    BmiUtils.toggleReminder();
                    findView(ImageView.class, R.id.eo).setImageResource(R.drawable.gm);
                }
                break;

            default:
                break;
        }
    }

    class OptionAdapter extends BaseAdapter {
        private List<Integer> options = new ArrayList();
        private boolean useWeightLabels = true;

        public OptionAdapter(List<Integer> options, boolean useWeightLabels) {
            this.options = options;
            this.useWeightLabels = useWeightLabels;
        }

        @Override
        public int getCount() {
            return this.options.size();
        }

        @Override
        public Object getItem(int position) {
            return this.options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = View.inflate(BMISettActivity.this, R.layout.cd, null);
            ((TextView) view.findViewById(R.id.ii))
                    .setText(this.useWeightLabels ? BmiUtils.getWeightUnitLabel(this.options.get(position)
                            .intValue()) : BmiUtils.getHeightUnitLabel(this.options.get(position)
                            .intValue()));

            ImageView checkIcon = view.findViewById(R.id.pd);

            // The currently stored option gets the checked icon
            if (this.useWeightLabels) {
                if (SharedPrefs.getInt(PrefKeys.weightUnitKey, 0) == this.options.get(position).intValue()) {
                    checkIcon.setImageResource(R.drawable.gi);
                } else {
                    checkIcon.setImageResource(R.drawable.gb);
                }

            } else if (SharedPrefs.getInt(PrefKeys.heightUnitKey, 0) == this.options.get(position)
                    .intValue()) {
                checkIcon.setImageResource(R.drawable.gi);
            } else {
                checkIcon.setImageResource(R.drawable.gb);
            }

            return view;
        }
    }
}
