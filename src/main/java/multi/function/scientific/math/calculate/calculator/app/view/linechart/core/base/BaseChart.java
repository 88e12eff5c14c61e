/*
 * A custom View base that owns the data, paint, drawing rectangle, gesture handler and layer
 * renderers; subclasses supply the series renderer and drawChart. Construction runs initChart,
 * which builds the layers and calls createRenderer. setChartData lets the renderer prepare the
 * data and records whether anything can be drawn. Each onDraw resets the insets and rebuilds
 * chartRect from the size and padding. The gesture handler reports touches back through
 * onPointTouched, onTouchMoved and onDataSelected, which move the touch point, redraw, or
 * re-prepare the data and restart the animation.
 */
package multi.function.scientific.math.calculate.calculator.app.view.linechart.core.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartData;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartEntry;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.gesture.GestureHandler;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.DefaultBackgroundRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.DefaultEmptyStateRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.DefaultHighlightRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.base.BackgroundRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.base.EmptyStateRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.layer.base.HighlightRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.ChartConfig;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.ChartGestureListener;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.ChartSelectionListener;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.DataSelectionListener;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.ChartRenderer;

/**
 * Base chart View. It draws the title, then the legend, then either the chart or the empty
 * state, all inside chartRect.
 */
public abstract class BaseChart<P extends ChartRenderer<C>, C extends ChartEntry> extends View implements
        ChartSelectionListener, ChartGestureListener, DataSelectionListener<C> {

    /**
     * An outside listener that receives each selection after this view has handled it.
     */
    private DataSelectionListener<C> dataSelectionListener;

    //Default value for paddings
    protected int paddingLeft = 10, paddingRight = 0, paddingTop = 50, paddingBottom = 14;

    protected boolean titleEnabled = true;

    /**
     * True when renderer.prepareData returned false; the empty-state layer is then drawn instead
     * of the chart.
     */
    protected boolean isEmpty;
    /**
     * false by default, so the legend stays hidden until setShowLegend(true).
     */
    private boolean showLegend;

    /**
     * Set in onSizeChanged; both are zero until the first layout.
     */
    protected int chartWidth, chartHeight;

    protected Rect chartRect = new Rect();
    protected Paint paint;

    protected BackgroundRenderer titleRenderer;
    protected P renderer;
    protected HighlightRenderer<C> legendRenderer;
    protected EmptyStateRenderer emptyStateRenderer;

    protected ChartData<C> chartData;

    protected GestureHandler gestureHandler;

    private Interpolator interpolator;
    /**
     * This only gates the restart on data selection; animateTo and animateDecelerated still work
     * when it is false.
     */
    private boolean animationEnabled = true;
    private int animationDuration = 400;

    public BaseChart(Context context) {
        super(context);
        initChart();
    }

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public BaseChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart();
    }

    /**
     * This runs inside the View constructor, before subclass field initializers. A subclass field
     * that initChart assigns must have no initializer, or the initializer will overwrite it
     * afterwards.
     */
    protected void initChart() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        titleRenderer = new DefaultBackgroundRenderer();

        legendRenderer = new DefaultHighlightRenderer<>();
        // The legend and the gesture handler report back to this view through the listener
        // interfaces it implements.
        legendRenderer.setSelectionListener(this);

        gestureHandler = new GestureHandler(getContext());
        gestureHandler.setSelectionListener(this);
        gestureHandler.setGestureListener(this);

        emptyStateRenderer = new DefaultEmptyStateRenderer();

        // The renderer is created last, so a subclass's createRenderer can use everything built
        // above.
        renderer = createRenderer();
    }

    protected abstract P createRenderer();

    /**
     * Without this reset, each redraw would add the axis insets to the previous frame's values and
     * the chart would keep shrinking.
     */
    private void clearInsets() {
        chartData.getAxisOptions().insets.set(0, 0, 0, 0);
    }

    /**
     * Example: width 400, height 300 with the default paddings give left 10, top 50, right 400,
     * bottom 286.
     */
    private void updateChartRect() {
        chartRect.left = paddingLeft;
        chartRect.top = paddingTop;

        chartRect.bottom = chartHeight - paddingBottom;
        chartRect.right = chartWidth - paddingRight;
    }

    /* Dispatch the screen touch event */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each event reaches the handler twice: dispatchTouch here, then handleTouch from
        // onTouchEvent.
        gestureHandler.dispatchTouch(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        chartWidth = width;
        chartHeight = height;

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHandler.handleTouch(event);
    }

    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setChartData has been called.
        if (chartData != null) {

            clearInsets();

            updateChartRect();

            // The title is drawn into chartRect before drawChart applies any insets.
            if (titleEnabled) {
                titleRenderer.setBounds(chartRect);
                titleRenderer.draw(canvas, chartData.getTitle(), paint);
            }

            // The legend is painted before drawChart, so the series is drawn over it.
            if (!chartData.isEmpty() && showLegend) {
                legendRenderer.setBounds(chartRect);
                legendRenderer.draw(canvas, chartData, paint);
            }

            // isEmpty comes from prepareData, while the legend check above uses the data's own
            // isEmpty, so the two can differ.
            if (!isEmpty) {
                drawChart(canvas);
            } else {
                emptyStateRenderer.setBounds(chartRect);
                emptyStateRenderer.draw(canvas, paint);
            }
        }
    }

    /**
     * Positive insets move every edge inward; top and left grow while bottom and right shrink.
     */
    protected void applyInsets(Rect insets) {
        chartRect.left += insets.left;
        chartRect.top += insets.top;
        chartRect.bottom -= insets.bottom;
        chartRect.right -= insets.right;
    }

    public void setChartData(ChartData<C> chartData) {
        // prepareData runs before the field is replaced, and its result decides whether onDraw
        // uses drawChart or the empty state.
        isEmpty = !renderer.prepareData(chartData);
        this.chartData = chartData;
        invalidate();
    }

    @Override
    public void onPointTouched(float x, float y) {
        // The renderer and the legend share the same PointF instance.
        PointF pointF = new PointF(x, y);
        renderer.setTouchPoint(pointF);
        legendRenderer.setTouchPoint(pointF);

        invalidate();
    }

    @Override
    public void onDataSelected(C dataItem, DefaultHighlightRenderer<C> selection) {
        // The current chartData is prepared again after a selection, which refreshes isEmpty
        // before the animation restarts.
        isEmpty = !renderer.prepareData(chartData);

        if (animationEnabled) {
            restartAnimation();
        }

        if (dataSelectionListener != null) dataSelectionListener.onDataSelected(dataItem, selection);
    }

    @Override
    public void onTouchMoved(float x, float y) {
        invalidate();
    }

    /**
     * The interpolator stored by the last animateTo is reused; if there is none, a decelerating
     * curve is used with the stored duration.
     */
    private void restartAnimation() {
        if (interpolator == null) animateDecelerated(animationDuration);
        else animateTo(animationDuration, interpolator);
    }

    public void animateDecelerated(int durationMillis) {
        renderer.startAnimation(this, durationMillis, new DecelerateInterpolator());
    }

    /**
     * The duration and interpolator are stored so that later selection restarts replay the same
     * animation.
     */
    public void animateTo(int durationMillis, Interpolator showInterpolator) {
        animationDuration = durationMillis;
        interpolator = showInterpolator;

        renderer.startAnimation(this, durationMillis, showInterpolator);
    }

    public void setChartConfig(ChartConfig<C> chartConfig) {
        renderer.setConfig(chartConfig);
    }


    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        gestureHandler.setTouchEnabled(enabled);
    }

    public void setTitleEnabled(boolean enabled) {
        titleEnabled = enabled;
    }

    public P getRenderer() {
        return renderer;
    }

    public GestureHandler getGestureHandler() {
        return gestureHandler;
    }
}
