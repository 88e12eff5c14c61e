package com.github.calroto.glide.library.extensions.n.n;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.github.calroto.glide.library.extensions.R;
import com.github.calroto.glide.library.extensions.launcher.AppInfo;
import com.github.calroto.glide.library.extensions.favorites.AppLister;
import com.github.calroto.glide.library.extensions.favorites.AppShortcut;
import com.github.calroto.glide.library.extensions.favorites.ItemIconBinder;
import com.github.calroto.glide.library.extensions.favorites.LauncherManager;
import com.github.calroto.glide.library.extensions.favorites.ShortcutItem;
import com.github.calroto.glide.library.extensions.system.AppInfoBase;
import com.github.calroto.glide.library.extensions.system.DebugLog;
import com.github.calroto.glide.library.extensions.widget.AppItemView;
import com.github.calroto.glide.library.extensions.widget.ModeLayout;
import com.github.calroto.glide.library.extensions.widget.TaskItemView;
import com.github.calroto.glide.library.extensions.widget.ViewWrapper;
import com.github.calroto.glide.library.extensions.model.MenuItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WidgetsView extends ModeLayout {
    private float rotationAngle = 0.0f;
    private float extraRotation = 0.0f;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private int touchMode = -1;
    private int rotationDirection = 0;
    private int targetIndex;
    private int currentSlot;
    private int itemRadius;
    public int innerRadius;
    public int outerRadius;
    public int deleteButtonSize;
    private int centerY;
    private int centerX;
    private ValueAnimator rotationAnimator;
    private float hitLeft;
    private float hitTop;
    private float hitRight;
    private float hitBottom;
    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;
    private double touchAngleOffset;
    private Map<MenuItems.MenuItem, ArrayList<AppItemView>> itemsByMenu = new HashMap();
    private ArrayList<AppItemView> recentItems = new ArrayList();
    private ArrayList<AppItemView> toolsItems = new ArrayList();
    private ArrayList<AppItemView> favoriteItems = new ArrayList();
    private ArrayList<AppItemView> functionItems = new ArrayList();
    private List<MenuItems.MenuItem> menuOrder = new ArrayList();
    private ArrayList<AppItemView> tempItems = new ArrayList();
    private ArrayList<Point> targetPositions = new ArrayList();
    private ArrayList<Point> positions = new ArrayList();
    private AngleListener angleListener;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private PressRunnable pressRunnable = new PressRunnable();
    private boolean firstMove = true;
    private boolean reorderEnabled = true;
    private boolean animationIdle = true;
    boolean animationDone = true;
    public RotationCallback rotationCallback;
    WidgetsView.ItemClickListener clickListener;
    MenuListener menuListener;
    AppItemView selectedView;

    public WidgetsView(Context context) {
        this(context, (AttributeSet)null);
    }

    public WidgetsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        this.itemRadius = this.getResources().getDimensionPixelSize(R.dimen.dimen_ag_item_size) / 2;
        this.innerRadius = this.getResources().getDimensionPixelSize(R.dimen.dimen_agv_inner_radius);
        this.outerRadius = this.getResources().getDimensionPixelSize(R.dimen.dimen_agv_outer_radius);
        this.deleteButtonSize = this.getResources().getDimensionPixelSize(R.dimen.angleview_item_delete_size);



        List<MenuItems.MenuItem> items = LauncherManager.getInstance().getMenuItems();

        this.menuOrder.clear();
        this.menuOrder.addAll(items);


        if(DebugLog.debug)
            Log.d(DebugLog.logTag, ArcfourAltStringDecryptor.decrypt("")+this.menuOrder.size());


        for (MenuItems.MenuItem item : this.menuOrder) {
            if (DebugLog.debug)
                Log.d(DebugLog.logTag, ArcfourAltStringDecryptor.decrypt("") + item.toString());
            switch (item) {
                case MENU_TOOLS:

                    this.itemsByMenu.put(MenuItems.MenuItem.MENU_TOOLS, this.toolsItems);
                    break;
                case MENU_FAVORITE:

                    this.itemsByMenu.put(MenuItems.MenuItem.MENU_FAVORITE, this.favoriteItems);
                    break;
                case MENU_RECENT:

                    this.itemsByMenu.put(MenuItems.MenuItem.MENU_RECENT, this.recentItems);
                    break;
                case MENU_FUNCTION:

                    this.itemsByMenu.put(MenuItems.MenuItem.MENU_FUNCTION, this.functionItems);
                    break;
            }
        }



    }

    private void addExtraRotation(double offset) {
        this.extraRotation = (float)offset;
        this.updateRotation();
    }

    private void layoutItems(ArrayList<AppItemView> itemViews, int menuIndex) {
        if (itemViews != null) {
            for(int i = 0; i < itemViews.size(); ++i) {
                WidgetsView.Point itemPoint = this.getItemPositionAt(itemViews, i, menuIndex);
                if (this.isVerticalMode()) {
                    ((AppItemView)itemViews.get(i)).setRotation((float)(90 * menuIndex));
                } else if (this.isHorizontalMode()) {
                    ((AppItemView)itemViews.get(i)).setRotation((float)(-90 * menuIndex));
                }

                if (i < 9) {
                    ((AppItemView)itemViews.get(i)).setCenterX(itemPoint.posX);
                    ((AppItemView)itemViews.get(i)).setCenterY(itemPoint.posY);
                    ((AppItemView)itemViews.get(i)).layout((int)(itemPoint.posX - (float)this.itemRadius), (int)(itemPoint.posY - (float)this.itemRadius), (int)(itemPoint.posX + (float)this.itemRadius), (int)(itemPoint.posY + (float)this.itemRadius));
                }

            }
        }

    }

    private void animateRotation(float fromAngle, float toAngle) {
        this.extraRotation = 0.0F;
        this.rotationAnimator = ValueAnimator.ofFloat(new float[]{fromAngle, toAngle});
        this.rotationAnimator.setDuration(500L);
        this.rotationAnimator.setInterpolator(new DecelerateInterpolator());
        this.rotationAnimator.addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float)animation.getAnimatedValue();
                WidgetsView.this.rotationAngle = value;
                WidgetsView.this.rotationAngle = WidgetsView.this.rotationAngle % 1080.0F;
                WidgetsView.this.updateRotation();
            }
        });
        this.rotationAnimator.addListener(new AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                int menuIndex = (int)(WidgetsView.this.rotationAngle / 90.0F);
                if (WidgetsView.this.isVerticalMode()) {
                    WidgetsView.this.layoutItemsBySlot(menuIndex);
                } else if (WidgetsView.this.isHorizontalMode()) {
                    WidgetsView.this.layoutItemsByPosition(menuIndex);
                }

            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.rotationAnimator.start();
    }

    private void layoutItemsBySlot(int menuIndex) {
        this.currentSlot = this.mirroredTurn(menuIndex);
        int leftMenu = this.previousMenu(this.mirroredMenuAtTurn(menuIndex));
        int middleMenu = this.mirroredMenuAtTurn(menuIndex);
        int rightMenu = this.nextMenu(this.mirroredMenuAtTurn(menuIndex));
        int middleIndex = this.mirroredSlotAtTurn(menuIndex);
        if (LauncherManager.getInstance().isToolsHidden()) {

            if (this.isValidIndex(middleMenu)) {
                this.layoutItems((ArrayList)this.itemsByMenu.get(this.menuOrder.get(middleMenu)), middleIndex);
            }
        } else {

            if (this.isValidIndex(leftMenu)) {
                this.layoutItems((ArrayList)this.itemsByMenu.get(this.menuOrder.get(leftMenu)), this.previousSlot(middleIndex));
            }

            if (this.isValidIndex(middleMenu)) {
                this.layoutItems((ArrayList)this.itemsByMenu.get(this.menuOrder.get(middleMenu)), middleIndex);
            }

            if (this.isValidIndex(rightMenu)) {
                this.layoutItems((ArrayList)this.itemsByMenu.get(this.menuOrder.get(rightMenu)), this.nextSlot(middleIndex));
            }

        }
    }

    private boolean isValidIndex(int menuIndex) {
        return this.menuOrder.size() > 0 && menuIndex >= 0 && menuIndex < this.menuOrder.size();
    }

    private void layoutItemsByPosition(int menuIndex) {
        this.currentSlot = menuIndex;
        int leftMenu = this.previousMenu(this.menuAtTurn(menuIndex));
        int middleMenu = this.menuAtTurn(menuIndex);
        int rightMenu = this.nextMenu(this.menuAtTurn(menuIndex));
        int middleIndex = this.slotAtTurn(menuIndex);
        if (LauncherManager.getInstance().isToolsHidden()) {

            if (this.isValidIndex(middleMenu)) {
                this.layoutItems((ArrayList)this.itemsByMenu.get(this.menuOrder.get(middleMenu)), middleIndex);
            }
        } else {

            if (this.isValidIndex(leftMenu)) {
                this.layoutItems((ArrayList)this.itemsByMenu.get(this.menuOrder.get(leftMenu)), this.previousSlot(middleIndex));
            }

            if (this.isValidIndex(middleMenu)) {
                this.layoutItems((ArrayList)this.itemsByMenu.get(this.menuOrder.get(middleMenu)), middleIndex);
            }

            if (this.isValidIndex(rightMenu)) {
                this.layoutItems((ArrayList)this.itemsByMenu.get(this.menuOrder.get(rightMenu)), this.nextSlot(middleIndex));
            }

        }
    }

    private int menuAtTurn(int index) {
        return index < 0 ? index + 3 : index % 3;
    }

    private int nextSlot(int index) {
        return index == 3 ? 0 : index + 1;
    }

    private int mirroredMenuAtTurn(int index) {
        return (12 - index) % 3;
    }

    private void updateRotation() {
        this.angleListener.onAngleChanged(this.mirroredMenuAtTurn((int)(this.getNormalizedRotation() / 90.0F)), this.getNormalizedRotation() % 90.0F / 90.0F);
        this.invalidate();
    }

    private void snapToNextSlot() {
        if (this.isVerticalMode()) {
            float delta = (1080.0F - this.getNormalizedRotation()) % 90.0F;
            if (delta > 0.0F && delta < 15.0F) {
                this.rotateToNextSlot();
            } else if (delta > 15.0F && delta < 90.0F) {
                this.rotateToCurrentSlot();
            }
        } else if (this.isHorizontalMode()) {
            float delta = this.getNormalizedRotation() % 90.0F;
            if (delta > 0.0F && delta < 15.0F) {
                this.rotateToCurrentSlot();
            } else if (delta > 15.0F && delta < 90.0F) {
                this.rotateToNextSlot();
            }
        }

    }

    private void settleByDirection() {
        if (this.rotationDirection == 1) {
            this.snapToPreviousSlot();
        } else if (this.rotationDirection == 2) {
            this.snapToNextSlot();
        }

    }

    private void snapToPreviousSlot() {
        if (this.isVerticalMode()) {
            float delta = this.getNormalizedRotation() % 90.0F;
            if (delta > 0.0F && delta < 15.0F) {
                this.rotateToCurrentSlot();
            } else if (delta > 15.0F && delta < 90.0F) {
                this.rotateToNextSlot();
            }
        } else if (this.isHorizontalMode()) {
            float delta = 90.0F - this.getNormalizedRotation() % 90.0F;
            if (delta > 0.0F && delta < 15.0F) {
                this.rotateToNextSlot();
            } else if (delta > 15.0F && delta < 90.0F) {
                this.rotateToCurrentSlot();
            }
        }

    }

    private void rotateToNextSlot() {
        this.animateRotation(this.getNormalizedRotation(), (float)((int)(this.getNormalizedRotation() / 90.0F) + 1) * 90.0F);
    }

    private void rotateToCurrentSlot() {
        this.animateRotation(this.getNormalizedRotation(), (float)((int)(this.getNormalizedRotation() / 90.0F)) * 90.0F);
    }

    private void rotateToPreviousSlot() {
        this.animateRotation(this.getNormalizedRotation(), (float)((int)(this.getNormalizedRotation() / 90.0F) - 1) * 90.0F);
    }

    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (this.isVerticalMode()) {
            canvas.rotate(this.rotationAngle + this.extraRotation, 0.0F, (float)this.measuredHeight);
        } else if (this.isHorizontalMode()) {
            canvas.rotate(this.rotationAngle + this.extraRotation, (float)this.measuredWidth, (float)this.measuredHeight);
        }

        super.dispatchDraw(canvas);
        canvas.restore();
    }

    // The first four items sit on the inner ring, the rest on the outer ring.
    public WidgetsView.Point getItemPosition(ArrayList<AppItemView> itemViews, int index) {
        int itemCount = 0;
        int radius;
        int itemIndex = 0;
        if (itemViews.size() <= 4) {
            itemCount = itemViews.size();
            radius = this.innerRadius;
            itemIndex = index;
        } else if (itemViews.size() <= 9) {
            if (index < 4) {
                itemCount = 4;
                radius = this.innerRadius;
                itemIndex = index;
            } else if (index < 9) {
                itemCount = itemViews.size() - 4;
                radius = this.outerRadius;
                itemIndex = index - 4;
            } else {
                radius = 0;
            }
        } else if (index < 4) {
            itemCount = 4;
            radius = this.innerRadius;
            itemIndex = index;
        } else if (index < 9) {
            itemCount = 5;
            radius = this.outerRadius;
            itemIndex = index - 4;
        } else if (index >= 9) {
            itemCount = 5;
            radius = this.outerRadius;
            itemIndex = 4;
        } else {
            radius = 0;
        }

        float itemAngleSpan = 90.0F / (float)itemCount;
        float angle;
        if (index == 0) {
            angle = itemAngleSpan / 2.0F;
        } else {
            angle = (float)((int)((double)itemAngleSpan * ((double)itemIndex + 0.5D)));
        }

        float x = 0.0F;
        float y = 0.0F;
        if (this.isVerticalMode()) {
            x = (float)Math.sin(Math.toRadians((double)angle)) * radius;
            y = (float)((double)this.centerY - (double)radius * Math.cos(Math.toRadians((double)angle)));
        } else if (this.isHorizontalMode()) {
            x = (float)((double)this.centerX - (double)radius * Math.sin(Math.toRadians((double)angle)));
            y = (float)((double)this.centerY - (double)radius * Math.cos(Math.toRadians((double)angle)));
        }

        return new WidgetsView.Point(x, y);
    }

    public WidgetsView.Point getItemPositionAt(ArrayList<AppItemView> itemViews, int index, int menuIndex) {
        int itemCount = 0;
        int radius;
        int itemIndex = 0;
        if (itemViews.size() <= 4) {
            itemCount = itemViews.size();
            radius = this.innerRadius;
            itemIndex = index;
        } else if (itemViews.size() <= 9) {
            if (index < 4) {
                itemCount = 4;
                radius = this.innerRadius;
                itemIndex = index;
            } else if (index < 9) {
                itemCount = itemViews.size() - 4;
                radius = this.outerRadius;
                itemIndex = index - 4;
            } else {
                radius = 0;
            }
        } else if (index < 4) {
            itemCount = 4;
            radius = this.innerRadius;
            itemIndex = index;
        } else if (index < 9) {
            itemCount = 5;
            radius = this.outerRadius;
            itemIndex = index - 4;
        } else {
            radius = 0;
        }

        float itemAngleSpan = 90.0F / (float)itemCount;
        float angle;
        if (index == 0) {
            angle = itemAngleSpan / 2.0F;
        } else {
            angle = (float)((int)((double)itemAngleSpan * ((double)itemIndex + 0.5D)));
        }

        float x = 0.0F;
        float y = 0.0F;
        if (this.isVerticalMode()) {
            if (menuIndex == 0) {
                x = (float)Math.sin(Math.toRadians((double)angle)) * radius;
                y = (float)((double)this.centerY - (double)radius * Math.cos(Math.toRadians((double)angle)));
            } else if (menuIndex == 1) {
                x = (float)Math.cos(Math.toRadians((double)angle)) * radius;
                y = (float)((double)this.centerY + (double)radius * Math.sin(Math.toRadians((double)angle)));
            } else if (menuIndex == 2) {
                x = (float)(-Math.sin(Math.toRadians((double)angle))) * radius;
                y = (float)((double)this.centerY + (double)radius * Math.cos(Math.toRadians((double)angle)));
            } else if (menuIndex == 3) {
                x = (float)(-Math.cos(Math.toRadians((double)angle))) * radius;
                y = (float)((double)this.centerY - (double)radius * Math.sin(Math.toRadians((double)angle)));
            }
        } else if (this.isHorizontalMode()) {
            if (menuIndex == 0) {
                x = (float)((double)this.centerX - (double)radius * Math.sin(Math.toRadians((double)angle)));
                y = (float)((double)this.centerY - (double)radius * Math.cos(Math.toRadians((double)angle)));
            } else if (menuIndex == 1) {
                x = (float)((double)this.centerX - (double)radius * Math.cos(Math.toRadians((double)angle)));
                y = (float)((double)this.centerY + (double)radius * Math.sin(Math.toRadians((double)angle)));
            } else if (menuIndex == 2) {
                x = (float)((double)this.centerX + (double)radius * Math.sin(Math.toRadians((double)angle)));
                y = (float)((double)this.centerY + (double)radius * Math.cos(Math.toRadians((double)angle)));
            } else if (menuIndex == 3) {
                x = (float)((double)this.centerX + (double)radius * Math.cos(Math.toRadians((double)angle)));
                y = (float)((double)this.centerY - (double)radius * Math.sin(Math.toRadians((double)angle)));
            }
        }

        return new WidgetsView.Point(x, y);
    }

    public void refreshViews() {

            this.removeAllViews();

            Iterator entryIterator = this.itemsByMenu.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry<MenuItems.MenuItem, ArrayList<AppItemView>> entry = (Map.Entry)entryIterator.next();
                ArrayList<AppItemView> views = (ArrayList)entry.getValue();
                Iterator viewIterator = views.iterator();

                while(viewIterator.hasNext()) {
                    View item = (View)viewIterator.next();
                    if (item.getParent() == null) {
                        this.addView(item);
                    }
                }
            }

            this.requestLayout();


    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        this.updateRotation();
    }

    public void handleDrag(float dragX, float dragY) {
        float x = dragX + (float)this.itemRadius;
        float y = dragY + (float)this.itemRadius;
        if (this.selectedView.getVisibility() == View.GONE && this.animationDone) {
            for(int i = 0; i < this.positions.size(); ++i) {
                if (i != this.positions.size() - 1) {
                    WidgetsView.Point position = (WidgetsView.Point)this.positions.get(i);
                    float left = position.posX - (float)this.itemRadius;
                    float top = position.posY - (float)this.itemRadius;
                    float right = position.posX + (float)this.itemRadius;
                    float bottom = position.posY + (float)this.itemRadius;
                    if (x > left && y > top && x < right && y < bottom && i != this.selectedView.getPosition()) {
                        this.animationDone = false;
                        this.targetIndex = i;
                        ArrayList<AppItemView> tempCurrentItems = new ArrayList();
                        tempCurrentItems.clear();
                        if (this.getCurrentItems() == null) {
                            return;
                        }

                        tempCurrentItems.addAll(this.getCurrentItems());
                        AppItemView swapped = (AppItemView)tempCurrentItems.get(i);
                        tempCurrentItems.set(i, tempCurrentItems.get(this.selectedView.getPosition()));
                        tempCurrentItems.set(this.selectedView.getPosition(), swapped);
                        int firstIndex = this.selectedView.getPosition();

                        for(int k = 0; k < tempCurrentItems.size(); ++k) {
                            ((AppItemView)tempCurrentItems.get(k)).setPosition(k);
                        }

                        WidgetsView.Point newPoint = null;
                        if (tempCurrentItems != null) {
                            for(int k = 0; k < tempCurrentItems.size(); ++k) {
                                if (k == firstIndex) {
                                    newPoint = this.getItemPositionAt(tempCurrentItems, k, this.getCurrentSlotIndex());
                                    break;
                                }
                            }
                        }

                        this.animateItemTo(newPoint, tempCurrentItems, firstIndex);
                    }
                }
            }
        }

    }

    public void rotateByDirection(int index) {
        if (this.isVerticalMode()) {
            int currentMenuIndex = this.mirroredMenuAtTurn((int)(this.getNormalizedRotation() / 90.0F));
            if (currentMenuIndex == 0) {
                if (index == 1) {
                    this.rotateToPreviousSlot();
                } else if (index == 2) {
                    this.rotateToNextSlot();
                }
            } else if (currentMenuIndex == 1) {
                if (index == 0) {
                    this.rotateToNextSlot();
                } else if (index == 2) {
                    this.rotateToPreviousSlot();
                }
            } else if (currentMenuIndex == 2) {
                if (index == 0) {
                    this.rotateToPreviousSlot();
                } else if (index == 1) {
                    this.rotateToNextSlot();
                }
            }
        } else if (this.isHorizontalMode()) {
            int currentMenuIndex = this.menuAtTurn((int)(this.getNormalizedRotation() / 90.0F));
            if (currentMenuIndex == 0) {
                if (index == 1) {
                    this.rotateToNextSlot();
                } else if (index == 2) {
                    this.rotateToPreviousSlot();
                }
            } else if (currentMenuIndex == 1) {
                if (index == 2) {
                    this.rotateToNextSlot();
                } else if (index == 0) {
                    this.rotateToPreviousSlot();
                }
            } else if (currentMenuIndex == 2) {
                if (index == 0) {
                    this.rotateToNextSlot();
                } else if (index == 1) {
                    this.rotateToPreviousSlot();
                }
            }
        }

    }

    public void pulseView(final View view) {
        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.85F});
        pulseAnimator.setRepeatCount(1);
        pulseAnimator.setDuration(60L);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setInterpolator(new DecelerateInterpolator());
        pulseAnimator.addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float)animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
                WidgetsView.this.requestLayout();
            }
        });
        pulseAnimator.start();
    }

    public void animateItemTo(final WidgetsView.Point target, final ArrayList<AppItemView> items, final int index) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration(250L);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float)animation.getAnimatedValue();
                float deltaX = (float)(target.posX - ((AppItemView)items.get(index)).getCenterX()) * value;
                float deltaY = value * (float)(target.posY - ((AppItemView)items.get(index)).getCenterY());
                ((AppItemView)items.get(index)).setTranslationX(deltaX);
                ((AppItemView)items.get(index)).setTranslationY(deltaY);
                WidgetsView.this.requestLayout();
            }
        });
        animator.addListener(new AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                for(int i = 0; i < items.size(); ++i) {
                    ((AppItemView)items.get(i)).setTranslationX(0.0F);
                    ((AppItemView)items.get(i)).setTranslationY(0.0F);
                }

                WidgetsView.this.putItems(items);
                WidgetsView.this.animationDone = true;
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void setAngleListener(AngleListener listener) {
        this.angleListener = listener;
    }

    public void setRotationCallback(RotationCallback callback) {
        this.rotationCallback = callback;
    }

    public void setItemClickListener(WidgetsView.ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    public void setFavoriteItems(ArrayList<AppShortcut> apps) {
        if (this.itemsByMenu.get(MenuItems.MenuItem.MENU_FAVORITE).size() > 0) {
            ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_FAVORITE)).clear();
        }

        Iterator appIterator = apps.iterator();

        while(appIterator.hasNext()) {
            AppShortcut app = (AppShortcut)appIterator.next();
            TaskItemView itemView = (TaskItemView) LayoutInflater.from(this.getContext()).inflate(R.layout.item_ang_item_startup, (ViewGroup)null);
            itemView.setTitle(app.label.toString());
            itemView.setIcon(app.icon);
            itemView.setTag(app);
            ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_FAVORITE)).add(itemView);
        }

        ViewWrapper addItem = (ViewWrapper)LayoutInflater.from(this.getContext()).inflate(R.layout.item_an_item_addto, (ViewGroup)null);
        ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_FAVORITE)).add(addItem);
    }

    public void animateToPositions(final ArrayList<Point> positions, final ArrayList<AppItemView> items) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration(250L);
        animator.addUpdateListener(new AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float)animation.getAnimatedValue();

                for(int i = 0; i < items.size(); ++i) {
                    float deltaX = (float)(((WidgetsView.Point)positions.get(i)).posX - ((AppItemView)items.get(i)).getCenterX()) * value;
                    float deltaY = (float)(((WidgetsView.Point)positions.get(i)).posY - ((AppItemView)items.get(i)).getCenterY()) * value;
                    ((AppItemView)items.get(i)).setTranslationX(deltaX);
                    ((AppItemView)items.get(i)).setTranslationY(deltaY);
                    WidgetsView.this.requestLayout();
                }

            }
        });
        animator.addListener(new AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                for(int i = 0; i < items.size(); ++i) {
                    ((AppItemView)items.get(i)).setTranslationX(0.0F);
                    ((AppItemView)items.get(i)).setTranslationY(0.0F);
                }

                if (WidgetsView.this.getCurrentItems() != null) {
                    WidgetsView.this.getCurrentItems().remove(WidgetsView.this.selectedView);
                    if (WidgetsView.this.getCurrentItems().size() == 1) {
                        WidgetsView.this.menuListener.onItemReleased();
                    }

                    WidgetsView.this.animationIdle = true;
                }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void setRecentItems(List<String> packageNames) {
        if (this.recentItems.size() > 0) {
            this.recentItems.clear();
        }

        Iterator packageIterator = packageNames.iterator();

        while(packageIterator.hasNext()) {
            String packageName = (String)packageIterator.next();
            TaskItemView view = (TaskItemView) LayoutInflater.from(this.getContext()).inflate(R.layout.item_ang_item_startup, (ViewGroup)null);
            view.setTag(new ActivityManager.RecentTaskInfo());
            TaskItemView.TaskInfo taskInfo = new TaskItemView.TaskInfo();
            taskInfo.taskInfo = new ActivityManager.RecentTaskInfo();
            taskInfo.packageName = packageName;
            view.info = taskInfo;
            view.setTitle(AppLister.getAppLabel(LauncherManager.getInstance().getContext(), packageName));
            if (AppLister.isValidPackage(packageName) && AppLister.hasLaunchIntent(this.getContext(), packageName)) {
                Drawable drawable = AppLister.loadIcon(packageName);
                view.setIconDrawable(drawable);
                this.recentItems.add(view);
            }
        }

        this.refreshViews();
        this.rotationCallback.onRotationEnd();
    }

    public void setReorderEnabled(boolean enabled) {
        this.reorderEnabled = enabled;
    }

    public ArrayList<AppShortcut> getFavoriteItems() {
        if (this.menuOrder.get(this.getCurrentMenuIndex()) == MenuItems.MenuItem.MENU_FAVORITE) {
            ArrayList<AppItemView> items = this.getCurrentItems();
            if (items != null) {
                ArrayList<AppShortcut> temp = new ArrayList();

                for(int i = 0; i < items.size() - 1; ++i) {
                    temp.add((AppShortcut)((AppItemView)items.get(i)).getTag());
                }

                return temp;
            }
        }

        return null;
    }

    public void updateTouchAngle(float dx, float dy) {
        this.touchAngleOffset = Math.toDegrees(Math.atan((double)(dx / dy)));
    }

    @Override
    public void setDisplayMode(int displayMode) {
        super.setDisplayMode(displayMode);
    }

    public void setToolsItems(ArrayList<ShortcutItem> shortcuts) {
        if (this.itemsByMenu.get(MenuItems.MenuItem.MENU_TOOLS).size() > 0) {
            ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_TOOLS)).clear();
        }

        Iterator shortcutIterator = shortcuts.iterator();

        while(shortcutIterator.hasNext()) {
            ShortcutItem shortcut = (ShortcutItem)shortcutIterator.next();
            TaskItemView itemView = (TaskItemView) LayoutInflater.from(this.getContext()).inflate(R.layout.item_ang_tools_item_startup, (ViewGroup)null);
            itemView.setTitle(shortcut.label.toString());
            Drawable background = this.getResources().getDrawable(R.drawable.shape_angle_tools_item_bg);
            itemView.setIconDrawable(background);
            ItemIconBinder.getInstance().bindIcon(this.getContext(), itemView, shortcut);
            itemView.setTag(shortcut);
            ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_TOOLS)).add(itemView);
        }

        ViewWrapper addItem = (ViewWrapper)LayoutInflater.from(this.getContext()).inflate(R.layout.item_an_item_addto, (ViewGroup)null);
        ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_TOOLS)).add(addItem);
    }

    public int mirroredSlotAtTurn(int index) {
        return index == 0 ? 0 : (12 - index) % 4;
    }

    public ArrayList<ShortcutItem> getToolsItems() {
        if (this.menuOrder.get(this.getCurrentMenuIndex()) == MenuItems.MenuItem.MENU_TOOLS) {
            ArrayList<AppItemView> items = this.getCurrentItems();
            if (items != null) {
                ArrayList<ShortcutItem> temp = new ArrayList();

                for(int i = 0; i < items.size() - 1; ++i) {
                    temp.add((ShortcutItem)((AppItemView)items.get(i)).getTag());
                }

                return temp;
            }
        }

        return null;
    }

    public void updateRotationByTouch(float dx, float dy) {
        double deltaTouchAngle = Math.toDegrees(Math.atan((double)(dx / dy))) - this.touchAngleOffset;
        if (deltaTouchAngle > 0.0D) {
            this.rotationDirection = 1;
        } else {
            this.rotationDirection = 2;
        }

        if (this.isVerticalMode()) {
            this.addExtraRotation(deltaTouchAngle);
        } else if (this.isHorizontalMode()) {
            this.addExtraRotation(-deltaTouchAngle);
        }

    }

    public void setFunctionItems(ArrayList<AppInfo> apps) {
        if (this.itemsByMenu.get(MenuItems.MenuItem.MENU_FUNCTION).size() > 0) {
            ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_FUNCTION)).clear();
        }

        Iterator appIterator = apps.iterator();

        while(appIterator.hasNext()) {
            AppInfo app = (AppInfo)appIterator.next();
            TaskItemView view = (TaskItemView) LayoutInflater.from(this.getContext()).inflate(R.layout.item_function_item_startup, (ViewGroup)null);
            view.setTitle(LauncherManager.getInstance().getContext().getResources().getString(app.labelResId));
            view.setIconDrawable(getResources().getDrawable(app.backgroundResId));
            view.setIcon(AppInfo.loadIcon(LauncherManager.getInstance().getContext(), app.iconResId).getBitmap());
            view.setTag(app);
            ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_FUNCTION)).add(view);
        }

    }

    public int mirroredTurn(int index) {
        return index == 0 ? 0 : 12 - index;
    }

    public void refreshToolsIcons() {
        try {
            if (this.itemsByMenu != null && this.itemsByMenu.containsKey(MenuItems.MenuItem.MENU_TOOLS)) {
                for(int i = 0; i < ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_TOOLS)).size(); ++i) {
                    AppItemView view = (AppItemView)((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_TOOLS)).get(i);
                    ShortcutItem shortcut = (ShortcutItem)view.getTag();
                    ItemIconBinder.getInstance().bindIcon(this.getContext(), view, shortcut);
                }
            }
        } catch (Exception e) {
        }

    }

    // Fast flings snap to a slot at once; slower ones settle by the drag direction.
    public void onFling(float velocityX, float velocityY) {
        if (this.isVerticalMode()) {
            if (velocityY > 2500.0F) {
                this.rotateToNextSlot();
            } else if (velocityX > 2500.0F) {
                this.rotateToNextSlot();
            } else if (velocityX < -2500.0F) {
                this.rotateToCurrentSlot();
            } else if (velocityY < -2500.0F) {
                this.rotateToCurrentSlot();
            } else {
                this.settleByDirection();
            }
        } else if (this.isHorizontalMode()) {
            if (velocityY > 2500.0F) {
                this.rotateToCurrentSlot();
            } else if (velocityX < -2500.0F) {
                this.rotateToCurrentSlot();
            } else if (velocityY < -2500.0F) {
                this.rotateToNextSlot();
            } else if (velocityX > 2500.0F) {
                this.rotateToNextSlot();
            } else {
                this.settleByDirection();
            }
        }

    }

    public void putItems(ArrayList<AppItemView> items) {
        this.itemsByMenu.put(this.menuOrder.get(this.getCurrentMenuIndex()), items);
        this.refreshViews();
    }

    public int slotAtTurn(int index) {
        return index < 0 ? index + 4 : index % 4;
    }

    public void refreshFavoriteLabels() {
        try {
            if (this.itemsByMenu != null && this.itemsByMenu.containsKey(MenuItems.MenuItem.MENU_FAVORITE)) {
                PackageManager pm = LauncherManager.getInstance().getContext().getPackageManager();

                for(int i = 0; i < ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_FAVORITE)).size(); ++i) {
                    AppItemView view = (AppItemView)((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_FAVORITE)).get(i);
                    AppShortcut shortcut = (AppShortcut)view.getTag();
                    if (shortcut.intent != null) {
                        String packageName = AppInfoBase.getIntentPackage(shortcut.intent);
                        PackageInfo packageInfo = null;

                        try {
                            packageInfo = pm.getPackageInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException notFound) {
                            notFound.printStackTrace();
                        }

                        if (packageInfo != null) {
                            shortcut.label = packageInfo.applicationInfo.loadLabel(pm).toString();
                            view.setTitle(shortcut.label.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public int previousSlot(int index) {
        return index == 0 ? 3 : index - 1;
    }

    public void refreshFunctionLabels() {
        try {
            if (this.itemsByMenu != null && this.itemsByMenu.containsKey(MenuItems.MenuItem.MENU_FUNCTION)) {
                for(int i = 0; i < ((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_FUNCTION)).size(); ++i) {
                    AppItemView view = (AppItemView)((ArrayList)this.itemsByMenu.get(MenuItems.MenuItem.MENU_FUNCTION)).get(i);
                    AppInfo info = (AppInfo)view.getTag();
                    String label = LauncherManager.getInstance().getContext().getResources().getString(info.labelResId);
                    if (!label.isEmpty()) {
                        view.setTitle(label);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public void disableCurrentMenuItems() {
        int currentIndex = this.getCurrentMenuIndex();
        MenuItems.MenuItem menuItem = this.menuOrder.get(currentIndex);

        for(int i = 0; i < ((ArrayList)this.itemsByMenu.get(menuItem)).size(); ++i) {
            AppItemView view = (AppItemView)((ArrayList)this.itemsByMenu.get(menuItem)).get(i);
            if (view instanceof TaskItemView) {
                ((TaskItemView)view).showDeleteButton();
            }
        }

    }

    public void enableCurrentMenuItems() {
        this.firstMove = true;
        int currentIndex = this.getCurrentMenuIndex();
        MenuItems.MenuItem menuItem = this.menuOrder.get(currentIndex);

        for(int i = 0; i < ((ArrayList)this.itemsByMenu.get(menuItem)).size(); ++i) {
            AppItemView view = (AppItemView)((ArrayList)this.itemsByMenu.get(menuItem)).get(i);
            if (view instanceof TaskItemView) {
                ((TaskItemView)view).hideDeleteButton();
            }
        }

    }

    public float getItemRadius() {
        return (float)this.itemRadius;
    }

    public int previousMenu(int index) {
        return index == 0 ? 2 : index - 1;
    }

    public void updatePositions() {
        ArrayList<AppItemView> items = this.getCurrentItems();
        if (items != null) {
            this.positions.clear();

            for(int i = 0; i < items.size(); ++i) {
                this.positions.add(this.getItemPosition(items, i));
            }
        }

    }

    public float getNormalizedRotation() {
        float normalized = this.rotationAngle + this.extraRotation;
        if (normalized < 0.0F) {
            normalized += 1080.0F;
        }

        return normalized;
    }

    public int nextMenu(int index) {
        return index == 2 ? 0 : index + 1;
    }

    public WidgetsView.Point getSelectedPosition() {
        ArrayList<AppItemView> items = this.getCurrentItems();
        if (items != null) {
            for(int i = 0; i < items.size(); ++i) {
                if (i == this.targetIndex) {
                    return this.getItemPosition(items, i);
                }
            }
        }

        return null;
    }

    public void animateRemoveSelected() {
        if (this.animationIdle) {
            this.animationIdle = false;
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
            animator.setDuration(150L);
            animator.addUpdateListener(new AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (Float)animation.getAnimatedValue();
                    WidgetsView.this.selectedView.setScaleX(scale);
                    WidgetsView.this.selectedView.setScaleY(scale);
                    WidgetsView.this.requestLayout();
                }
            });
            animator.addListener(new AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    if (WidgetsView.this.getCurrentItems() != null) {
                        WidgetsView.this.tempItems.clear();
                        WidgetsView.this.tempItems.addAll(WidgetsView.this.getCurrentItems());
                        WidgetsView.this.tempItems.remove(WidgetsView.this.selectedView);
                        ArrayList<AppItemView> items = WidgetsView.this.tempItems;
                        if (items != null) {
                            WidgetsView.this.targetPositions.clear();

                            for(int i = 0; i < items.size(); ++i) {
                                WidgetsView.this.targetPositions.add(WidgetsView.this.getItemPositionAt(items, i, WidgetsView.this.getCurrentSlotIndex()));
                            }
                        }

                        WidgetsView.this.animateToPositions(WidgetsView.this.targetPositions, WidgetsView.this.tempItems);
                    }

                }

                public void onAnimationCancel(Animator animation) {
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }

    }

    public int getCurrentSlot() {
        return this.currentSlot;
    }

    public ArrayList<AppItemView> getCurrentItems() {
        return this.isValidIndex(this.getCurrentMenuIndex()) ? (ArrayList)this.itemsByMenu.get(this.menuOrder.get(this.getCurrentMenuIndex())) : null;
    }

    public int getCurrentMenuIndex() {
        return this.isVerticalMode() ? this.mirroredMenuAtTurn((int)(this.rotationAngle / 90.0F)) : this.menuAtTurn((int)(this.rotationAngle / 90.0F));
    }

    public int getCurrentSlotIndex() {
        int menuIndex = (int)(this.rotationAngle / 90.0F);
        return this.isVerticalMode() ? this.mirroredSlotAtTurn(menuIndex) : this.slotAtTurn(menuIndex);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int menuIndex = (int)(this.rotationAngle / 90.0F);
        if (this.isVerticalMode()) {
            this.layoutItemsBySlot(menuIndex);
        } else if (this.isHorizontalMode()) {
            this.layoutItemsByPosition(menuIndex);
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = this.getMeasuredWidth();
        this.measuredHeight = this.getMeasuredHeight();
        this.centerY = this.getMeasuredHeight();
        this.centerX = this.getMeasuredWidth();

        int itemSpec = MeasureSpec.makeMeasureSpec(this.itemRadius * 2, MeasureSpec.EXACTLY);
        for(int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).measure(itemSpec, itemSpec);
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                ArrayList<AppItemView> items = this.getCurrentItems();
                if (items != null && this.animationIdle) {
                    for(int i = 0; i < items.size(); ++i) {
                        WidgetsView.Point point = this.getItemPosition(items, i);
                        this.hitLeft = point.posX - (float)this.itemRadius;
                        this.hitTop = point.posY - (float)this.itemRadius;
                        this.hitRight = point.posX + (float)this.itemRadius;
                        this.hitBottom = point.posY + (float)this.itemRadius;
                        if (this.touchDownX > this.hitLeft && this.touchDownX < this.hitRight && this.touchDownY > this.hitTop && this.touchDownY < this.hitBottom) {
                            this.touchDownTime = System.currentTimeMillis();
                            this.selectedView = (AppItemView)items.get(i);
                            this.selectedView.setPosition(i);
                            if (this.selectedView instanceof TaskItemView) {
                                if (((TaskItemView)this.selectedView).getDeleteButton().getVisibility() == View.GONE) {
                                    this.touchMode = 0;
                                } else if (this.touchDownX > this.hitLeft && this.touchDownX < this.hitLeft + (float)this.deleteButtonSize && this.touchDownY > this.hitTop && this.touchDownY < this.hitTop + (float)this.deleteButtonSize && ((TaskItemView)this.selectedView).getDeleteButton().getVisibility() == View.VISIBLE) {
                                    this.touchMode = 1;
                                    this.getParent().requestDisallowInterceptTouchEvent(true);
                                } else if (((TaskItemView)this.selectedView).getDeleteButton().getVisibility() == View.VISIBLE && i != items.size() - 1 && this.reorderEnabled) {
                                    this.menuListener.onItemDragged(this.selectedView, this.hitLeft, this.hitTop, this.touchDownX - this.hitLeft, this.touchDownY - this.hitTop);
                                    this.targetIndex = i;
                                    this.selectedView.setVisibility(View.GONE);
                                }

                                if (this.menuOrder.get(this.getCurrentMenuIndex()) != MenuItems.MenuItem.MENU_RECENT && this.menuOrder.get(this.getCurrentMenuIndex()) != MenuItems.MenuItem.MENU_FUNCTION && ((TaskItemView)this.selectedView).getDeleteButton().getVisibility() == View.GONE) {
                                    this.handler.postDelayed(this.pressRunnable, 600L);
                                }


                            } else if (this.selectedView instanceof ViewWrapper) {
                                this.touchMode = 2;
                            }

                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.selectedView != null && this.selectedView.getVisibility() == View.GONE) {
                    this.menuListener.onMenuChanged();
                }

                float upX = event.getX();
                float upY = event.getY();
                long upTime = System.currentTimeMillis();
                if (Math.abs(this.touchDownX - upX) < 25.0F && Math.abs(this.touchDownY - upY) < 25.0F && Math.abs(this.touchDownTime - upTime) < 300L) {
                    if (this.touchMode == 1) {
                        if (this.clickListener != null) {
                            this.clickListener.onItemLongClicked(this.selectedView);
                        }
                    } else if (this.touchMode == 0) {
                        this.pulseView(this.selectedView);
                        this.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (WidgetsView.this.clickListener != null) {
                                    WidgetsView.this.clickListener.onItemTapped(WidgetsView.this.selectedView);
                                }
                            }
                        }, 140);
                    } else if (this.touchMode == 2) {
                        this.pulseView(this.selectedView);
                        this.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WidgetsView.this.clickListener.onItemClicked(WidgetsView.this.getCurrentMenuIndex());
                            }
                        }, 140);
                    }
                }

                this.handler.removeCallbacks(this.pressRunnable);
                this.touchMode = -1;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                if (Math.abs(moveX - this.touchDownX) > 10.0F || Math.abs(moveY - this.touchDownY) > 10.0F) {
                    this.handler.removeCallbacks(this.pressRunnable);
                }

                if (this.firstMove) {
                    this.firstMove = false;
                    ArrayList<AppItemView> currentItems = this.getCurrentItems();
                    if (this.selectedView != null && currentItems != null && this.selectedView instanceof TaskItemView && ((TaskItemView)this.selectedView).getDeleteButton().getVisibility() == View.VISIBLE && this.selectedView.getPosition() != currentItems.size() - 1 && this.reorderEnabled && this.animationIdle) {
                        this.menuListener.onItemDragged(this.selectedView, this.hitLeft, this.hitTop, this.touchDownX - this.hitLeft, this.touchDownY - this.hitTop);
                        this.targetIndex = this.selectedView.getPosition();
                        this.selectedView.setVisibility(View.GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.handler.removeCallbacks(this.pressRunnable);
                this.touchMode = -1;
        }

        return super.onTouchEvent(event);
    }

    // Long press on a tools or favorite item shows the delete buttons.
    public class PressRunnable implements Runnable {
        public void run() {
            if (WidgetsView.this.menuListener == null) {
                throw new IllegalArgumentException(ArcfourAltStringDecryptor.decrypt(""));
            } else {
                if (WidgetsView.this.getNormalizedRotation() % 90.0F == 0.0F && (WidgetsView.this.menuOrder.get(WidgetsView.this.getCurrentMenuIndex())) != MenuItems.MenuItem.MENU_RECENT && (WidgetsView.this.menuOrder.get(WidgetsView.this.getCurrentMenuIndex())) != MenuItems.MenuItem.MENU_FUNCTION) {
                    WidgetsView.this.menuListener.onItemPressed(WidgetsView.this.selectedView);
                    WidgetsView.this.disableCurrentMenuItems();
                }

            }
        }
    }

    interface RotationCallback {
        void onRotationEnd();
    }

    class Point {
        public float posX;
        public float posY;

        public Point(float x, float y) {
            this.posX = x;
            this.posY = y;
        }
    }

    public interface ItemClickListener {
        void onItemTapped(View view);

        void onItemLongClicked(View view);

        void onItemClicked(int index);
    }

    public interface AngleListener {
        void onAngleChanged(int menuIndex, float slideValue);
    }

    public interface MenuListener {
        void onItemReleased();

        void onItemPressed(View view);

        void onItemDragged(AppItemView itemView, float itemLeft, float itemTop, float xOffset, float yOffset);

        void onMenuChanged();
    }
}
