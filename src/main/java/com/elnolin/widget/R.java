package com.elnolin.widget;

public final class R {
    public static final class attr {
        public static final int allow_negative = 0x7f010016;
        public static final int background_new = 0x7f010018;
        public static final int bind_property = 0x7f01000a;
        public static final int centered = 0x7f010031;
        public static final int child = 0x7f01000d;
        public static final int click_remove_id = 0x7f010029;
        public static final int clipPadding = 0x7f01003c;
        public static final int collapsed_height = 0x7f010019;
        public static final int debugDraw = 0x7f010003;
        public static final int divider = 0x7f01004b;
        public static final int dividerPadding = 0x7f01004d;
        public static final int drag_enabled = 0x7f010023;
        public static final int drag_handle_id = 0x7f010027;
        public static final int drag_scroll_start = 0x7f01001a;
        public static final int drag_start_mode = 0x7f010026;
        public static final int drop_animation_duration = 0x7f010022;
        public static final int fadeDelay = 0x7f010048;
        public static final int fadeLength = 0x7f010049;
        public static final int fades = 0x7f010047;
        public static final int fillColor = 0x7f010035;
        public static final int fling_handle_id = 0x7f010028;
        public static final int float_alpha = 0x7f01001f;
        public static final int float_background_color = 0x7f01001c;
        public static final int footerColor = 0x7f01003d;
        public static final int footerIndicatorHeight = 0x7f010040;
        public static final int footerIndicatorStyle = 0x7f01003f;
        public static final int footerIndicatorUnderlinePadding = 0x7f010041;
        public static final int footerLineHeight = 0x7f01003e;
        public static final int footerPadding = 0x7f010042;
        public static final int gapWidth = 0x7f01003b;
        public static final int horizontalSpacing = 0x7f010000;
        public static final int hint = 0x7f010013;
        public static final int hint_color = 0x7f010014;
        public static final int key = 0x7f010009;
        public static final int layout_horizontalSpacing = 0x7f010005;
        public static final int layout_newLine = 0x7f010004;
        public static final int layout_verticalSpacing = 0x7f010006;
        public static final int linePosition = 0x7f010043;
        public static final int lineWidth = 0x7f01003a;
        public static final int max = 0x7f010011;
        public static final int max_drag_scroll_speed = 0x7f01001b;
        public static final int max_length = 0x7f01000f;
        public static final int measureWithLargestChild = 0x7f01004a;
        public static final int memo = 0x7f01000c;
        public static final int min = 0x7f010012;
        public static final int min_length = 0x7f010010;
        public static final int name = 0x7f01000b;
        public static final int orientation = 0x7f010002;
        public static final int pageColor = 0x7f010036;
        public static final int pswd = 0x7f010015;
        public static final int radius = 0x7f010037;
        public static final int remove_animation_duration = 0x7f010021;
        public static final int remove_enabled = 0x7f010025;
        public static final int remove_mode = 0x7f01001d;
        public static final int selectedBold = 0x7f010044;
        public static final int selectedColor = 0x7f010032;
        public static final int showDividers = 0x7f01004c;
        public static final int slide_shuffle_speed = 0x7f010020;
        public static final int snap = 0x7f010038;
        public static final int sort_enabled = 0x7f010024;
        public static final int src = 0x7f010007;
        public static final int strokeColor = 0x7f010039;
        public static final int strokeWidth = 0x7f010033;
        public static final int text = 0x7f010008;
        public static final int textBackground = 0x7f01004e;
        public static final int textColor_new = 0x7f010017;
        public static final int titlePadding = 0x7f010045;
        public static final int topPadding = 0x7f010046;
        public static final int track_drag_sort = 0x7f01001e;
        public static final int type = 0x7f01000e;
        public static final int unselectedColor = 0x7f010034;
        public static final int use_default_controller = 0x7f01002a;
        public static final int vpiCirclePageIndicatorStyle = 0x7f01002b;
        public static final int vpiIconPageIndicatorStyle = 0x7f01002c;
        public static final int vpiLinePageIndicatorStyle = 0x7f01002d;
        public static final int vpiTabPageIndicatorStyle = 0x7f01002f;
        public static final int vpiTitlePageIndicatorStyle = 0x7f01002e;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010030;
        public static final int verticalSpacing = 0x7f010001;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f0a0000;
        public static final int default_circle_indicator_snap = 0x7f0a0001;
        public static final int default_line_indicator_centered = 0x7f0a0002;
        public static final int default_title_indicator_selected_bold = 0x7f0a0003;
        public static final int default_underline_indicator_fades = 0x7f0a0004;
    }

