package multi.function.scientific.math.calculate.calculator.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.activity.BaseActivity;
import base.util.ActivityUtil;
import base.util.ResourceUtil;
import base.util.ScreenUtil;
import base.util.ToastUtil;

import com.amazonaws.retry.clock.QcMMActivity;
import com.amazonaws.retry.event.OnHomeKeyPressed;
import com.amazonaws.retry.manager.CreatorFlashIconManager;
import com.amazonaws.retry.manager.InterstitialManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.FirstRunChecker;
import multi.function.scientific.math.calculate.calculator.app.ads.PermissionUtil;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.launch.LaunchTracker;
import multi.function.scientific.math.calculate.calculator.app.model.symbol.Blank;
import multi.function.scientific.math.calculate.calculator.app.model.symbol.TextValue;
import multi.function.scientific.math.calculate.calculator.app.camera.ActivityView;
import multi.function.scientific.math.calculate.calculator.app.ui.base.PageAdapter;
import multi.function.scientific.math.calculate.calculator.app.camera.CalculatorView;
import multi.function.scientific.math.calculate.calculator.app.camera.CameraPage;
import multi.function.scientific.math.calculate.calculator.app.camera.EquationKeyboard;
import multi.function.scientific.math.calculate.calculator.app.camera.ScientificPanel;
import multi.function.scientific.math.calculate.calculator.app.helpers.RateDialog;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.MessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.async.aec;
import org.greenrobot.greendao.database.MCCC;

public class MainActivity extends BaseActivity implements View.OnClickListener, PermissionUtil.PermissionCallback {
    private List<ActivityView> pages = new ArrayList();
    private int currentPage = -1;
    private int previousPage = -1;

    private static final String STORE_PKG = "com.android.vending";

    private CalculatorView calculatorView;
    private ScientificPanel scientificPanel;
    private CameraPage cameraPage;
    private MessageDialog messageDialog;

    private Toolbar toolbar;
    private RelativeLayout contentLayout;
    private EquationKeyboard equationKeyboard;
    public static boolean active = false;

    private CircleIndicator pageIndicator;
    private ViewPager viewPager;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    private float drawerOffset = 0;
    private long lastBackPressTime = 0L;
    private int jumpIndex = -1;

    private Uri buildStoreUri(String str) {
        return str == null ? null : Uri.parse("https://play.google.com/store/apps/details?id=" + str);
    }

    // The last page gets a transparent background, the other pages the default color
    private void applyPageColors(int prev, int curr) {
        if (curr == pages.size() - 1 || prev == pages.size() - 1) {
            int bgColor = ResourceUtil.getColor(R.color.d1);
            if (curr == pages.size() - 1) {
                bgColor = ResourceUtil.getColor(org.greenrobot.greendao.R.color.color_transparent);
            }

            findViewById(R.id.pv).setBackgroundColor(bgColor);
            toolbar.setBackgroundColor(bgColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(bgColor);
            }
            try {
                ActivityView page = pages.get(curr);
                page.findView(R.id.gl).setBackgroundColor(bgColor);
            } catch (Exception ignored) {
            }
        }

    }

    private void selectPage(int index, boolean fromUser) {
        if (currentPage != index) {
            if (currentPage == -1) {
                previousPage = 0;
            } else {
                previousPage = currentPage;
            }
            currentPage = index;
            applyCurrentPage();
        }
    }

    private void applyCurrentPage() {
        viewPager.setCurrentItem(currentPage);
        pages.get(previousPage).unhighlight();
        pages.get(currentPage).highlight();
        applyPageColors(previousPage, currentPage);
        pageIndicator.setViewPager(viewPager);

        switch (currentPage) {
            case 0:
                String title = getString(R.string.an);
                toolbar.setTitle(title);
                break;
            case 1:
                title = getString(R.string.cj);
                toolbar.setTitle(title);
                break;
            case 2:
                title = getString(R.string.bh);
                toolbar.setTitle(title);
                break;
            case 3:
                title = getString(R.string.c9);
                toolbar.setTitle(title);
                break;

        }
    }

