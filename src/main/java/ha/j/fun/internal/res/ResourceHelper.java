package ha.j.fun.internal.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.text.NumberFormat;

/**
 * Resource lookups of the prompts.
 */
public class ResourceHelper {
    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * A whole percent in the format of the context's locale, e.g. 46 gives "46%".
     */
    public static String getPercentText(Context context, int percent) {
        return NumberFormat.getPercentInstance(context.getResources().getConfiguration().locale).format(percent / 100.0);
    }
}