    public static final class color {
        public static final int black = 0x7f070015;
        public static final int black_2alpha = 0x7f070012;
        public static final int black_5alpha = 0x7f070014;
        public static final int black_font = 0x7f07000a;
        public static final int blue_font = 0x7f07000b;
        public static final int btn_blue_end_9alpha = 0x7f070019;
        public static final int btn_blue_start_9alpha = 0x7f070018;
        public static final int btn_blue_stroke = 0x7f070017;
        public static final int btn_transparent_end_0alpha = 0x7f07001b;
        public static final int btn_transparent_start_2alpha = 0x7f07001a;
        public static final int default_circle_indicator_fill_color = 0x7f070024;
        public static final int default_circle_indicator_page_color = 0x7f070025;
        public static final int default_circle_indicator_stroke_color = 0x7f070026;
        public static final int default_line_indicator_selected_color = 0x7f070027;
        public static final int default_line_indicator_unselected_color = 0x7f070028;
        public static final int default_title_indicator_footer_color = 0x7f070029;
        public static final int default_title_indicator_selected_color = 0x7f07002a;
        public static final int default_title_indicator_text_color = 0x7f07002b;
        public static final int default_underline_indicator_selected_color = 0x7f07002c;
        public static final int font_green = 0x7f070005;
        public static final int font_red = 0x7f070006;
        public static final int form_selected = 0x7f070001;
        public static final int gray = 0x7f07000f;
        public static final int green = 0x7f07000e;
        public static final int img_red = 0x7f070011;
        public static final int pink = 0x7f07000d;
        public static final int red = 0x7f070010;
        public static final int red_9alpha = 0x7f070013;
        public static final int separate_color = 0x7f07000c;
        public static final int solid_separate = 0x7f070009;
        public static final int start_background = 0x7f070002;
        public static final int tabbar = 0x7f070008;
        public static final int tip_info = 0x7f070007;
        public static final int transparent = 0x7f070003;
        public static final int vpi__background_holo_dark = 0x7f07001c;
        public static final int vpi__background_holo_light = 0x7f07001d;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f070020;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f070021;
        public static final int vpi__bright_foreground_holo_dark = 0x7f07001e;
        public static final int vpi__bright_foreground_holo_light = 0x7f07001f;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f070022;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f070023;
        public static final int vpi__dark_theme = 0x7f070058;
        public static final int vpi__light_theme = 0x7f070059;
        public static final int white = 0x7f070000;
        public static final int white_4alpha = 0x7f070016;
        public static final int win_background = 0x7f070004;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int default_circle_indicator_radius = 0x7f080028;
        public static final int default_circle_indicator_stroke_width = 0x7f080029;
        public static final int default_line_indicator_gap_width = 0x7f08002b;
        public static final int default_line_indicator_line_width = 0x7f08002a;
        public static final int default_line_indicator_stroke_width = 0x7f08002c;
        public static final int default_title_indicator_clip_padding = 0x7f08002d;
        public static final int default_title_indicator_footer_indicator_height = 0x7f08002f;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f080030;
        public static final int default_title_indicator_footer_line_height = 0x7f08002e;
        public static final int default_title_indicator_footer_padding = 0x7f080031;
        public static final int default_title_indicator_text_size = 0x7f080032;
        public static final int default_title_indicator_title_padding = 0x7f080033;
        public static final int default_title_indicator_top_padding = 0x7f080034;
        public static final int hpx280 = 0x7f080021;
        public static final int hpx400 = 0x7f080022;
        public static final int large = 0x7f080007;
        public static final int medium = 0x7f080004;
        public static final int medium2 = 0x7f080005;
        public static final int normal = 0x7f080006;
        public static final int px1 = 0x7f080009;
        public static final int px10 = 0x7f080010;
        public static final int px108 = 0x7f08001c;
        public static final int px12 = 0x7f080011;
        public static final int px14 = 0x7f080012;
        public static final int px2 = 0x7f08000a;
        public static final int px20 = 0x7f080013;
        public static final int px200 = 0x7f08001d;
        public static final int px220 = 0x7f08001e;
        public static final int px26 = 0x7f080014;
        public static final int px3 = 0x7f08000b;
        public static final int px300 = 0x7f08001f;
        public static final int px34 = 0x7f080023;
        public static final int px36 = 0x7f080015;
        public static final int px4 = 0x7f08000c;
        public static final int px40 = 0x7f080024;
        public static final int px44 = 0x7f080016;
        public static final int px46 = 0x7f080017;
        public static final int px5 = 0x7f08000d;
        public static final int px50 = 0x7f080018;
        public static final int px55 = 0x7f080019;
        public static final int px6 = 0x7f08000e;
        public static final int px70 = 0x7f08001a;
        public static final int px78 = 0x7f080026;
        public static final int px8 = 0x7f08000f;
        public static final int px80 = 0x7f080025;
        public static final int px85 = 0x7f08001b;
        public static final int px900 = 0x7f080020;
        public static final int px924 = 0x7f080027;
        public static final int small = 0x7f080003;
        public static final int xlarge = 0x7f080008;
        public static final int xsmall = 0x7f080002;
    }

