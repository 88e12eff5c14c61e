package multi.function.scientific.math.calculate.calculator.app.activity;

import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.activity.BaseActivity;
import base.task.TaskRunner;
import base.util.ActivityUtil;
import base.util.NumberFormatUtil;
import base.util.ResourceUtil;
import base.util.ScreenUtil;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import java.util.ArrayList;
import java.util.List;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.SampleRecord;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.core.LineChart;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.draw.marker.OutlineMarker;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.axis.AxisRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.axis.GridRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartData;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartSeries;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.ChartUtils;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.style.SeriesStyle;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.tooltip.ChartMarkerView;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.ChartConfig;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.line.LineChartRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.draw.line.solid.LineRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.draw.line.reference.ReferenceLine;

public class BMIWeightActivity extends BaseActivity implements View.OnClickListener {

    private LineChart weightChart;
    private List<SampleRecord> records = new ArrayList<>();

    /**
     * 设置变化值显示
     * 正数显示向上箭头，负数显示向下箭头，并带上单位
     *
     * @param value 变化值
     */
    private void showChangeDelta(double value) {
        // 0 - 隐藏Icon，显示0
        if (value == 0) {
            findViewById(R.id.fo).setVisibility(View.INVISIBLE);
            findView(TextView.class, R.id.fq).setText(NumberFormatUtil.formatInt(0));
        } else {
            findViewById(R.id.fo).setVisibility(View.VISIBLE);
            // 正数箭头向上，负数箭头向下
            findView(ImageView.class, R.id.fo).setImageResource(value > 0 ? R.drawable.gf : R.drawable.ge);
            findView(TextView.class, R.id.fq).setText(NumberFormatUtil.formatDecimals(Math.abs(value), 1));
        }
        // 取绝对值，方便显示
        value = Math.abs(value);
        int type = SharedPrefs.getInt(PrefKeys.weightUnitKey, 0);
        // 根据单位显示不同数值和文案：【公制】 Kg ｜ 【英制】 磅 ｜ 【英制】 Stones:Pounds
        if (type == 0) {
            findViewById(R.id.fp).setVisibility(View.VISIBLE);
            findViewById(R.id.fs).setVisibility(View.GONE);
            findView(TextView.class, R.id.fq).setText(NumberFormatUtil.formatDecimals(value, 1));
            findView(TextView.class, R.id.fr).setText(R.string.gf);
        } else if (type == 1) {
            findViewById(R.id.fp).setVisibility(View.VISIBLE);
            findViewById(R.id.fs).setVisibility(View.GONE);
            findView(TextView.class, R.id.fq).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToPounds(value), 1));
            findView(TextView.class, R.id.fr).setText(R.string.gi);
        } else {
            findViewById(R.id.fp).setVisibility(View.GONE);
            findViewById(R.id.fs).setVisibility(View.VISIBLE);

            findView(TextView.class, R.id.ft).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToStones(value), 1));
            findView(TextView.class, R.id.fu).setText(NumberFormatUtil.formatDecimals(BmiUtils.poundsRemainder(value), 1));
        }
    }


    private void bindRecord(int type, int index) {
        SampleRecord record = records.get(index);
        showWeight(record.getWeight());
        updateBmiSlider(record.getHeight());
    }

    /**
     * 显示体重，按单位切换显示方式
     *
     * @param value 要显示的体重值
     */
    private void showWeight(double value) {
        // 根据单位显示不同数值和文案：【公制】 Kg ｜ 【英制】 磅 ｜ 【英制】 Stones:Pounds
        int type = SharedPrefs.getInt(PrefKeys.weightUnitKey, 0);
        if (type == 0) {
            findViewById(R.id.fj).setVisibility(View.VISIBLE);
            findViewById(R.id.fl).setVisibility(View.GONE);
            findView(TextView.class, R.id.fk).setText(NumberFormatUtil.formatDecimals(value, 1));
            findView(TextView.class, R.id.ex).setText(R.string.gf);
        } else if (type == 1) {
            findViewById(R.id.fj).setVisibility(View.VISIBLE);
            findViewById(R.id.fl).setVisibility(View.GONE);
            findView(TextView.class, R.id.fk).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToPounds(value), 1));
            findView(TextView.class, R.id.ex).setText(R.string.fd);
        } else {
            findViewById(R.id.fj).setVisibility(View.GONE);
            findViewById(R.id.fl).setVisibility(View.VISIBLE);
            findView(TextView.class, R.id.fm).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToStones(value), 1));
            findView(TextView.class, R.id.fn).setText(NumberFormatUtil.formatDecimals(BmiUtils.poundsRemainder(value), 1));
        }
    }

    /**
     * 更新BMI滑块数值
     *
     * @param bmi Body Mass Index，身体质量指数
     */
    private void updateBmiSlider(double bmi) {
        // 数值，若小于1则不显示
        if (bmi < 1) {
            findView(TextView.class, R.id.fz).setText("");
            findView(TextView.class, R.id.fx).setText("");
        } else {
            findView(TextView.class, R.id.fz).setText(NumberFormatUtil.formatDecimals(bmi, 1));
            findView(TextView.class, R.id.fx).setText(NumberFormatUtil.formatDecimals(bmi, 1));
        }

        // 计算偏移
        final float offsetBase;   // 偏移基值
        double offset = 0;         // 偏移量

        // 先测量后再取宽度
        findViewById(R.id.g0).measure(0, 0);
        int width = findViewById(R.id.g0).getWidth();
        if (width < 1) {
            width = ScreenUtil.dpToPx(70);
        }

        offsetBase = (float) width;
        // BMI 小于15 偏移为0
        if (bmi < 15) {
            offset = 0;
            findViewById(R.id.fw).setVisibility(View.GONE);
            findViewById(R.id.fy).setVisibility(View.VISIBLE);
        } else if (bmi <= 18.5) {
            // BMI 15 - 18.5  偏移1
            offset = offsetBase * (float)((bmi - 15) / (18.5 - 15));
            findViewById(R.id.fw).setVisibility(View.GONE);
            findViewById(R.id.fy).setVisibility(View.VISIBLE);
        } else if (bmi <= 25) {
            // BMI 18.5 - 25  偏移2
            offset = offsetBase + offsetBase * (float)((bmi - 18.5) / (25 - 18.5));
            findViewById(R.id.fw).setVisibility(View.GONE);
            findViewById(R.id.fy).setVisibility(View.VISIBLE);
        } else if (bmi <= 35) {
            // BMI 25 - 35  偏移3
            offset = offsetBase * 2 + offsetBase * ((bmi - 25) / (35 - 25));
            findViewById(R.id.fw).setVisibility(View.GONE);
            findViewById(R.id.fy).setVisibility(View.VISIBLE);
        } else if (bmi <= 40) {
            // BMI 35 - 40  偏移4
            findViewById(R.id.fw).setVisibility(View.VISIBLE);
            findViewById(R.id.fy).setVisibility(View.GONE);
            findViewById(R.id.fw).measure(0, 0);
            int labelWidth = findViewById(R.id.fw).getMeasuredWidth();
            if (labelWidth < 1) {
                labelWidth = ScreenUtil.dpToPx(50);
            }
            offset = (double) (offsetBase * 3 + offsetBase * (float)((bmi - 35) / (40 - 35))) - labelWidth;
        } else {
            // BMI 大于 40  偏移5
            findViewById(R.id.fw).measure(0, 0);
            int labelWidth = findViewById(R.id.fw).getMeasuredWidth() + ScreenUtil.dpToPx(15);
            if (labelWidth < 1) {
                labelWidth = ScreenUtil.dpToPx(50);
            }
            offset = offsetBase * 4 - labelWidth;
            findViewById(R.id.fw).setVisibility(View.VISIBLE);
            findViewById(R.id.fy).setVisibility(View.GONE);
        }

        // 偏移位置修正
        if (offset > ScreenUtil.dpToPx(8)) {
            offset -= ScreenUtil.dpToPx(8);
        }
        // 移动到计算的位置
        findViewById(R.id.fv).setTranslationX(Double.valueOf(offset).floatValue());
    }

    private void setupHeader() {
        setTitleText(R.string.f9);
        findViewById(R.id.f9).setBackgroundColor(ResourceUtil.getColor(R.color.c5));
        ScreenUtil.adjustLayoutForStatusBar(this, (RelativeLayout) findViewById(R.id.f8));
        setLoadingVisible(true);
        findView(TextView.class, R.id.fb).setText(DateUtils.formatDateOnly(System.currentTimeMillis()));
    }

    private void refreshChartData() {
        //设置X轴的值
        List<String> mMonth = new ArrayList<>();
        ArrayList<Double> mWeightList = new ArrayList<>();
        if (records.isEmpty()) {
            for (int i = 0; i < 6; i++) {
                mMonth.add(DateUtils.formatMonthDay(System.currentTimeMillis() + i * 24 * 60 * 60 * 1000L));
                mWeightList.add(Double.valueOf(i));
            }
        } else {
            // 单条记录时复制一条为两条
            if (records.size() < 2) {
                SampleRecord tmpFirst = new SampleRecord();
                tmpFirst.setHeight(records.get(0).getHeight());
                tmpFirst.setDepth(records.get(0).getDepth());
                tmpFirst.setWeight(records.get(0).getWeight());
                tmpFirst.setTimestamp(records.get(0).getTimestamp() - 1000L * 60 * 60 * 24);

                SampleRecord tmpSecond = new SampleRecord();
                tmpSecond.setHeight(records.get(0).getHeight());
                tmpSecond.setDepth(records.get(0).getDepth());
                tmpSecond.setWeight(records.get(0).getWeight());
                tmpSecond.setTimestamp(records.get(0).getTimestamp());
                records.clear();
                records.add(tmpFirst);
                records.add(tmpSecond);
            }
            for (SampleRecord record : records) {
                mMonth.add(DateUtils.formatMonthDay(record.getTimestamp()));

                // 超过55的按55显示
                Double bmi = Double.valueOf(record.getHeight());
                mWeightList.add((bmi > 55 ? 55 : bmi));
            }
        }


        ChartSeries mWeightSeries = new ChartSeries("weight",
                "kg",
                ResourceUtil.getColor(R.color.ac),
                mWeightList);
        List<ChartSeries> weightSerieses = new ArrayList<>();
        weightSerieses.add(mWeightSeries);

        //设置图表的标题、X轴值和数据
        ChartData chartData = new ChartData<>(
                "BMI Chart",
                mMonth,
                weightSerieses
        );
        weightChart.setChartData(chartData);
        weightChart.getGestureHandler().visibleCount = mMonth.size();
    }

    private void setupChart() {
        weightChart = findView(LineChart.class, R.id.fa);
        ChartUtils.setDefaultTextSize(this, 12);
        weightChart.setChartType(1);
        weightChart.setShowLegend(false);


        //设置图表的左侧指示的数据
        styleYAxis();
        //设置底部指示的x轴的数据
        styleXAxis();
        weightChart.setTouchEnabled(false);
        setupChartListeners();
        //添加虚线参考线
        addDashedLine();
        //添加一条实线
        addGoalLine();
        //设置图表的数据
        refreshChartData();
        setupChartMarker();
        weightChart.setTitleEnabled(false);
        weightChart.setAnimationEnabled(false);
        weightChart.animateDecelerated(1000);
    }

    private void setupChartMarker() {
        //数据点样式
        OutlineMarker mLineMarker = new OutlineMarker();
        mLineMarker.getConfig().setRadius(6);
        mLineMarker.getConfig().setFillColor(ResourceUtil.getColor(org.greenrobot.greendao.R.color.white));
        mLineMarker.getConfig().setPadding(0);
        ((LineChartRenderer) weightChart.getRenderer()).setOutlineMarker(mLineMarker);
    }

    private void loadRecords() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final List<SampleRecord> samples = BmiUtils.listRecords();
                TaskRunner.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        records.clear();
                        if (samples != null && !samples.isEmpty()) {
                            records.addAll(samples);
                        }
                        refreshSummary();
                        setLoadingVisible(false);
                    }
                });
            }
        });
    }

    private void setClickListeners() {
        setOnClickForIds(new int[]{R.id.mi, R.id.g4, R.id.g3, R.id.g2, R.id.f7, R.id.fc}, this);
    }

    private void refreshSummary() {
        loadSavedWeight();

        double changeDelta = 0;
        double weight = 0;
        double bmi = 0;

        if (records.isEmpty()) {
            findView(TextView.class, R.id.fk).setText(NumberFormatUtil.formatInt(0));
            findView(TextView.class, R.id.fq).setText(NumberFormatUtil.formatInt(0));
        } else {
            SampleRecord record = records.get(records.size() - 1);
            if (records.size() > 1) {
                SampleRecord preRecord = records.get(records.size() - 2);
                changeDelta = record.getWeight() - preRecord.getWeight();
            }
            bmi = record.getHeight();
            weight = record.getWeight();
        }
        showChangeDelta(changeDelta);
        updateBmiSlider(bmi);
        showWeight(weight);
        if (weightChart == null) {
            setupChart();
        } else {
            refreshChartData();
        }
    }

    /**
     * 设置历史目标体重
     */
    private void loadSavedWeight() {
        double targetWeight = BmiUtils.getTargetWeight(-1);
        if (targetWeight == -1) {
            double height = BmiUtils.getStoredHeight(-1);
            if (height != -1) {
                targetWeight = BmiUtils.idealWeight(height);
            } else if (!records.isEmpty()) {
                SampleRecord record = records.get(records.size() - 1);
                targetWeight = BmiUtils.idealWeight(record.getDepth());
                BmiUtils.saveTargetWeight(targetWeight);
            } else {
                targetWeight = 0;
            }
        }
        int type = SharedPrefs.getInt(PrefKeys.weightUnitKey, 0);
        if (type == 0) {
            findViewById(R.id.fd).setVisibility(View.VISIBLE);
            findViewById(R.id.fg).setVisibility(View.GONE);
            findView(TextView.class, R.id.fe).setText(NumberFormatUtil.formatDecimals(targetWeight, 1));
            findView(TextView.class, R.id.ff).setText(R.string.gf);
        } else if (type == 1) {
            findViewById(R.id.fd).setVisibility(View.VISIBLE);
            findViewById(R.id.fg).setVisibility(View.GONE);
            findView(TextView.class, R.id.fe).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToPounds(targetWeight), 1));
            findView(TextView.class, R.id.ff).setText(R.string.fd);
        } else {
            findViewById(R.id.fd).setVisibility(View.GONE);
            findViewById(R.id.fg).setVisibility(View.VISIBLE);
            findView(TextView.class, R.id.fh).setText(NumberFormatUtil.formatDecimals(BmiUtils.kgToStones(targetWeight), 1));
            findView(TextView.class, R.id.fi).setText(NumberFormatUtil.formatDecimals(BmiUtils.poundsRemainder(targetWeight), 1));
        }
    }

    /**
     * 设置图表的 Y 轴相关样式
     */
    private void styleYAxis() {
        // 获取图表Y轴属性
        AxisRenderer yAxis = weightChart.getPrimaryAxisRenderer();
        // 设置Y轴文字颜色和大小
        yAxis.getLabelStyle().setColor(ResourceUtil.getColor(R.color.b6));
        yAxis.getLabelStyle().setTextSize(ScreenUtil.dpToPx(8));
        // 不显示Y轴刻度值
        yAxis.setShowLabels(false);
        // 设置Y轴最大值60，步长10
        yAxis.setMaxValue(60.0);
        yAxis.setStep(10.0);
        // 设置Y轴线宽度
        yAxis.getLineStyle().setStrokeWidth(2);
        // Y轴线显示
        yAxis.setShowAxis(true);
        // 设置Y轴线颜色
        yAxis.getLineStyle().setColor(ResourceUtil.getColor(R.color.da));
        // 设置刻度条数量
        yAxis.setLabelCount(3);
        // 关闭Y坐标轴自动缩放
        yAxis.setAutoScale(false);
    }

    /**
     * 设置图表的 X 轴相关样式
     */
    private void styleXAxis() {
        GridRenderer xAxis = weightChart.getGridRenderer();
        // 不显示网格
        xAxis.setGridEnabled(false);
        // 设置 X 轴网格颜色(不显示)
        xAxis.getLineStyle().setColor(ResourceUtil.getColor(R.color.b6));
        // 设置 X 轴网格宽度
        xAxis.getLineStyle().setStrokeWidth(ScreenUtil.dpToPx(8));
        // 设置网格线数量为0
        xAxis.setLineCount(0);
        //不允许随意缩放
        weightChart.getGestureHandler().setMinZoom(1.0F);

    }

    private void addGoalLine() {
        LineRenderer mGoalLine = new LineRenderer();
        SeriesStyle mGoalLineStyle = mGoalLine.getStyle();
        mGoalLineStyle.setStrokeWidth(1);
        mGoalLineStyle.setColor(ResourceUtil.getColor(R.color.h));
        ((LineChartRenderer) weightChart.getRenderer()).addLine(mGoalLine);

        ((LineChartRenderer) weightChart.getRenderer()).setAnimated(false);
    }

    private void addDashedLine() {
        ReferenceLine mReferenceLine = new ReferenceLine(20.0);

        float dashPx = ScreenUtil.dpToPx(2);
        float pxBetween = ScreenUtil.dpToPx(4);
        DashPathEffect pathEffect = new DashPathEffect(new float[]{dashPx, pxBetween, dashPx, pxBetween}, 0.0f);
        mReferenceLine.getStyle().setStrokeWidth(1).setColor(ResourceUtil.getColor(R.color.d7));
        mReferenceLine.getStyle().setPathEffect(pathEffect);
        ((LineChartRenderer) weightChart.getRenderer()).addReferenceLine(mReferenceLine);
    }

    /**
     * 图表监听
     */
    private void setupChartListeners() {
        //开启提示点并设置提示视图
        ((LineChartRenderer) weightChart.getRenderer()).setMarkersEnabled(true);
        ((LineChartRenderer) weightChart.getRenderer()).setMarkerView(new ChartMarkerView(ApplicationEx.getInstance()));

        // 点选数据时显示对应记录
        weightChart.setChartConfig(new ChartConfig<ChartSeries>() {
            @Override
            public void onDataSelected(ChartSeries newData, int index) {
                bindRecord(0, index);
            }
        });
    }


    private void setupAdBanner() {
        if (interstitialAd == null) {
            interstitialAd = new Advertisement(new BannerAdapter(findViewById(R.id.f7),
                    "", "",
                    "", "", false,
                    StringTable.bmiWeightAdKey));
            interstitialAd.setReloadOnOpen(false);
            ((BannerAdapter) interstitialAd.getAdapter()).setAdTag("");
        }
        AdConfigManager.getInstance();
        if (AdConfigManager.getSetting("", Boolean.class)) {
            interstitialAd.loadNextAd(true);
        }
    }

    @Override
    protected void onExit(boolean exitAd) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (findViewById(R.id.g1).getVisibility() == View.VISIBLE) {
            findViewById(R.id.g1).setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f7:
                findViewById(R.id.g1).setVisibility(View.GONE);
                break;
            case R.id.fc:
                startActivity(ActivityUtil.newActivityIntent(this, BMISettActivity.class));
                findViewById(R.id.g1).setVisibility(View.GONE);
                break;
            case R.id.g2:
                findViewById(R.id.g1).setVisibility(View.GONE);
                BmiUtils.deleteTodayRecord();
                loadRecords();
                break;
            case R.id.g3:
                findViewById(R.id.g1).setVisibility(View.GONE);
                BmiUtils.deleteRecordsWithinWeek();
                loadRecords();
                break;
            case R.id.g4:
                findViewById(R.id.g1).setVisibility(View.GONE);
                BmiUtils.clearAllRecords();
                loadRecords();
                break;
            case R.id.mi:
                findViewById(R.id.g1).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        setupHeader();
        setClickListeners();
        setupAdBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    private class BannerAdapter extends BaseAdvertisementAdapter {
        public BannerAdapter(View wrapper,
                             String admobAdUnitId, String bannerAdUnitId,
                             String facebookAdUnitId, String mopubAdUnitId,
                             boolean debugMode, String adKey) {
            super(wrapper, admobAdUnitId, bannerAdUnitId, facebookAdUnitId, mopubAdUnitId, debugMode, adKey);
        }

        @Override
        public boolean isAdxCacheFirst() {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRecords();
    }
}
