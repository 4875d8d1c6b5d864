package com.facebook.ads;

public final class R {

    public static final class attr {
        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int buttonSize = 2130968653;
        public static final int circleCrop = 2130968667;
        public static final int colorScheme = 2130968689;
        public static final int imageAspectRatio = 2130968787;
        public static final int imageAspectRatioAdjust = 2130968788;
        public static final int layoutManager = 2130968801;
        public static final int reverseLayout = 2130968920;
        public static final int scopeUris = 2130968922;
        public static final int spanCount = 2130968936;
        public static final int stackFromEnd = 2130968942;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099717;
        public static final int common_google_signin_btn_text_dark_default = 2131099718;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099719;
        public static final int common_google_signin_btn_text_dark_focused = 2131099720;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099721;
        public static final int common_google_signin_btn_text_light = 2131099722;
        public static final int common_google_signin_btn_text_light_default = 2131099723;
        public static final int common_google_signin_btn_text_light_disabled = 2131099724;
        public static final int common_google_signin_btn_text_light_focused = 2131099725;
        public static final int common_google_signin_btn_text_light_pressed = 2131099726;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165342;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165343;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165344;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230911;
        public static final int common_google_signin_btn_icon_dark = 2131230912;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131230913;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230914;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230915;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131230916;
        public static final int common_google_signin_btn_icon_light = 2131230917;
        public static final int common_google_signin_btn_icon_light_disabled = 2131230918;
        public static final int common_google_signin_btn_icon_light_focused = 2131230919;
        public static final int common_google_signin_btn_icon_light_normal = 2131230920;
        public static final int common_google_signin_btn_icon_light_pressed = 2131230921;
        public static final int common_google_signin_btn_text_dark = 2131230922;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230923;
        public static final int common_google_signin_btn_text_dark_focused = 2131230924;
        public static final int common_google_signin_btn_text_dark_normal = 2131230925;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230926;
        public static final int common_google_signin_btn_text_light = 2131230927;
        public static final int common_google_signin_btn_text_light_disabled = 2131230928;
        public static final int common_google_signin_btn_text_light_focused = 2131230929;
        public static final int common_google_signin_btn_text_light_normal = 2131230930;
        public static final int common_google_signin_btn_text_light_pressed = 2131230931;
    }

    public static final class id {
        public static final int adjust_height = 2131296285;
        public static final int adjust_width = 2131296286;
        public static final int auto = 2131296291;
        public static final int button = 2131296308;
        public static final int center = 2131296315;
        public static final int dark = 2131296346;
        public static final int icon_only = 2131296385;
        public static final int item_touch_helper_previous_elevation = 2131296393;
        public static final int light = 2131296405;
        public static final int none = 2131296436;
        public static final int normal = 2131296437;
        public static final int radio = 2131296454;
        public static final int standard = 2131296506;
        public static final int text = 2131296516;
        public static final int text2 = 2131296517;
        public static final int toolbar = 2131296527;
        public static final int wide = 2131296554;
        public static final int wrap_content = 2131296557;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361799;
    }

    public static final class string {
        public static final int accept = 2131558429;
        public static final int common_google_play_services_enable_button = 2131558469;
        public static final int common_google_play_services_enable_text = 2131558470;
        public static final int common_google_play_services_enable_title = 2131558471;
        public static final int common_google_play_services_install_button = 2131558472;
        public static final int common_google_play_services_install_text = 2131558473;
        public static final int common_google_play_services_install_title = 2131558474;
        public static final int common_google_play_services_notification_ticker = 2131558475;
        public static final int common_google_play_services_unknown_issue = 2131558476;
        public static final int common_google_play_services_unsupported_text = 2131558477;
        public static final int common_google_play_services_update_button = 2131558478;
        public static final int common_google_play_services_update_text = 2131558479;
        public static final int common_google_play_services_update_title = 2131558480;
        public static final int common_google_play_services_updating_text = 2131558481;
        public static final int common_google_play_services_wear_update_text = 2131558482;
        public static final int common_open_on_phone = 2131558483;
        public static final int common_signin_button_text = 2131558484;
        public static final int common_signin_button_text_long = 2131558485;
        public static final int create_calendar_message = 2131558487;
        public static final int create_calendar_title = 2131558488;
        public static final int debug_menu_ad_information = 2131558490;
        public static final int debug_menu_creative_preview = 2131558491;
        public static final int debug_menu_title = 2131558492;
        public static final int debug_menu_troubleshooting = 2131558493;
        public static final int decline = 2131558494;
        public static final int store_picture_message = 2131558547;
        public static final int store_picture_title = 2131558548;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131624241;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{
                2130968610, 2130968611, 2130968612
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{
                2130968667, 2130968787, 2130968788
        };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = new int[]{
                16842948, 16842993, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968801, 2130968920, 2130968936, 2130968942
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = new int[]{
                2130968653, 2130968689, 2130968922
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
