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

    private PairInputDialog weightInputDialog;
    private MultiModeInputDialog heightInputDialog;

    private Dialog weightUnitDialog;
    private Dialog bmiTypeDialog;

    private List<Integer> weightUnitOptions = new ArrayList();
    private List<Integer> bmiTypeOptions = new ArrayList();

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

    private void showBmiTypeDialog() {
        if (this.isFinishing() || (this.bmiTypeDialog != null && this.bmiTypeDialog.isShowing())) {
            return;
        }

        this.bmiTypeDialog = new Dialog(this, R.style.jf);
        View contentView = View.inflate(this, R.layout.cc, null);
        contentView.findViewById(R.id.pc).setVisibility(View.GONE);

        this.bmiTypeDialog.setCanceledOnTouchOutside(true);
        this.bmiTypeDialog.setContentView(contentView);

        ListView bmiTypeList = (ListView) contentView.findViewById(R.id.gr);

        final OptionAdapter adpter = new OptionAdapter(this.bmiTypeOptions, true);
        bmiTypeList.setAdapter(adpter);
        bmiTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BMISettActivity.this.bmiTypeDialog.dismiss();
                SharedPrefs.putInt(PrefKeys.heightUnitKey, ((Integer) BMISettActivity.this.bmiTypeOptions.get(position))
                        .intValue());
                SharedPrefs.putInt(PrefKeys.heightUnitKey, position);
                adpter.notifyDataSetChanged();
                refreshValues();
            }
        });

        this.bmiTypeDialog.show();
    }

    private void initViews() {
        setTitleText(R.string.c6);
        ScreenUtil.adjustLayoutForStatusBar(BMISettActivity.this, (RelativeLayout) findViewById(R.id.ek));

        this.bmiTypeOptions.add(Integer.valueOf(0));
        this.bmiTypeOptions.add(Integer.valueOf(1));
        this.bmiTypeOptions.add(Integer.valueOf(2));

        this.weightUnitOptions.add(Integer.valueOf(0));
        this.weightUnitOptions.add(Integer.valueOf(1));

        findView(ImageView.class, R.id.eo).setImageResource(
                BmiUtils.isReminderOn() ? R.drawable.gm : R.drawable.gl);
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

        ListView weightUnitList = (ListView) contentView.findViewById(R.id.gr);

        final OptionAdapter adpter = new OptionAdapter(this.weightUnitOptions, false);
        weightUnitList.setAdapter(adpter);
        weightUnitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BMISettActivity.this.weightUnitDialog.dismiss();
                SharedPrefs.putInt(PrefKeys.genderKey, ((Integer) BMISettActivity.this.weightUnitOptions.get(position))
                        .intValue());
                SharedPrefs.putInt(PrefKeys.genderKey, position);
                adpter.notifyDataSetChanged();
                refreshValues();
            }
        });

        this.weightUnitDialog.show();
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
        int heightType = SharedPrefs.getInt(PrefKeys.heightUnitKey, 0);
        if (heightType == 0) {
            findViewById(R.id.eq).setVisibility(View.VISIBLE);
            findViewById(R.id.et).setVisibility(View.GONE);
            findView(TextView.class, R.id.er).setText(NumberFormatUtil.formatDecimals(weight, 1));
        } else if (heightType == 1) {
            findViewById(R.id.eq).setVisibility(View.VISIBLE);
            findViewById(R.id.et).setVisibility(View.GONE);
            findView(TextView.class, R.id.er).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToPounds(weight), 1));
        } else if (heightType == 2) {
            findViewById(R.id.eq).setVisibility(View.GONE);
            findViewById(R.id.et).setVisibility(View.VISIBLE);
            findView(TextView.class, R.id.eu).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToStones(weight), 1));
            findView(TextView.class, R.id.ev).setText(NumberFormatUtil.formatDecimals(BmiUtils.poundsRemainder(weight), 1));
        }

        int weightType = SharedPrefs.getInt(PrefKeys.genderKey, 0);

        if (weightType == 0) {
            findViewById(R.id.ez).setVisibility(View.VISIBLE);
            findViewById(R.id.f2).setVisibility(View.GONE);
            findView(TextView.class, R.id.f0).setText(NumberFormatUtil.formatDecimals(BmiUtils.metersToCm(height), 1));
        } else if (weightType == 1) {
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
                final Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(BmiUtils.nextAlarmTime());
                int startHour = calendar2.get(Calendar.HOUR_OF_DAY);
                int startMinute = calendar2.get(Calendar.MINUTE);

                TimePickerDialog dialog = new TimePickerDialog(this, R.style.h3, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2
                                .get(Calendar.DAY_OF_MONTH), hourOfDay, minute);

                        long alarmTime = calendar2.getTimeInMillis();

                        BmiUtils.saveAlarmTime(alarmTime);
                        refreshValues();

                        BmiUtils.cancelReminder();
                        BmiUtils.scheduleReminder(hourOfDay, minute);
                    }
                }, startHour, startMinute, true);

                dialog.show();
                break;

            case R.id.ep:
                if (!isFinishing() && heightInputDialog == null) {
                    heightInputDialog = new MultiModeInputDialog(this);

                    heightInputDialog.setInputType2(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    heightInputDialog.setFirstButtonText(ResourceUtil.getString2(R.string.b6));
                    heightInputDialog.setButtonVisibility(4);
                    heightInputDialog.setFullscreen(true);

                    heightInputDialog.setSecondButtonText(ResourceUtil.getString2(R.string.ch));
                    heightInputDialog.setListener(new EditDialog.EditDialogListener() {
                        @Override
                        public void onCancelled() {
                            heightInputDialog = null;
                        }

                        @Override
                        public void onFirstAction(EditText editText) {
                            heightInputDialog = null;
                        }

                        @Override
                        public void onSecondAction(EditText editText) {
                            heightInputDialog.dismiss();
                            heightInputDialog = null;
                            refreshValues();
                        }
                    });

                    heightInputDialog.setCanceledOnTouchOutside(true);
                    heightInputDialog.show();
                }
                break;

            case R.id.ew:
                showBmiTypeDialog();
                break;
            case R.id.ey:
                if (!isFinishing() && weightInputDialog == null) {
                    this.weightInputDialog = new PairInputDialog(this);

                    this.weightInputDialog.setInputType2(InputType.TYPE_CLASS_NUMBER |
                            InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    this.weightInputDialog.setFirstButtonText(ResourceUtil.getString2(R.string.b6));
                    this.weightInputDialog.setFullscreen(true);

                    this.weightInputDialog.setButtonVisibility(4);
                    this.weightInputDialog.setSecondButtonText(ResourceUtil.getString2(R.string.ch));
                    this.weightInputDialog.setListener(new EditDialog.EditDialogListener() {
                        @Override
                        public void onCancelled() {
                            weightInputDialog = null;
                        }

                        @Override
                        public void onFirstAction(EditText editText) {
                            weightInputDialog = null;
                        }

                        @Override
                        public void onSecondAction(EditText editText) {
                            weightInputDialog.dismiss();
                            weightInputDialog = null;
                            refreshValues();
                        }
                    });

                    this.weightInputDialog.setCanceledOnTouchOutside(true);
                    this.weightInputDialog.show();
                }
                break;

            case R.id.f5:
                showWeightUnitDialog();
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
        private boolean useBmiLabels = true;

        public OptionAdapter(List<Integer> options, boolean useBmiLabels) {
            this.options = options;
            this.useBmiLabels = useBmiLabels;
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
                    .setText(this.useBmiLabels ? BmiUtils.getWeightUnitLabel(((Integer) this.options.get(position))
                            .intValue()) : BmiUtils.getHeightUnitLabel(((Integer) this.options.get(position))
                            .intValue()));

            ImageView checkIcon = (ImageView) view.findViewById(R.id.pd);

            // The currently stored option gets the checked icon
            if (this.useBmiLabels) {
                if (SharedPrefs.getInt(PrefKeys.heightUnitKey, 0) == ((Integer) this.options.get(position)).intValue()) {
                    checkIcon.setImageResource(R.drawable.gi);
                } else {
                    checkIcon.setImageResource(R.drawable.gb);
                }

            } else if (SharedPrefs.getInt(PrefKeys.genderKey, 0) == ((Integer) this.options.get(position))
                    .intValue()) {
                checkIcon.setImageResource(R.drawable.gi);
            } else {
                checkIcon.setImageResource(R.drawable.gb);
            }

            return view;
        }
    }
}
