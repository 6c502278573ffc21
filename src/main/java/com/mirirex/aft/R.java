package com.mirirex.aft;

public final class R {
    private R() {
    }

    public static final class array {
        public static int array_dot_active = 2130903040;
        public static int array_dot_inactive = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static int WhiteSmoke = 2131099648;
        public static int bg = 2131099682;
        public static int bg_screen1 = 2131099683;
        public static int bg_screen2 = 2131099684;
        public static int bgback = 2131099685;
        public static int black = 2131099686;
        public static int blue = 2131099687;
        public static int border_button_white = 2131099688;
        public static int buttonbg = 2131099697;
        public static int c1 = 2131099698;
        public static int c2 = 2131099699;
        public static int c3 = 2131099700;
        public static int c4 = 2131099701;
        public static int c5 = 2131099702;
        public static int c6 = 2131099703;
        public static int c7 = 2131099704;
        public static int c8 = 2131099705;
        public static int cancelled = 2131099708;
        public static int cardWithdrawal = 2131099709;
        public static int colorAccent = 2131099714;
        public static int completed = 2131099715;
        public static int dialogColor = 2131099754;
        public static int div = 2131099759;
        public static int divider = 2131099760;
        public static int dot_dark_screen1 = 2131099761;
        public static int dot_dark_screen2 = 2131099762;
        public static int dot_dark_screen3 = 2131099763;
        public static int dot_light_screen1 = 2131099764;
        public static int dot_light_screen2 = 2131099765;
        public static int dot_light_screen3 = 2131099766;
        public static int focused_color = 2131099769;
        public static int focused_color1 = 2131099770;
        public static int gold = 2131099773;
        public static int gradient_end_color = 2131099774;
        public static int gradient_start_color = 2131099775;
        public static int gray = 2131099776;
        public static int green = 2131099777;
        public static int grey = 2131099778;
        public static int grey2 = 2131099779;
        public static int grey3 = 2131099780;
        public static int hold = 2131099783;
        public static int hr = 2131099784;
        public static int indigo = 2131099785;
        public static int intro_description_color = 2131099786;
        public static int intro_title_color = 2131099787;
        public static int mute = 2131100442;
        public static int pending = 2131100445;
        public static int purple_10 = 2131100454;
        public static int purple_100 = 2131100455;
        public static int purple_200 = 2131100456;
        public static int purple_5 = 2131100457;
        public static int purple_500 = 2131100458;
        public static int purple_700 = 2131100459;
        public static int purple_800 = 2131100460;
        public static int red = 2131100461;
        public static int red_light = 2131100462;
        public static int skyBlu = 2131100469;
        public static int successful = 2131100470;
        public static int tab_indicator_gray = 2131100477;
        public static int teal_200 = 2131100478;
        public static int teal_700 = 2131100479;
        public static int textColorHighlight = 2131100480;
        public static int texttheme = 2131100481;
        public static int tintGreen = 2131100482;
        public static int transparent = 2131100485;
        public static int txtBlu = 2131100486;
        public static int unfocused_color = 2131100487;
        public static int white = 2131100488;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131166025;
        public static int activity_vertical_margin = 2131166026;
        public static int button_margin = 2131166028;
        public static int cardradius = 2131166029;
        public static int desc_padding = 2131166042;
        public static int destext = 2131166091;
        public static int dimen_100dp = 2131166092;
        public static int dimen_10dp = 2131166093;
        public static int dimen_11dp = 2131166094;
        public static int dimen_120dp = 2131166095;
        public static int dimen_12dp = 2131166096;
        public static int dimen_130dp = 2131166097;
        public static int dimen_14dp = 2131166098;
        public static int dimen_150dp = 2131166099;
        public static int dimen_15dp = 2131166100;
        public static int dimen_16dp = 2131166101;
        public static int dimen_18sp = 2131166102;
        public static int dimen_200dp = 2131166103;
        public static int dimen_20dp = 2131166104;
        public static int dimen_25dp = 2131166105;
        public static int dimen_2dp = 2131166106;
        public static int dimen_30dp = 2131166107;
        public static int dimen_35dp = 2131166108;
        public static int dimen_3dp = 2131166109;
        public static int dimen_40dp = 2131166110;
        public static int dimen_45dp = 2131166111;
        public static int dimen_50dp = 2131166112;
        public static int dimen_5dp = 2131166113;
        public static int dimen_60dp = 2131166114;
        public static int dimen_6dp = 2131166115;
        public static int dimen_70dp = 2131166116;
        public static int dimen_7dp = 2131166117;
        public static int dimen_80dp = 2131166118;
        public static int dimen_8dp = 2131166119;
        public static int dimen_90dp = 2131166120;
        public static int dots_height = 2131166123;
        public static int dots_margin_bottom = 2131166124;
        public static int fab_margin = 2131166125;
        public static int headingtext = 2131166129;
        public static int height_200 = 2131166130;
        public static int height_500 = 2131166131;
        public static int height_full = 2131166132;
        public static int heightsize_30dp = 2131166133;
        public static int img_width_height = 2131166141;
        public static int nav_header_height = 2131166768;
        public static int nav_header_vertical_spacing = 2131166769;
        public static int play_icon_dimensions = 2131166785;
        public static int progress_bar_dimensions = 2131166786;
        public static int sidepad = 2131166787;
        public static int sidepad1 = 2131166788;
        public static int slide_desc = 2131166789;
        public static int slide_title = 2131166790;
        public static int text_input_layout_stroke_width_selector = 2131166791;
        public static int title = 2131166792;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int aeps_edit_radius = 2131230840;
        public static int aeps_edit_redius_for_selected_device = 2131230841;
        public static int arrow_forward_black = 2131230842;
        public static int bg_clor_white = 2131230845;
        public static int cancel = 2131230854;
        public static int corner_button = 2131230855;
        public static int edit_radius = 2131230861;
        public static int edit_text_back = 2131230862;
        public static int edit_text_radius = 2131230863;
        public static int f_item_back = 2131230864;
        public static int fgreen = 2131230865;
        public static int frad = 2131230866;
        public static int ic_launcher_background = 2131230877;
        public static int ic_launcher_foreground = 2131230878;
        public static int ic_upload = 2131230887;
        public static int loader = 2131230889;
        public static int logo = 2131230890;
        public static int logo1 = 2131230891;
        public static int mail = 2131230903;
        public static int mnt = 2131230914;
        public static int no_cart = 2131230953;
        public static int pas_lock = 2131230967;
        public static int passwordeye = 2131230968;
        public static int passwordeyeclose = 2131230969;
        public static int service_check = 2131230970;