    public static final class drawable {
        public static final int bg_button_green = 0x7f02000e;
        public static final int bg_button_white = 0x7f02000f;
        public static final int bg_red = 0x7f02001e;
        public static final int btn_bg_green_white = 0x7f020029;
        public static final int btn_bg_white_green = 0x7f02002a;
        public static final int btn_color_green_white = 0x7f02002b;
        public static final int btn_color_white_green = 0x7f02002c;
        public static final int btn_common_select = 0x7f02002d;
        public static final int btn_rectangle_blue = 0x7f020035;
        public static final int btn_rectangle_blue_down = 0x7f020036;
        public static final int btn_rectangle_blue_up = 0x7f020037;
        public static final int btn_rectangle_transparent_down = 0x7f020038;
        public static final int btn_rectangle_transparent_up = 0x7f020039;
        public static final int btn_red = 0x7f02003a;
        public static final int btn_red_down = 0x7f02003b;
        public static final int btn_red_style = 0x7f02003c;
        public static final int btn_toggle = 0x7f02003d;
        public static final int btn_toggle_bg = 0x7f02003e;
        public static final int btn_toggle_no = 0x7f02003f;
        public static final int btn_toggle_yes = 0x7f020040;
        public static final int current_pager_selector = 0x7f02004b;
        public static final int detail_cirle = 0x7f02004e;
        public static final int detail_current = 0x7f02004f;
        public static final int detail_current_normal = 0x7f020050;
        public static final int detail_title_line = 0x7f020051;
        public static final int ic_launcher = 0x7f020059;
        public static final int icon_arrow_left = 0x7f0200b2;
        public static final int img_hline_table = 0x7f0200cb;
        public static final int img_hline_table_2 = 0x7f0200cc;
        public static final int img_hline_trans = 0x7f0200cd;
        public static final int img_statuspill_red = 0x7f0200d2;
        public static final int linkicon_check = 0x7f0200df;
        public static final int panel_side_commons = 0x7f0200e1;
        public static final int vpi__tab_indicator = 0x7f020116;
        public static final int vpi__tab_selected_focused_holo = 0x7f020117;
        public static final int vpi__tab_selected_holo = 0x7f020118;
        public static final int vpi__tab_selected_pressed_holo = 0x7f020119;
        public static final int vpi__tab_unselected_focused_holo = 0x7f02011a;
        public static final int vpi__tab_unselected_holo = 0x7f02011b;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f02011c;
        public static final int wheel_bg = 0x7f02011d;
        public static final int wheel_val = 0x7f02011e;
    }

