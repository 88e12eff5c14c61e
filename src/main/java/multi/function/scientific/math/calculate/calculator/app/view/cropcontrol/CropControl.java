package multi.function.scientific.math.calculate.calculator.app.view.cropcontrol;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Lets the user resize the crop frame by dragging inside it: the frame stays centred, so a drag
 * of d pixels away from the centre widens (or heightens) it by 2d.
 */
public class CropControl implements View.OnTouchListener {
    /**
     * Smallest width and height, in pixels, the frame can be dragged down to.
     */
    private static final int MIN_SIZE = 48;
    private final RelativeLayout frame;
    private final CropListener listener;
    private float lastX;
    private float lastY;

    public CropControl(RelativeLayout frame, CropListener listener) {
        this.frame = frame;
        this.listener = listener;
        frame.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the deltas stay right while the frame is resized
                // under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                listener.onCropStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Stored before dx and dy are flipped, so the next delta is measured from where
                // the finger really is.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // moving away from the centre enlarges the frame on both sides
                if (event.getX() < v.getWidth() / 2f) {
                    // In the left half, a drag to the left is the outward one.
                    dx = -dx;
                }
                if (event.getY() < v.getHeight() / 2f) {
                    // In the top half, a drag upward is the outward one.
                    dy = -dy;
                }
                View parent = (View) v.getParent();
                ViewGroup.LayoutParams params = v.getLayoutParams();
                // E.g. a 200 px wide frame dragged 10 px outward becomes 220 px, kept between
                // MIN_SIZE and the parent's width.
                params.width = clamp(v.getWidth() + (int) (2 * dx), parent.getWidth());
                params.height = clamp(v.getHeight() + (int) (2 * dy), parent.getHeight());
                v.setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel counts too, so each onCropStart is followed by an onCropEnd.
                listener.onCropEnd();
                return true;
        }
        return false;
    }

    private static int clamp(int size, int max) {
        // A parent not yet laid out (size 0) sets no upper bound; MIN_SIZE wins even over a
        // smaller parent.
        return Math.max(MIN_SIZE, max > 0 ? Math.min(size, max) : size);
    }

    public interface CropListener {
        void onCropStart();

        void onCropEnd();
    }
}