    private void openStoreIfAllowed() {
        if (!AdConfigManager.getSetting("", Boolean.class).booleanValue() || SharedPrefs.getBoolean(PrefKeys.storeShown, false)) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", buildStoreUri(STORE_PKG));
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            SharedPrefs.putBoolean(PrefKeys.storeShown, true);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onExit(boolean closeByUser) {
        openStoreIfAllowed();
        finish();
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {
        if (202 == requestCode && !PermissionUtil.hasCameraPermission(this)) {
            selectPage(pages.size() - 2, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (201 == requestCode && !PermissionUtil.hasCameraPermission(this)) {
            selectPage(pages.size() - 2, false);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerOffset == 1) {
            drawerLayout.closeDrawers();
            return;
        }
        if (currentPage > 0) {
            selectPage(0, true);
            return;
        }

        // A second back press within three seconds leaves the app
        if (!pages.get(currentPage).isReadyToShow()) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastBackPressTime > 3000) {
                ToastUtil.showToast(R.string.cb, Toast.LENGTH_SHORT);
            } else {
                FlurryAnalytics.logEventValue("主页退出方式", "BACK键");

                if (!SharedPrefs.contains(PrefKeys.flashIconShown)) {
                    CreatorFlashIconManager.createIcon();
                }

                onExit(true);
            }
            lastBackPressTime = currentTimeMillis;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ru:
                drawerLayout.closeDrawers();
                return;
            case R.id.rv:
                selectPage(0, true);
                drawerLayout.closeDrawers();
                return;
            case R.id.rw:
                selectPage(1, true);
                drawerLayout.closeDrawers();
                return;
            case R.id.rx:
                selectPage(2, true);
                drawerLayout.closeDrawers();
                return;
            case R.id.ry:
                selectPage(3, true);
                drawerLayout.closeDrawers();
                return;
            case R.id.rz:
                Intent intent = new Intent(this, MainBMIActivity.class);
                startActivity(intent);
                return;
            case R.id.s0:
                intent = new Intent(this, BMIWeightActivity.class);
                startActivity(intent);
                return;
            case R.id.s5:
                intent = new Intent(this, DiscountCalActivity.class);
                startActivity(intent);
                return;
            case R.id.s3:
                intent = new Intent(this, UnitConvActivity.class);
                startActivity(intent);
                return;
            case R.id.s4:
                intent = new Intent(this, TimeZoneActivity.class);
                startActivity(intent);
                return;
            case R.id.s2:
                intent = new Intent(this, ExchangeRateActivity.class);
                startActivity(intent);
                return;
            case R.id.s7:
                intent = new Intent(this, GPAActivity.class);
                startActivity(intent);
                return;
            case R.id.s8:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                return;
            case R.id.s6:
                intent = new Intent(this, PriceActivity.class);
                startActivity(intent);
                return;
            case R.id.s1:
                RateDialog.getInstance().showDialog(this, false);
                SharedPrefs.putFloat(PrefKeys.rateScore, 1.0F);
                return;
            case R.id.pg:
                intent = new Intent(this, QcMMActivity.class);
                startActivity(intent);
                return;
            case R.id.ph:
                aec.getInstance().sb(MCCC.MCCC_C);
                return;
            case R.id.pi:
                aec.getInstance().sb(MCCC.MCCC_D);
                return;
            case R.id.pj:
                aec.getInstance().sb(MCCC.MCCC_A);
                return;
            case R.id.pk:
                aec.getInstance().sb(MCCC.MCCC_G);
                return;
            case R.id.pl:
                aec.getInstance().sb(MCCC.MCCC_E);
                return;
            case R.id.pm:
                aec.getInstance().sb(MCCC.MCCC_F);
                return;
            case R.id.pn:
                aec.getInstance().sb(MCCC.MCCC_B);
                return;
            case R.id.po:
                aec.getInstance().sb(MCCC.MCCC_I);
                return;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);

        if (SharedPrefs.contains("channel") && !SharedPrefs.isAdFree() &&
                InterstitialManager.getInstance().isReady(true, StringTable.interstitialPlacement)) {
            InterstitialManager.getInstance().show(true, StringTable.interstitialPlacement, "", null);
        }
        LaunchTracker.onMainStart();

        initViews();
        setupClickListeners();
        initAds();
        initOptions();
        active = true;
        jumpIndex = getIntent().getIntExtra("jump_index", -1);
        if (jumpIndex != -1) {
            selectPage(jumpIndex, false);
        }
        findViewById(R.id.pg).setVisibility(View.GONE);
        findViewById(R.id.pj).setVisibility(View.GONE);
        findViewById(R.id.pl).setVisibility(View.GONE);
        findViewById(R.id.pn).setVisibility(View.GONE);
        findViewById(R.id.ph).setVisibility(View.GONE);
        findViewById(R.id.pk).setVisibility(View.GONE);
        findViewById(R.id.pi).setVisibility(View.GONE);
        findViewById(R.id.pm).setVisibility(View.GONE);
        findViewById(R.id.po).setVisibility(View.GONE);
    }


    private void initAds() {
    }

    private void initOptions() {
    }

    private void initFeatures() {
    }

    private void setupClickListeners() {
        setOnClickForIds(new int[]{
                R.id.rv, R.id.ru, R.id.s8, R.id.s0, R.id.rz,
                R.id.rx, R.id.rw, R.id.ry, R.id.s1, R.id.s5,
                R.id.s3, R.id.s4, R.id.s7, R.id.s6, R.id.s2
        }, this);
    }

    private void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toolbar = findViewById(R.id.pw);
        contentLayout = findViewById(R.id.gv);
        ScreenUtil.adjustLayoutForStatusBar(this, contentLayout);

        drawerLayout = findViewById(R.id.gw);

        String title = getString(R.string.f3);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.n));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.h7, R.string.h6);
        drawerToggle.syncState();
        drawerLayout.addDrawerListener(drawerToggle);

        pageIndicator = findViewById(R.id.pf);

        calculatorView = new CalculatorView(this, R.layout.bu, true);
        pages.add(calculatorView);
        scientificPanel = new ScientificPanel(this, R.layout.cp, true);
        pages.add(scientificPanel);
        equationKeyboard = new EquationKeyboard(this, R.layout.c6, true);
        pages.add(equationKeyboard);
        cameraPage = new CameraPage(this, R.layout.bw, false);
        pages.add(cameraPage);
        viewPager = findViewById(R.id.pe);
        // Pages build their views lazily when the pager first asks for them
        viewPager.setAdapter(new PageAdapter(pages.size(), new PageAdapter.PageFactory() {
            @Override
            public View createView(int index) {
                ActivityView page = MainActivity.this.pages.get(index);
                if (!page.isResumed()) {
                    page.initialize();
                }
                return page.getRootView();
            }
        }));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float ratio, int offsetPx) {
            }

            @Override
            public void onPageSelected(int index) {
                MainActivity.this.selectPage(index, true);
                if (index == MainActivity.this.pages.size() - 1) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setOffscreenPageLimit(5);
        initFeatures();
        selectPage(0, false);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float v) {
                MainActivity.this.drawerOffset = v;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Iterator<ActivityView> iterator = pages.iterator();

        while (iterator.hasNext()) {
            ActivityView page = iterator.next();
            page.destroy();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        messageDialog = null;

        active = false;

        SharedPrefs.incrementCounter(PrefKeys.exitCount);
        FirstRunChecker.getInstance().clearFirstRun();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(TextValue event) {
        if (!PermissionUtil.hasCameraPermission(this)) {
            selectPage(pages.size() - 2, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnHomeKeyPressed event) {
        FlurryAnalytics.logEventValue("主页退出方式", "HOME键");
        if (!event.pressed && ActivityUtil.isTaskTopActivity(getClass(), getTaskId(), this)) {
            onExit(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Blank event) {
        selectPage(pages.size() - 1, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        jumpIndex = intent.getIntExtra("jump_index", -1);
        if (jumpIndex != -1) {
            selectPage(jumpIndex, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pages.get(currentPage).pause();
        pages.get(currentPage).unhighlight();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, permissions, grantResults, this, 202);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Iterator<ActivityView> iterator = pages.iterator();

        while (iterator.hasNext()) {
            ActivityView page = iterator.next();
            page.resume();
        }
        pages.get(currentPage).highlight();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
