package android.support.v7.recyclerview;

public final class R {
    public static final class dimen {
        /**
         * Each dimension name maps to one fixed id. The ids are not in declaration order;
         * notification_content_margin_start sits far below its neighbours. So no id can be
         * computed from another by an offset.
         */
        public static final int compat_button_inset_horizontal_material 
            = 0x7f090074;
        public static final int compat_button_inset_vertical_material 
            = 0x7f090075;
        public static final int compat_button_padding_horizontal_material 
            = 0x7f090076;
        public static final int compat_button_padding_vertical_material 
            = 0x7f090077;
        public static final int compat_control_corner_material 
            = 0x7f090078;
        public static final int fastscroll_default_thickness 
            = 0x7f0900ad;
        public static final int fastscroll_margin 
            = 0x7f0900ae;
        public static final int fastscroll_minimum_range 
            = 0x7f0900af;
        public static final int item_touch_helper_max_drag_scroll_per_frame
            = 0x7f0900b7;
        public static final int item_touch_helper_swipe_escape_max_velocity
            = 0x7f0900b8;
        public static final int item_touch_helper_swipe_escape_velocity
            = 0x7f0900b9;
        public static final int notification_action_icon_size 
            = 0x7f0900ba;
        public static final int notification_action_text_size 
            = 0x7f0900bb;
        public static final int notification_big_circle_margin 
            = 0x7f0900bc;
        public static final int notification_content_margin_start 
            = 0x7f09002c;
        public static final int notification_large_icon_height 
            = 0x7f0900bd;
        public static final int notification_large_icon_width 
            = 0x7f0900be;
        public static final int notification_main_column_padding_top 
            = 0x7f09002d;
        public static final int notification_media_narrow_margin 
            = 0x7f09002e;
        public static final int notification_right_icon_size 
            = 0x7f0900bf;
        public static final int notification_right_side_padding_top 
            = 0x7f09002a;
        public static final int notification_small_icon_background_padding 
            = 0x7f0900c0;
        public static final int notification_small_icon_size_as_large 
            = 0x7f0900c1;
        public static final int notification_subtext_size 
            = 0x7f0900c2;
        public static final int notification_top_pad 
            = 0x7f0900c3;
        public static final int notification_top_pad_large_text 
            = 0x7f0900c4;
    }
    
    /**
     * Each plain int here is an index into the int array whose name it starts with, not an id
     * itself. For example, RecyclerView_spanCount = 3 selects 0x7f010153, the fourth entry of
     * RecyclerView.
     */
    public static final class styleable {
        /**
         * Indices follow position in the array, not declaration order: android_fontWeight is 1 and
         * android_fontStyle is 2, matching 0x01010533 and 0x0101053f.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        /**
         * Entries in each array are in ascending numeric order, and every index constant depends
         * on its position. Adding or moving an entry means renumbering the matching indices.
         */
        public static final int[] FontFamily = {
            0x7f01010d, 0x7f01010e, 0x7f01010f,
            0x7f010110, 0x7f010111, 0x7f010112
        };
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f,
            0x7f010113, 0x7f010114, 0x7f010115
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        /**
         * Eleven entries cover indices 0 through 10; fastScrollHorizontalTrackDrawable = 10 is the
         * last one.
         */
        public static final int[] RecyclerView = {
            0x010100c4, 0x010100f1, 0x7f010152,
            0x7f010153, 0x7f010154, 0x7f010155,
            0x7f010156, 0x7f010157, 0x7f010158,
            0x7f010159, 0x7f01015a
        };
    }   
}
