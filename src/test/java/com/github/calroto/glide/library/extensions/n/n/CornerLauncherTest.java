package com.github.calroto.glide.library.extensions.n.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.favorites.LauncherManager;
import com.github.calroto.glide.library.extensions.widget.AppItemView;
import com.github.calroto.glide.library.extensions.widget.DraggableView;
import com.github.calroto.glide.library.extensions.widget.TaskItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CornerLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Apps "App 0".."App n-1" that the home screen can start. */
    private void installApps(int n) {
        String[] labels = new String[n];
        for (int i = 0; i < n; i++) {
            labels[i] = "App " + i;
        }
        installApps(labels);
    }

    private void installApps(String... labels) {
        for (int i = 0; i < labels.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = labels[i];
            shadowOf(app.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = labels[i];
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private <T extends View> T window(Class<T> type) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A slow diagonal drag up and to the right from the bottom-left corner strip. */
    private WidgetsCompatLayout swipeCornerStrip() {
        DraggableView strip = window(DraggableView.class);
        long t = SystemClock.uptimeMillis();
        touch(strip, t, t, MotionEvent.ACTION_DOWN, 10, 140);
        for (int i = 1; i <= 5; i++) {
            touch(strip, t, t + 100 * i, MotionEvent.ACTION_MOVE, 10 + 25 * i, 140 - 25 * i);
        }
        touch(strip, t, t + 1500, MotionEvent.ACTION_UP, 135, 15);
        idle(1000);
        return window(WidgetsCompatLayout.class);
    }

    private static void tap(View view, float x, float y) {
        tap(view, x, y, 0);
    }

    /** Holds the finger down for hold ms before lifting it (the wheel times a press by the wall clock). */
    private static void tap(View view, float x, float y, long hold) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        if (hold > 0) {
            try {
                Thread.sleep(hold);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        touch(view, t, t + 50 + hold, MotionEvent.ACTION_UP, x, y);
        idle(600);
    }

    /** Taps tile i of the wheel's current menu where it is shown. */
    private static void tapTile(WidgetsCompatLayout panel, int i) {
        tapTile(panel, i, 0);
    }

    private static void tapTile(WidgetsCompatLayout panel, int i, long hold) {
        WidgetsView wheel = panel.getLayout().getAngleView();
        WidgetsView.Point point = wheel.getItemPosition(wheel.getCurrentItems(), i);
        tap(panel, wheel.getLeft() + point.posX, wheel.getTop() + point.posY, hold);
    }

    /** Taps the middle icon of the arc menu: the favourites. */
    private static void showFavorites(WidgetsCompatLayout panel) {
        View arc = panel.findViewById(R.id.indicator);
        float middle = 70 * arc.getResources().getDisplayMetrics().density;
        tap(panel, arc.getLeft() + middle, arc.getBottom() - middle);
    }

    private static List<String> titles(WidgetsCompatLayout panel) {
        List<String> titles = new ArrayList<String>();
        for (AppItemView tile : panel.getLayout().getAngleView().getCurrentItems()) {
            titles.add(((TextView) tile.findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    /** The app cells of the first row of the favourites editor's index. */
    private static ViewGroup indexCells(WidgetsFavoriteEditDialog editor) {
        ListView list = (ListView) editor.contentLayout.getChildAt(0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return (ViewGroup) row.findViewById(R.id.index_grid);
    }

    /** The titles of the favourites editor's index rows. */
    private static List<String> indexTitles(WidgetsFavoriteEditDialog editor) {
        ListView list = (ListView) editor.contentLayout.getChildAt(0);
        List<String> titles = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.index_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aSwipeOnTheCornerOpensTheWheelWhoseFavouritesAreChosenInTheEditorAndStarted() {
        installApps(2);
        // the app's own start ran without the overlay permission: no strip yet
        assertNull(window(DraggableView.class));
        LauncherManager.getInstance().start(app);
        // a short drag that the system cancels leaves the next swipe working
        DraggableView strip = window(DraggableView.class);
        long t = SystemClock.uptimeMillis();
        touch(strip, t, t, MotionEvent.ACTION_DOWN, 10, 140);
        touch(strip, t, t + 100, MotionEvent.ACTION_MOVE, 40, 110);
        touch(strip, t, t + 200, MotionEvent.ACTION_CANCEL, 40, 110);
        idle(1000);
        WidgetsCompatLayout panel = swipeCornerStrip();
        assertTrue(panel.isOverlayShown());
        assertEquals(1f, panel.getLayout().getScaleX(), 0.01f);

        showFavorites(panel);
        assertEquals(List.of("Add"), titles(panel));
        tapTile(panel, 0);
        WidgetsFavoriteEditDialog editor = panel.getFavoriteDialog();
        assertEquals(View.VISIBLE, editor.getVisibility());
        ViewGroup cells = indexCells(editor);
        cells.getChildAt(1).performClick();
        cells.getChildAt(0).performClick();
        assertEquals("Favourites (2/9)", editor.headerTitle.getText().toString());
        editor.okButton.performClick();
        idle(500);
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals(List.of("App 1", "App 0", "Add"), titles(panel));
        // held 400 ms: neither a tap nor a long press
        tapTile(panel, 1, 400);
        assertNull(shadowOf(app).getNextStartedActivity());
        TaskItemView tile = (TaskItemView) panel.getLayout().getAngleView().getCurrentItems().get(1);
        assertEquals(View.GONE, tile.getDeleteButton().getVisibility());

        tapTile(panel, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.app0", "com.example.app0.Main"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        idle(1000);
        assertFalse(panel.isOverlayShown());
    }

    @Test
    public void theEditorKeepsAtMostNineFavouritesAndAToolTapOpensItsSettings() {
        installApps(10);
        LauncherManager.getInstance().start(app);
        WidgetsCompatLayout panel = swipeCornerStrip();
        tapTile(panel, 0);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        idle(1000);
        assertFalse(panel.isOverlayShown());

        panel = swipeCornerStrip();
        showFavorites(panel);
        tapTile(panel, 0);
        WidgetsFavoriteEditDialog editor = panel.getFavoriteDialog();
        ViewGroup cells = indexCells(editor);
        for (int i = 0; i < 10; i++) {
            cells.getChildAt(i).performClick();
        }
        assertEquals("Up to 9 favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("Favourites (9/9)", editor.headerTitle.getText().toString());
        editor.okButton.performClick();
        idle(500);
        assertEquals(10, titles(panel).size());
        assertEquals("App 8", titles(panel).get(8));

        tap(panel, 300, 20);
        idle(1000);
        panel = swipeCornerStrip();
        showFavorites(panel);
        assertEquals(10, titles(panel).size());
    }

    @Test
    @Config(qualifiers = "ja")
    public void aJapaneseIndexPutsKanaUnderHashAndKanjiUnderJiAndSkipsABlankLabel() {
        installApps("地図", "ゆうちょ銀行", " ");
        LauncherManager.getInstance().start(app);
        WidgetsCompatLayout panel = swipeCornerStrip();
        showFavorites(panel);
        tapTile(panel, 0);
        // "C": this app, Calculator
        assertEquals(List.of("#", "C", "字"), indexTitles(panel.getFavoriteDialog()));
    }
}
