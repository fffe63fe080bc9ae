package androidx.palette;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131099870;
        public static final int notification_icon_bg_color = 2131099871;
        public static final int ripple_material_light = 2131099885;
        public static final int secondary_text_default_material_light = 2131099887;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165295;
        public static final int compat_button_inset_vertical_material = 2131165296;
        public static final int compat_button_padding_horizontal_material = 2131165297;
        public static final int compat_button_padding_vertical_material = 2131165298;
        public static final int compat_control_corner_material = 2131165299;
        public static final int compat_notification_large_icon_max_height = 2131165300;
        public static final int compat_notification_large_icon_max_width = 2131165301;
        public static final int notification_action_icon_size = 2131165565;
        public static final int notification_action_text_size = 2131165566;
        public static final int notification_big_circle_margin = 2131165567;
        public static final int notification_content_margin_start = 2131165568;
        public static final int notification_large_icon_height = 2131165569;
        public static final int notification_large_icon_width = 2131165570;
        public static final int notification_main_column_padding_top = 2131165571;
        public static final int notification_media_narrow_margin = 2131165572;
        public static final int notification_right_icon_size = 2131165573;
        public static final int notification_right_side_padding_top = 2131165574;
        public static final int notification_small_icon_background_padding = 2131165575;
        public static final int notification_small_icon_size_as_large = 2131165576;
        public static final int notification_subtext_size = 2131165577;
        public static final int notification_top_pad = 2131165578;
        public static final int notification_top_pad_large_text = 2131165579;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131231046;
        public static final int notification_bg = 2131231047;
        public static final int notification_bg_low = 2131231048;
        public static final int notification_bg_low_normal = 2131231049;
        public static final int notification_bg_low_pressed = 2131231050;
        public static final int notification_bg_normal = 2131231051;
        public static final int notification_bg_normal_pressed = 2131231052;
        public static final int notification_icon_background = 2131231053;
        public static final int notification_template_icon_bg = 2131231054;
        public static final int notification_template_icon_low_bg = 2131231055;
        public static final int notification_tile_bg = 2131231056;
        public static final int notify_panel_notification_icon_bg = 2131231057;
    }

    public static final class id {
        private id() {
        }

        public static final int action_container = 2131361857;
        public static final int action_divider = 2131361859;
        public static final int action_image = 2131361862;
        public static final int action_text = 2131361874;
        public static final int actions = 2131361875;
        public static final int async = 2131361912;
        public static final int blocking = 2131361931;
        public static final int chronometer = 2131361998;
        public static final int forever = 2131362116;
        public static final int icon = 2131362165;
        public static final int icon_group = 2131362167;
        public static final int info = 2131362194;
        public static final int italic = 2131362198;
        public static final int line1 = 2131362230;
        public static final int line3 = 2131362231;
        public static final int normal = 2131362376;
        public static final int notification_background = 2131362377;
        public static final int notification_main_column = 2131362378;
        public static final int notification_main_column_container = 2131362379;
        public static final int right_icon = 2131362462;
        public static final int right_side = 2131362463;
        public static final int tag_transition_group = 2131362573;
        public static final int text = 2131362580;
        public static final int text2 = 2131362581;
        public static final int time = 2131362593;
        public static final int title = 2131362594;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131427355;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131558562;
        public static final int notification_action_tombstone = 2131558563;
        public static final int notification_template_custom_big = 2131558570;
        public static final int notification_template_icon_group = 2131558571;
        public static final int notification_template_part_chronometer = 2131558575;
        public static final int notification_template_part_time = 2131558576;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131820748;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131886464;
        public static final int TextAppearance_Compat_Notification_Info = 2131886465;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886467;
        public static final int TextAppearance_Compat_Notification_Time = 2131886470;
        public static final int TextAppearance_Compat_Notification_Title = 2131886472;
        public static final int Widget_Compat_NotificationActionContainer = 2131886699;
        public static final int Widget_Compat_NotificationActionText = 2131886700;
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130968956;
        public static final int fontProviderAuthority = 2130968958;
        public static final int fontProviderCerts = 2130968959;
        public static final int fontProviderFetchStrategy = 2130968960;
        public static final int fontProviderFetchTimeout = 2130968961;
        public static final int fontProviderPackage = 2130968962;
        public static final int fontProviderQuery = 2130968963;
        public static final int fontStyle = 2130968964;
        public static final int fontVariationSettings = 2130968965;
        public static final int fontWeight = 2130968966;
        public static final int ttcIndex = 2130969452;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 16844143, 16844144,
            2130968956, 2130968964, 2130968965, 2130968966, 2130969452
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {
            2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963
        };
    }
}
