package multi.function.scientific.math.calculate.calculator.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import java.util.ArrayList;

import base.activity.BaseActivity;
import base.util.NumberFormatUtil;
import base.util.ResourceUtil;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.config.AdConfig;
import multi.function.scientific.math.calculate.calculator.app.model.gen.GPADataDao;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Sample;
import multi.function.scientific.math.calculate.calculator.app.view.ViewFinder;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.GpaEditDialog;

import org.greenrobot.greendao.query.Query;

public class GPAActivity extends BaseActivity {

    private GpaEditDialog dialog;
    private ListView listView;
    private GPAActivity.RecordAdapter adapter;
    private ArrayList<Sample> records = new ArrayList<>();
    private double totalCredits;
    private double gpa;

    // Credit-weighted average of the grade points of all records
    private void calculateGpa() {
        totalCredits = 0.0;
        gpa = 0.0;
        try {
            double totalGpaPoints = 0.0;
            for (Sample record : records) {
                totalGpaPoints += record.maxValue * record.minValue;
                totalCredits += record.minValue;
            }
            if (totalCredits == 0.0) {
                gpa = 0.0;
            } else {
                gpa = totalGpaPoints / totalCredits;
            }
        } catch (Exception e) {
        }
    }

    private void loadAd() {
        if (interstitialAd == null) {
            interstitialAd = new Advertisement(new GPAActivity.AdAdapter(findViewById(R.id.g_), "", "", "", "", true, AdConfig.GPA_AD_KEY));
            interstitialAd.setReloadOnOpen(false);
            ((GPAActivity.AdAdapter) interstitialAd.getAdapter()).setAdTag("");
        }
        AdConfigManager.getInstance();
        if (AdConfigManager.getSetting("", Boolean.class)) {
            findViewById(R.id.gj).setVisibility(View.VISIBLE);
            findViewById(R.id.gi).setVisibility(View.VISIBLE);
            interstitialAd.loadNextAd(true);
        }
    }


    private void releaseResources() {
    }

    private void loadRecords() {
        records.clear();
        Query query = ApplicationEx.getInstance().getDaoSession().getGpaDataDao().queryBuilder().orderAsc(GPADataDao.Properties.idProperty).build();
        records.addAll(query.list());
    }

    private void refreshGpa() {
        calculateGpa();
        ((TextView) findViewById(R.id.gt)).setText(NumberFormatUtil.formatThreeDecimals(gpa));
        ((TextView) findViewById(R.id.gs)).setText(NumberFormatUtil.formatThreeDecimals(totalCredits));
    }

    private void initViews() {
        listView = findViewById(R.id.gr);
         adapter = new GPAActivity.RecordAdapter();
        listView.setAdapter(adapter);

        findView(LinearLayout.class,R.id.gq).setBackgroundColor(ResourceUtil.getColor(R.color.d1));
        findView(ImageView.class,R.id.mh).setBackgroundResource(R.drawable.fg);
        setTitleText(R.string.bt);
        findView(TextView.class, R.id.ii).setTextColor(ResourceUtil.getColor(org.greenrobot.greendao.R.color.color_DE000000));
    }

    private void setupAddButton() {
        findViewById(R.id.gu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (!isFinishing()) {
                        dialog = new GpaEditDialog(GPAActivity.this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setListener(new GpaEditDialog.GpaDialogListener() {
                            @Override
                            public void onCancelled() {
                            }

                            @Override
                            public void onSaved(Sample sample) {
                                records.add(sample);
                                adapter.notifyDataSetChanged();
                                refreshGpa();
                            }

                            @Override
                            public boolean onBeforeDismiss() {
                                return false;
                            }

                            @Override
                            public void onDeleted() {
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    protected void onExit(boolean flag) {
        finish();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        initViews();
        setupAddButton();
        loadRecords();
        refreshGpa();
        loadAd();
        releaseResources();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public class RecordAdapter extends BaseAdapter {
        public int getCount() {
            return records != null ? records.size() : 0;
        }

        public Object getItem(int position) {
            return records.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(GPAActivity.this).inflate(R.layout.cb, parent, false);
                ((LinearLayout) ViewFinder.find(convertView, R.id.me)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View clickedView) {
                        try {
                            if (!isFinishing()) {
                                // The row view is recycled, so the current position comes from its tag
                                final int index = (Integer) clickedView.getTag();
                                dialog = new GpaEditDialog(GPAActivity.this);
                                dialog.setRecord((Sample) getItem(index));
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setListener(new GpaEditDialog.GpaDialogListener() {
                                    @Override
                                    public void onCancelled() {

                                    }

                                    @Override
                                    public void onSaved(Sample sample) {

                                        adapter.notifyDataSetChanged();
                                        refreshGpa();
                                    }

                                    @Override
                                    public boolean onBeforeDismiss() {
                                        return false;
                                    }

                                    @Override
                                    public void onDeleted() {
                                        Sample record = (Sample) getItem(index);
                                        ApplicationEx.getInstance().getDaoSession().getGpaDataDao().delete(record);
                                        records.remove(record);
                                        adapter.notifyDataSetChanged();
                                        refreshGpa();
                                    }
                                });
                                dialog.show();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            Sample item = (Sample) this.getItem(position);
            ((TextView) ViewFinder.find(convertView, R.id.p_)).setText(item.label);
            ((TextView) ViewFinder.find(convertView, R.id.pa)).setText(String.valueOf(item.minValue));
            ((TextView) ViewFinder.find(convertView, R.id.pb)).setText(String.valueOf(item.maxValue));
            ((LinearLayout) ViewFinder.find(convertView, R.id.me)).setTag(position);
            return convertView;
        }
    }




    private class AdAdapter extends BaseAdvertisementAdapter {
        public AdAdapter(View view, String admobAdUnitId, String bannerAdUnitId, String facebookAdUnitId, String mopubAdUnitId, boolean debugMode, String adKey) {
            super(view, admobAdUnitId, bannerAdUnitId, facebookAdUnitId, mopubAdUnitId, debugMode, adKey);
        }

        @Override
        public int getLayoutId(boolean isLoading) {
            return R.layout.bl;
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.c9;
        }
    }

}
