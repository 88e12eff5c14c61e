package com.github.calroto.glide.library.extensions;

/** The library's resource ids under the names its widgets use (the same ids as R). */
public class AppResources {
    /**
     * One layout id together with view ids from item layouts; each field holds the R value of the
     * same name.
     */
    public static class LayoutResources {
        public static final int item_ang_item_startup = R.layout.item_ang_item_startup;
        public static final int angle_item_delete = R.id.angle_item_delete;
        public static final int check_item_title = R.id.check_item_title;
        public static final int check_item_check = R.id.check_item_check;
    }

    /**
     * View ids under the same names as in R.
     */
    public static class IdResources {
        public static final int angleview = R.id.angleview;
        public static final int angleview_theme = R.id.angleview_theme;
        public static final int indicator = R.id.indicator;
        public static final int indicator_theme = R.id.indicator_theme;
        public static final int corner_view = R.id.corner_view;
        public static final int corner_theme = R.id.corner_theme;
        public static final int recent_loading = R.id.recent_loading;
    }

    /**
     * Dimension resource ids, read by the widgets as sizes.
     */
    public static class DimenResources {
        public static final int dimen_ag_item_half_size = R.dimen.dimen_ag_item_half_size;
        public static final int dimen_agv_size = R.dimen.dimen_agv_size;
        public static final int dimen_agi_size = R.dimen.dimen_agi_size;
        public static final int ag_logo_size = R.dimen.ag_logo_size;
        public static final int load_view_size = R.dimen.load_view_size;
        public static final int agv_indicatorview_distance = R.dimen.agv_indicatorview_distance;
    }

    /**
     * Colour resource ids; each equals the R value of the same name.
     */
    public static class ColorResources {
        public static final int color_an_ly_background = R.color.color_an_ly_background;
        public static final int color_an_view_arc_background = R.color.color_an_view_arc_background;
        public static final int color_line = R.color.color_line;
        public static final int transparent = R.color.transparent;
    }

    /**
     * Drawable ids used for tile backgrounds and the pressed dot.
     */
    public static class DrawableResources {
        public static final int icon_whitedot_pressed = R.drawable.icon_whitedot_pressed;
        public static final int shape_angle_tools_item_bg = R.drawable.shape_angle_tools_item_bg;
    }
}