    public static final class id {
        public static final int beginning = 0x7f0d0024;
        public static final int bool = 0x7f0d0011;
        public static final int boolBtn = 0x7f0d00bb;
        public static final int bottom = 0x7f0d0022;
        public static final int btn0 = 0x7f0d00a9;
        public static final int btn1 = 0x7f0d00a6;
        public static final int btn2 = 0x7f0d00a7;
        public static final int btn3 = 0x7f0d00a8;
        public static final int btn4 = 0x7f0d00a3;
        public static final int btn5 = 0x7f0d00a4;
        public static final int btn6 = 0x7f0d00a5;
        public static final int btn7 = 0x7f0d00a0;
        public static final int btn8 = 0x7f0d00a1;
        public static final int btn9 = 0x7f0d00a2;
        public static final int btn_backspace = 0x7f0d009f;
        public static final int btn_cancel = 0x7f0d009a;
        public static final int btn_clear = 0x7f0d00ae;
        public static final int btn_dot = 0x7f0d00aa;
        public static final int btn_h = 0x7f0d00ab;
        public static final int btn_ok = 0x7f0d00af;
        public static final int clickRemove = 0x7f0d001a;
        public static final int date = 0x7f0d0012;
        public static final int date_time = 0x7f0d0013;
        public static final int day = 0x7f0d0094;
        public static final int end = 0x7f0d0025;
        public static final int flingRemove = 0x7f0d001b;
        public static final int flowLayout1 = 0x7f0d009e;
        public static final int horizontal = 0x7f0d000f;
        public static final int hour = 0x7f0d0095;
        public static final int icon_arrow_left = 0x7f0d00ba;
        public static final int inputContainer = 0x7f0d00b8;
        public static final int input_spec = 0x7f0d009c;
        public static final int input_text = 0x7f0d00ac;
        public static final int ip = 0x7f0d0014;
        public static final int lineChanged = 0x7f0d00c0;
        public static final int lineDefault = 0x7f0d00bf;
        public static final int memo = 0x7f0d009d;
        public static final int middle = 0x7f0d0026;
        public static final int min = 0x7f0d0096;
        public static final int minites = 0x7f0d025a;
        public static final int month = 0x7f0d0093;
        public static final int none = 0x7f0d001f;
        public static final int onDown = 0x7f0d001c;
        public static final int onLongPress = 0x7f0d001d;
        public static final int onMove = 0x7f0d001e;
        public static final int pager_line = 0x7f0d01dc;
        public static final int pager_news = 0x7f0d01dd;
        public static final int pager_title = 0x7f0d01db;
        public static final int pager_underLine = 0x7f0d01de;
        public static final int show = 0x7f0d0015;
        public static final int string = 0x7f0d0016;
        public static final int t_float = 0x7f0d0017;
        public static final int t_int = 0x7f0d0018;
        public static final int time = 0x7f0d0019;
        public static final int timePicker1 = 0x7f0d0091;
        public static final int title = 0x7f0d0033;
        public static final int top = 0x7f0d0023;
        public static final int triangle = 0x7f0d0020;
        public static final int txtChanged = 0x7f0d00c1;
        public static final int txtContent = 0x7f0d00b9;
        public static final int txtMemo = 0x7f0d00be;
        public static final int txt_tip = 0x7f0d00ad;
        public static final int underline = 0x7f0d0021;
        public static final int vertical = 0x7f0d0010;
        public static final int viewChild = 0x7f0d00bc;
        public static final int viewName = 0x7f0d00bd;
        public static final int viewValue = 0x7f0d00b7;
        public static final int wv_number = 0x7f0d0150;
        public static final int year = 0x7f0d0092;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f0b0000;
        public static final int default_title_indicator_footer_indicator_style = 0x7f0b0001;
        public static final int default_title_indicator_line_position = 0x7f0b0002;
        public static final int default_underline_indicator_fade_delay = 0x7f0b0003;
        public static final int default_underline_indicator_fade_length = 0x7f0b0004;
    }

