package multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.line;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartData;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.data.ChartSeries;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.draw.line.reference.ReferenceLine;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.draw.line.solid.LineRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.draw.marker.OutlineMarker;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.gesture.GestureHandler;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.listener.ChartConfig;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.ChartRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.renderer.style.line.StraightLineRenderer;
import multi.function.scientific.math.calculate.calculator.app.view.linechart.tooltip.ChartMarkerView;

/**
 * Draws the reference lines, the base lines, then each enabled series as a line with a marker on
 * every point, and the tip of a tapped point. Values run from 0 at the bottom of the area to the
 * range top set by the value axis, or to the largest value when no axis set one.
 */
public class LineChartRenderer implements ChartRenderer<ChartSeries> {
    private StraightLineRenderer lineRenderer = new StraightLineRenderer();
    private final List<LineRenderer> lines = new ArrayList<>();
    private final List<ReferenceLine> referenceLines = new ArrayList<>();
    private OutlineMarker outlineMarker;
    private ChartMarkerView markerView;
    private boolean markersEnabled;
    private boolean animated = true;
    // Share of each value drawn, raised from 0 to 1 while animating
    private float progress = 1f;

    private ChartData<ChartSeries> chartData;
    private ChartConfig<ChartSeries> config;

    // Points of the last frame per series, for finding a tapped point
    private final List<List<PointF>> points = new ArrayList<>();
    private PointF selectedPoint;
    private String selectedText;

    @Override
    public boolean prepareData(ChartData<ChartSeries> chartData) {
        this.chartData = chartData;
        selectedPoint = null;
        for (ChartSeries series : chartData.series) {
            if (series.enabled && !series.values.isEmpty()) return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, Rect area, GestureHandler gestureHandler, Paint paint) {
        double maxValue = chartData.getAxisOptions().maxValue;
        if (maxValue <= 0) {
            for (ChartSeries series : chartData.series) {
                if (series.enabled) maxValue = Math.max(maxValue, series.max());
            }
        }
        if (maxValue <= 0) maxValue = 1;

        canvas.save();
        int margin = outlineMarker == null ? 0 : outlineMarker.getRadius();
        canvas.clipRect(area.left - margin, area.top - margin, area.right + margin, area.bottom + margin);

        for (ReferenceLine line : referenceLines) {
            line.draw(canvas, area, maxValue, paint);
        }
        for (LineRenderer line : lines) {
            line.draw(canvas, area, paint);
        }

        points.clear();
        for (ChartSeries series : chartData.series) {
            List<PointF> seriesPoints = new ArrayList<>();
            for (int i = 0; series.enabled && i < series.values.size(); i++) {
                float y = area.bottom - (float) (series.values.get(i) / maxValue) * area.height() * progress;
                seriesPoints.add(new PointF(gestureHandler.pointX(area, i), y));
            }
            points.add(seriesPoints);
            lineRenderer.draw(canvas, seriesPoints, series.color, paint);
            for (int i = 0; outlineMarker != null && i < seriesPoints.size(); i++) {
                outlineMarker.draw(canvas, seriesPoints.get(i), series.color, paint);
            }
        }
        canvas.restore();

        if (markersEnabled && markerView != null && selectedPoint != null) {
            markerView.draw(canvas, selectedPoint.x, selectedPoint.y, selectedText, paint);
        }
    }

    /**
     * Selects the point nearest to the touch along X and tells the config.
     */
    @Override
    public void setTouchPoint(PointF point) {
        int seriesIndex = -1;
        int index = -1;
        for (int s = 0; s < points.size(); s++) {
            for (int i = 0; i < points.get(s).size(); i++) {
                if (seriesIndex < 0 || Math.abs(points.get(s).get(i).x - point.x) < Math.abs(points.get(seriesIndex).get(index).x - point.x)) {
                    seriesIndex = s;
                    index = i;
                }
            }
        }
        if (seriesIndex < 0) return;
        ChartSeries series = chartData.series.get(seriesIndex);
        selectedPoint = points.get(seriesIndex).get(index);
        selectedText = String.format(Locale.getDefault(), "%.1f %s", series.values.get(index), series.unit);
        if (config != null) config.onDataSelected(series, index);
    }

    @Override
    public void startAnimation(final View view, int durationMillis, Interpolator interpolator) {
        if (!animated) {
            progress = 1f;
            view.invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                view.invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void setConfig(ChartConfig<ChartSeries> config) {
        this.config = config;
    }

    public void setLineRenderer(StraightLineRenderer lineRenderer) {
        this.lineRenderer = lineRenderer;
    }

    public void setOutlineMarker(OutlineMarker outlineMarker) {
        this.outlineMarker = outlineMarker;
    }

    public void addLine(LineRenderer line) {
        lines.add(line);
    }

    public void addReferenceLine(ReferenceLine referenceLine) {
        referenceLines.add(referenceLine);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setMarkersEnabled(boolean markersEnabled) {
        this.markersEnabled = markersEnabled;
    }

    public void setMarkerView(ChartMarkerView markerView) {
        this.markerView = markerView;
    }
}