        private drawable() {
        }
    }

    public static final class id {
        public static int arrow = 2131296338;
        public static int attUns = 2131296341;
        public static int att_sel = 2131296342;
        public static int attendance = 2131296343;
        public static int bottom = 2131296357;
        public static int btnLogin = 2131296362;
        public static int btn_no = 2131296363;
        public static int btn_yes = 2131296364;
        public static int close = 2131296386;
        public static int empty_view = 2131296444;
        public static int enroll = 2131296448;
        public static int enrollSel = 2131296449;
        public static int enrollUns = 2131296450;
        public static int error_msg = 2131296453;
        public static int etEmail = 2131296455;
        public static int etPassword = 2131296456;
        public static int fCapture = 2131296460;
        public static int f_layout = 2131296461;
        public static int failed = 2131296463;
        public static int imgFinger = 2131296507;
        public static int ivShowHide = 2131296516;
        public static int ivStatusFp = 2131296517;
        public static int ll_att = 2131296530;
        public static int ll_enroll = 2131296531;
        public static int logo = 2131296532;
        public static int modelNo = 2131296563;
        public static int parent = 2131296635;
        public static int privacyPolicy = 2131296648;
        public static int recycler_sett_bank_list = 2131296654;
        public static int regId = 2131296655;
        public static int serialNo = 2131296689;
        public static int status = 2131296724;
        public static int success = 2131296729;
        public static int termsCon = 2131296745;
        public static int titleName = 2131296765;
        public static int tvHeader = 2131296782;
        public static int txtCaptureStatus = 2131296783;
        public static int txtStatusMessage = 2131296784;
        public static int txt_alert = 2131296785;
        public static int txt_dia = 2131296786;
        public static int waitScreen = 2131296803;
        public static int welcomdesc = 2131296804;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_splash = 2131492894;
        public static int activity_stuednt_list = 2131492895;
        public static int custome_alert_logout = 2131492897;
        public static int item_row_sett_select_bank_list_layout = 2131492916;
        public static int loading = 2131492917;
        public static int student_row_item_layout = 2131492981;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int trans_failed = 2131755008;
        public static int trans_success = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static int action_sign_in = 2131820571;
        public static int action_sign_in_short = 2131820572;
        public static int app_name = 2131820574;
        public static int invalid_password = 2131820600;
        public static int invalid_username = 2131820601;
        public static int login_failed = 2131820603;
        public static int make = 2131820620;
        public static int model = 2131820643;
        public static int next = 2131820706;
        public static int prompt_email = 2131820712;
        public static int prompt_password = 2131820713;
        public static int serial_no = 2131820718;
        public static int skip = 2131820721;
        public static int start = 2131820722;
        public static int title_activity_login = 2131820724;
        public static int welcome = 2131820725;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_Scanner = 2131886091;
        public static int Base_Theme_MiriRex = 2131886170;
        public static int CustomTextAppearanceTab = 2131886372;
        public static int EditTextThemeOverlay = 2131886373;
        public static int EditTextThemeOverlayd = 2131886374;
        public static int SelectableItemBackgroundBack = 2131886426;
        public static int SelectableItemBackgroundBack1 = 2131886427;
        public static int SelectableItemBackgroundOther = 2131886428;
        public static int SelectableItemTheme = 2131886429;
        public static int SelectableItemThemeOther = 2131886430;
        public static int ShapeAppearanceOverlay_App_CornerSize10Percent = 2131886474;
        public static int SpinnerTheme = 2131886494;
        public static int Theme_MiriRex = 2131886643;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int device_filter = 2132017154;

        private xml() {
        }
    }
}
