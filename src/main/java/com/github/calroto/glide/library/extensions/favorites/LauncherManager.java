package com.github.calroto.glide.library.extensions.favorites;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.callback.BooleanListener;
import com.github.calroto.glide.library.extensions.model.MenuItems;
import com.github.calroto.glide.library.extensions.n.n.WidgetsCompatLayout;
import com.github.calroto.glide.library.extensions.n.n.WidgetsFavoriteEditDialog;
import com.github.calroto.glide.library.extensions.n.n.WidgetsLayout;
import com.github.calroto.glide.library.extensions.n.n.WidgetsView;
import com.github.calroto.glide.library.extensions.system.AppInfoBase;
import com.github.calroto.glide.library.extensions.util.ContextResolver;
import com.github.calroto.glide.library.extensions.widget.DraggableView;
import com.github.calroto.glide.library.extensions.widget.TaskItemView;
import com.github.calroto.glide.library.extensions.widget.ViewActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The corner launcher: a touch strip in the bottom-left corner; dragging it diagonally opens the
 * wheel of tools, favourite apps and recent apps; a tap on a tile starts it.
 */
public class LauncherManager implements DraggableView.DragListener, WidgetsView.ItemClickListener,
        WidgetsLayout.OnItemSelectedListener, WidgetsCompatLayout.StateListener, ViewActionListener, BooleanListener {
    /**
     * Preference key of recently started packages, newest first, at most nine.
     */
    private static final String RECENT = "recent";
    private static LauncherManager instance;
    /**
     * Fixed order of the wheel's menus. onItemClicked and onItemSelected map an index to its menu
     * through this list, so it has to match the wheel's order.
     */
    private final List<MenuItems.MenuItem> menuItems = Arrays.asList(MenuItems.MenuItem.MENU_TOOLS,
            MenuItems.MenuItem.MENU_FAVORITE, MenuItems.MenuItem.MENU_RECENT);
    private Context context;
    private DraggableView strip;
    private WidgetsCompatLayout panel;
    private ViewCallback viewCallback;

    public static synchronized LauncherManager getInstance() {
        if (instance == null) {
            instance = new LauncherManager();
        }
        return instance;
    }

    /** Puts the corner strip on screen when the app may draw over other apps (once per application). */
    public void start(Context context) {
        // A different application context drops both views, so they are rebuilt against the new
        // one.
        if (this.context != context.getApplicationContext()) {
            this.context = context.getApplicationContext();
            strip = null;
            panel = null;
        }
        // A strip already present makes this a no-op. From Android 6.0, drawing over other apps
        // needs the user's grant; without it nothing is shown, and a later start tries again.
        if (strip != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.context))) {
            return;
        }
        strip = new DraggableView(this.context);
        strip.configure(1, 0, 0, strip.size / 6, strip.size / 2);
        strip.setDragListener(this);
        strip.attach();
    }

    public Context getContext() {
        return context;
    }

    public List<MenuItems.MenuItem> getMenuItems() {
        return menuItems;
    }

    public boolean isToolsHidden() {
        return false;
    }

    /** Icon of the "function" menu. */
    public int getIconResId() {
        return R.drawable.icon_menu_function;
    }

    public ViewCallback getViewCallback() {
        return viewCallback;
    }

    public BooleanListener getToggleListener() {
        return this;
    }

    /** The strip could not be added (false): forget it so that the next start tries again. */
    @Override
    public void onToggle(boolean enabled) {
        if (!enabled) {
            strip = null;
        }
    }

    /**
     * Built on first use and reused until start sees a new context; the listeners are wired once,
     * here.
     */
    private WidgetsCompatLayout getPanel() {
        if (panel == null) {
            panel = (WidgetsCompatLayout) LayoutInflater.from(context).inflate(R.layout.widgets_compat_layout, null);
            panel.setStateListener(this);
            panel.getLayout().setItemListener(this);
            panel.getLayout().getAngleView().setItemClickListener(this);
            panel.getFavoriteDialog().setActionListener(this);
            panel.getToolsDialog().setActionListener(this);
        }
        return panel;
    }

    @Override
    public void onSwipeStart() {
        // Creates the panel if needed. onProgress and onRelease read the field directly, so a
        // swipe or pull has to start first.
        getPanel().collapse();
    }

    @Override
    public void onPullStart() {
        getPanel().dismiss();
    }

    @Override
    public void onProgress(float progress) {
        panel.getLayout().setLayoutScale(progress);
        panel.onProgress(progress);
    }

    /** A fling opens the wheel fully; a slow release opens or closes it by how far it came. */
    @Override
    public void onRelease(View v, boolean shouldHide) {
        if (panel == null || !panel.isOverlayShown()) {
            return; // a tap on the strip opened nothing
        }
        if (shouldHide) {
            panel.resetLayout();
        } else {
            panel.getLayout().settleScale();
        }
    }

    /** The panel was put on screen: fill the wheel. */
    @Override
    public void onCollapse() {
        WidgetsView wheel = panel.getLayout().getAngleView();
        // Re-read from storage every time the panel shows, so saved edits and reorders appear on
        // the next show.
        wheel.setToolsItems(ShortcutItem.load(context));
        wheel.setFavoriteItems(AppShortcut.loadAll(context));
        ArrayList<String> recent = ContextResolver.getInstance(context).getList(RECENT);
        wheel.setRecentItems(recent == null ? new ArrayList<String>() : recent);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onItemTapped(View view) {
        Object tag = view.getTag();
        Intent intent = null;
        if (tag instanceof AppShortcut) {
            // Copied so that adding NEW_TASK does not change the stored shortcut's intent.
            intent = new Intent(((AppShortcut) tag).intent);
        } else if (tag instanceof ShortcutItem) {
            intent = new Intent(((ShortcutItem) tag).action);
        } else if (view instanceof TaskItemView && ((TaskItemView) view).info != null) {
            // Null for a package without a launcher activity, and then nothing happens.
            intent = context.getPackageManager().getLaunchIntentForPackage(((TaskItemView) view).info.packageName);
        }
        if (intent == null) {
            return;
        }
        try {
            // NEW_TASK is required when starting an activity from a context that is not an
            // activity, such as the application context.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // A failed start leaves the recent list as it was.
            return;
        }
        String packageName = AppInfoBase.getIntentPackage(intent);
        if (packageName != null) {
            ArrayList<String> recent = ContextResolver.getInstance(context).getList(RECENT);
            recent = recent == null ? new ArrayList<String>() : recent;
            // Removing and then inserting at 0 moves a listed package to the front instead of
            // duplicating it. For example, [a, b, c] after starting b becomes [b, a, c].
            recent.remove(packageName);
            recent.add(0, packageName);
            ContextResolver.getInstance(context).putList(RECENT, recent.subList(0, Math.min(9, recent.size())));
        }
        panel.getLayout().settleToStart();
    }

    /** The delete badge of a tile was tapped. */
    @Override
    public void onItemLongClicked(View view) {
        Object tag = view.getTag();
        // Only favourites and tools can be removed; any other tile gives 0 and nothing animates.
        int removed = tag instanceof AppShortcut ? ((AppShortcut) tag).remove(context)
                : tag instanceof ShortcutItem ? ((ShortcutItem) tag).remove(context) : 0;
        if (removed > 0) {
            panel.getLayout().getAngleView().animateRemoveSelected();
        }
    }

    /** The "add" tile of the menu at index: open its editor. */
    @Override
    public void onItemClicked(int index) {
        // MENU_RECENT has no editor, so its index does nothing.
        if (menuItems.get(index) == MenuItems.MenuItem.MENU_FAVORITE) {
            WidgetsFavoriteEditDialog dialog = panel.getFavoriteDialog();
            dialog.buildIndex(AppShortcut.listApps(context));
            dialog.setItems(AppShortcut.loadAll(context));
            panel.showFavoriteDialog();
        } else if (menuItems.get(index) == MenuItems.MenuItem.MENU_TOOLS) {
            panel.getToolsDialog().setItems(ShortcutItem.all(context), ShortcutItem.load(context));
            panel.showToolsDialog();
        }
    }

    /** A tile was dragged to a new place: keep the menu's new order. */
    @Override
    public void onItemSelected(int index) {
        WidgetsView wheel = panel.getLayout().getAngleView();
        if (menuItems.get(index) == MenuItems.MenuItem.MENU_FAVORITE) {
            // clear followed by saveAll replaces the stored list with the wheel's current order,
            // since saveAll only appends.
            new AppShortcut().clear(context);
            new AppShortcut().saveAll(context, wheel.getFavoriteItems());
        } else if (menuItems.get(index) == MenuItems.MenuItem.MENU_TOOLS) {
            ShortcutItem.save(context, wheel.getToolsItems());
        }
    }

    /** OK in an editor: keep the choice and show it on the wheel. */
    @Override
    public void onPrimaryAction(View dialog) {
        if (dialog == panel.getFavoriteDialog()) {
            panel.getFavoriteDialog().saveChanges();
        } else {
            // Stores only ticked tools, in the order of ShortcutItem.all. Ticking none stores an
            // empty list, which load keeps empty instead of showing every tool.
            ShortcutItem.save(context, panel.getToolsDialog().getCheckedItems());
        }
        // Hides the editor first, then refills the wheel from storage so the saved choice shows.
        onSecondaryAction(dialog);
        onCollapse();
    }

    @Override
    public void onSecondaryAction(View dialog) {
        if (dialog == panel.getFavoriteDialog()) {
            panel.hideFavoriteDialog();
        } else {
            panel.hideToolsDialog();
        }
    }

    /** Told the delay before the wheel closes. */
    public interface ViewCallback {
        void onDelayChanged(long delay);
    }
}