    public static final class layout {
        public static final int datepicker = 0x7f030012;
        public static final int datetime_picker = 0x7f030013;
        public static final int input_number_dialog = 0x7f030017;
        public static final int item_input_text = 0x7f030019;
        public static final int numberpicker = 0x7f030032;
        public static final int pager_title = 0x7f030054;
        public static final int timepicker = 0x7f030076;
    }

    public static final class string {
        public static final int app_name = 0x7f060049;
        public static final int btn_common_add = 0x7f060067;
        public static final int btn_common_redo = 0x7f060068;
        public static final int btn_unsave_flag = 0x7f060069;
        public static final int cancel = 0x7f06004e;
        public static final int clear = 0x7f06004f;
        public static final int confirm = 0x7f06004d;
        public static final int dialog_btn_cancel = 0x7f06004b;
        public static final int dialog_btn_clear = 0x7f06004a;
        public static final int dialog_btn_ok = 0x7f06004c;
        public static final int email_spec = 0x7f060062;
        public static final int error_operate_tip = 0x7f06006b;
        public static final int input_continue = 0x7f060050;
        public static final int input_error = 0x7f060051;
        public static final int ip_ok = 0x7f060065;
        public static final int ip_spec = 0x7f060063;
        public static final int ip_valid = 0x7f060064;
        public static final int length_tip = 0x7f060052;
        public static final int length_tip_max = 0x7f060054;
        public static final int length_tip_max_more = 0x7f060056;
        public static final int length_tip_max_ok = 0x7f060058;
        public static final int length_tip_max_over_more = 0x7f060057;
        public static final int length_tip_min = 0x7f060053;
        public static final int length_tip_min_more = 0x7f060055;
        public static final int length_tip_min_ok = 0x7f060059;
        public static final int length_tip_more = 0x7f06005a;
        public static final int nav_line = 0x7f060066;
        public static final int number_max_valid = 0x7f060061;
        public static final int number_min_valid = 0x7f060060;
        public static final int number_tip = 0x7f06005c;
        public static final int number_tip_max = 0x7f06005e;
        public static final int number_tip_max_length = 0x7f06005b;
        public static final int number_tip_min = 0x7f06005d;
        public static final int number_valid = 0x7f06005f;
        public static final int tip_net_exception = 0x7f06006a;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f090031;
        public static final int AppTheme = 0x7f090000;
        public static final int TextAppearance_TabPageIndicator = 0x7f090035;
        public static final int Theme_PageIndicatorDefaults = 0x7f090032;
        public static final int Widget = 0x7f090033;
        public static final int Widget_IconPageIndicator = 0x7f090036;
        public static final int Widget_TabPageIndicator = 0x7f090034;
        public static final int black_huge_bold = 0x7f09000a;
        public static final int black_large = 0x7f090007;
        public static final int black_large_bold = 0x7f090008;
        public static final int black_medium = 0x7f090003;
        public static final int black_medium_bold = 0x7f090005;
        public static final int black_middle_huge = 0x7f090009;
        public static final int black_normal = 0x7f090006;
        public static final int black_small = 0x7f090001;
        public static final int black_small_bold = 0x7f090002;
        public static final int black_title = 0x7f090023;
        public static final int blue_large = 0x7f090014;
        public static final int blue_medium = 0x7f090013;
        public static final int blue_small = 0x7f090012;
        public static final int brown_medium_bold = 0x7f09000b;
        public static final int brown_small = 0x7f090018;
        public static final int btn_blue = 0x7f09002d;
        public static final int btn_txt = 0x7f09002f;
        public static final int changed_tip = 0x7f09002a;
        public static final int dialog_btn_cancel = 0x7f09002c;
        public static final int dialog_btn_ok = 0x7f09002b;
        public static final int gray_extra_small = 0x7f090016;
        public static final int gray_medium = 0x7f090017;
        public static final int gray_small = 0x7f090015;
        public static final int green_large = 0x7f09001f;
        public static final int green_medium_bold = 0x7f090020;
        public static final int green_small = 0x7f09001e;
        public static final int item_select_check = 0x7f090030;
        public static final int left_title_hline = 0x7f090028;
        public static final int line_gray = 0x7f090029;
        public static final int line_green = 0x7f090027;
        public static final int myToggle = 0x7f09002e;
        public static final int orange_small = 0x7f090022;
        public static final int progress_bar_style = 0x7f090025;
        public static final int red_large = 0x7f09001d;
        public static final int red_large_bold = 0x7f090021;
        public static final int red_medium = 0x7f09001b;
        public static final int red_medium_bold = 0x7f09001c;
        public static final int red_small = 0x7f090019;
        public static final int red_small_bold = 0x7f09001a;
        public static final int s_medium = 0x7f090004;
        public static final int sDialog = 0x7f090026;
        public static final int set_setting_sellect_btn = 0x7f090024;
        public static final int white_large = 0x7f09000f;
        public static final int white_large_bold = 0x7f090010;
        public static final int white_medium = 0x7f09000d;
        public static final int white_medium_bold = 0x7f09000e;
        public static final int white_small = 0x7f09000c;
        public static final int white_xlarge = 0x7f090011;
    }

    public static final class styleable {
        public static final int CirclePageIndicator_android_background = 0x00000001;
        public static final int CirclePageIndicator_android_orientation = 0x00000000;
        public static final int CirclePageIndicator_centered = 0x00000002;
        public static final int CirclePageIndicator_fillColor = 0x00000004;
        public static final int CirclePageIndicator_pageColor = 0x00000005;
        public static final int CirclePageIndicator_radius = 0x00000006;
        public static final int CirclePageIndicator_snap = 0x00000007;
        public static final int CirclePageIndicator_strokeColor = 0x00000008;
        public static final int CirclePageIndicator_strokeWidth = 0x00000003;
        public static final int[] CirclePageIndicator = {
                0x010100c4, 0x010100d4, 0x7f010031, 0x7f010033, 0x7f010035, 0x7f010036,
                0x7f010037, 0x7f010038, 0x7f010039
        };
        public static final int DragSortListView_click_remove_id = 0x00000010;
        public static final int DragSortListView_collapsed_height = 0x00000000;
        public static final int DragSortListView_drag_enabled = 0x0000000a;
        public static final int DragSortListView_drag_handle_id = 0x0000000e;
        public static final int DragSortListView_drag_scroll_start = 0x00000001;
        public static final int DragSortListView_drag_start_mode = 0x0000000d;
        public static final int DragSortListView_drop_animation_duration = 0x00000009;
        public static final int DragSortListView_fling_handle_id = 0x0000000f;
        public static final int DragSortListView_float_alpha = 0x00000006;
        public static final int DragSortListView_float_background_color = 0x00000003;
        public static final int DragSortListView_max_drag_scroll_speed = 0x00000002;
        public static final int DragSortListView_remove_animation_duration = 0x00000008;
        public static final int DragSortListView_remove_enabled = 0x0000000c;
        public static final int DragSortListView_remove_mode = 0x00000004;
        public static final int DragSortListView_slide_shuffle_speed = 0x00000007;
        public static final int DragSortListView_sort_enabled = 0x0000000b;
        public static final int DragSortListView_track_drag_sort = 0x00000005;
        public static final int DragSortListView_use_default_controller = 0x00000011;
        public static final int[] DragSortListView = {
                0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
                0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
                0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a
        };
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 0x00000001;
        public static final int FlowLayout_LayoutParams_layout_newLine = 0x00000000;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 0x00000002;
        public static final int[] FlowLayout_LayoutParams = {
                0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int FlowLayout_debugDraw = 0x00000003;
        public static final int FlowLayout_horizontalSpacing = 0x00000000;
        public static final int FlowLayout_orientation = 0x00000002;
        public static final int FlowLayout_verticalSpacing = 0x00000001;
        public static final int[] FlowLayout = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int IcsLinearLayout_divider = 0x00000001;
        public static final int IcsLinearLayout_dividerPadding = 0x00000003;
        public static final int IcsLinearLayout_measureWithLargestChild = 0x00000000;
        public static final int IcsLinearLayout_showDividers = 0x00000002;
        public static final int[] IcsLinearLayout = {
                0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d
        };
        public static final int InputShowItem_allow_negative = 0x00000008;
        public static final int InputShowItem_hint = 0x00000005;
        public static final int InputShowItem_hint_color = 0x00000006;
        public static final int InputShowItem_max = 0x00000003;
        public static final int InputShowItem_max_length = 0x00000001;
        public static final int InputShowItem_min = 0x00000004;
        public static final int InputShowItem_min_length = 0x00000002;
        public static final int InputShowItem_pswd = 0x00000007;
        public static final int InputShowItem_type = 0x00000000;
        public static final int[] InputShowItem = {
                0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
                0x7f010014, 0x7f010015, 0x7f010016
        };
        public static final int LinePageIndicator_android_background = 0x00000000;
        public static final int LinePageIndicator_centered = 0x00000001;
        public static final int LinePageIndicator_gapWidth = 0x00000006;
        public static final int LinePageIndicator_lineWidth = 0x00000005;
        public static final int LinePageIndicator_selectedColor = 0x00000002;
        public static final int LinePageIndicator_strokeWidth = 0x00000003;
        public static final int LinePageIndicator_unselectedColor = 0x00000004;
        public static final int[] LinePageIndicator = {
                0x010100d4, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f01003a,
                0x7f01003b
        };
        public static final int NavigationSecondItem_src = 0x00000000;
        public static final int NavigationSecondItem_text = 0x00000001;
        public static final int[] NavigationSecondItem = {
                0x7f010007, 0x7f010008
        };
        public static final int NetProcessDivView_new_background_new = 0x00000001;
        public static final int NetProcessDivView_new_textColor_new = 0x00000000;
        public static final int[] NetProcessDivView_new = {
                0x7f010017, 0x7f010018
        };
        public static final int ShowItem_bind_property = 0x00000001;
        public static final int ShowItem_child = 0x00000004;
        public static final int ShowItem_key = 0x00000000;
        public static final int ShowItem_memo = 0x00000003;
        public static final int ShowItem_name = 0x00000002;
        public static final int[] ShowItem = {
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int TabPageIndicator_textBackground = 0x00000000;
        public static final int[] TabPageIndicator = {
                0x7f01004e
        };
        public static final int TitlePageIndicator_android_background = 0x00000002;
        public static final int TitlePageIndicator_android_textColor = 0x00000001;
        public static final int TitlePageIndicator_android_textSize = 0x00000000;
        public static final int TitlePageIndicator_clipPadding = 0x00000004;
        public static final int TitlePageIndicator_footerColor = 0x00000005;
        public static final int TitlePageIndicator_footerIndicatorHeight = 0x00000008;
        public static final int TitlePageIndicator_footerIndicatorStyle = 0x00000007;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 0x00000009;
        public static final int TitlePageIndicator_footerLineHeight = 0x00000006;
        public static final int TitlePageIndicator_footerPadding = 0x0000000a;
        public static final int TitlePageIndicator_linePosition = 0x0000000b;
        public static final int TitlePageIndicator_selectedBold = 0x0000000c;
        public static final int TitlePageIndicator_selectedColor = 0x00000003;
        public static final int TitlePageIndicator_titlePadding = 0x0000000d;
        public static final int TitlePageIndicator_topPadding = 0x0000000e;
        public static final int[] TitlePageIndicator = {
                0x01010095, 0x01010098, 0x010100d4, 0x7f010032, 0x7f01003c, 0x7f01003d,
                0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
                0x7f010044, 0x7f010045, 0x7f010046
        };
        public static final int UnderlinePageIndicator_android_background = 0x00000000;
        public static final int UnderlinePageIndicator_fadeDelay = 0x00000003;
        public static final int UnderlinePageIndicator_fadeLength = 0x00000004;
        public static final int UnderlinePageIndicator_fades = 0x00000002;
        public static final int UnderlinePageIndicator_selectedColor = 0x00000001;
        public static final int[] UnderlinePageIndicator = {
                0x010100d4, 0x7f010032, 0x7f010047, 0x7f010048, 0x7f010049
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x00000000;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0x00000001;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 0x00000002;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x00000004;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x00000003;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0x00000005;
        public static final int[] ViewPagerIndicator = {
                0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030
        };
    }
}
