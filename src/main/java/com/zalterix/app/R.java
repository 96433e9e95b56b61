package com.zalterix.app;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int fade_in = 0x7f01001c;
        public static int fade_out = 0x7f01001d;
        public static int focus_in = 0x7f01001e;
        public static int focus_out = 0x7f01001f;
    }

    public static final class animator {
        private animator() {}

        public static int button_state_animator = 0x7f020000;
    }

    public static final class array {
        private array() {}

        public static int com_google_android_gms_fonts_certs = 0x7f030000;
        public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
    }

    public static final class attr {
        private attr() {}

        public static int gtvBg0 = 0x7f040251;
        public static int gtvBg1 = 0x7f040252;
        public static int gtvBg2 = 0x7f040253;
        public static int gtvBg3 = 0x7f040254;
        public static int gtvGlassFill = 0x7f040255;
        public static int gtvGlassFillRail = 0x7f040256;
        public static int gtvPillBg = 0x7f040257;
        public static int gtvStroke14 = 0x7f040258;
        public static int gtvSurface = 0x7f040259;
        public static int gtvSurfaceTrans40 = 0x7f04025a;
        public static int gtvSurfaceTrans60 = 0x7f04025b;
        public static int gtvSurfaceTrans85 = 0x7f04025c;
        public static int gtvText = 0x7f04025d;
        public static int gtvTextDim = 0x7f04025e;
    }

    public static final class color {
        private color() {}

        public static int category_count_color = 0x7f06002f;
        public static int category_text_color = 0x7f060030;
        public static int gtv_accent = 0x7f060066;
        public static int gtv_accent_24 = 0x7f060067;
        public static int gtv_accent_focus = 0x7f060068;
        public static int gtv_accent_strong = 0x7f060069;
        public static int gtv_bg_0 = 0x7f06006a;
        public static int gtv_bg_1 = 0x7f06006b;
        public static int gtv_bg_2 = 0x7f06006c;
        public static int gtv_bg_3 = 0x7f06006d;
        public static int gtv_black_trans_60 = 0x7f06006e;
        public static int gtv_error = 0x7f06006f;
        public static int gtv_glass_fill = 0x7f060070;
        public static int gtv_glass_fill_rail = 0x7f060071;
        public static int gtv_light_bg_0 = 0x7f060072;
        public static int gtv_light_bg_1 = 0x7f060073;
        public static int gtv_light_bg_2 = 0x7f060074;
        public static int gtv_light_bg_3 = 0x7f060075;
        public static int gtv_light_glass_fill = 0x7f060076;
        public static int gtv_light_glass_fill_rail = 0x7f060077;
        public static int gtv_light_pill_bg = 0x7f060078;
        public static int gtv_light_stroke_14 = 0x7f060079;
        public static int gtv_light_surface = 0x7f06007a;
        public static int gtv_light_surface_trans_40 = 0x7f06007b;
        public static int gtv_light_surface_trans_60 = 0x7f06007c;
        public static int gtv_light_surface_trans_85 = 0x7f06007d;
        public static int gtv_light_text = 0x7f06007e;
        public static int gtv_light_text_dim = 0x7f06007f;
        public static int gtv_pill_bg = 0x7f060080;
        public static int gtv_stroke_14 = 0x7f060081;
        public static int gtv_success = 0x7f060082;
        public static int gtv_surface = 0x7f060083;
        public static int gtv_surface_trans_40 = 0x7f060084;
        public static int gtv_surface_trans_60 = 0x7f060085;
        public static int gtv_surface_trans_85 = 0x7f060086;
        public static int gtv_text = 0x7f060087;
        public static int gtv_text_dim = 0x7f060088;
        public static int gtv_vignette = 0x7f060089;
        public static int gtv_warn = 0x7f06008a;
        public static int ic_launcher_bg = 0x7f06008d;
        public static int rail_icon_tint = 0x7f06035b;
    }

    public static final class dimen {
        private dimen() {}

        public static int bottom_bar_height = 0x7f070052;
        public static int bottom_text_size = 0x7f070053;
        public static int cat_item_height = 0x7f070057;
        public static int cats_panel_width = 0x7f070058;
        public static int chan_item_height = 0x7f070059;
        public static int chan_logo_size = 0x7f07005a;
        public static int chan_text_size = 0x7f07005b;
        public static int channel_title_text_size = 0x7f07005c;
        public static int chans_panel_width = 0x7f07005d;
        public static int clock_text_size = 0x7f07005f;
        public static int epg_text_size = 0x7f07009a;
        public static int fading_edge_len = 0x7f0700be;
        public static int gap_lg = 0x7f0700c2;
        public static int gap_md = 0x7f0700c3;
        public static int gap_sm = 0x7f0700c4;
        public static int header_logo_height = 0x7f0700c5;
        public static int header_logo_size = 0x7f0700c6;
        public static int header_logo_width = 0x7f0700c7;
        public static int input_height = 0x7f0700cf;
        public static int input_radius = 0x7f0700d0;
        public static int input_vpad = 0x7f0700d1;
        public static int panel_padding = 0x7f070441;
        public static int panel_radius = 0x7f070442;
        public static int rail_content_inset = 0x7f070448;
        public static int rail_item_height = 0x7f070449;
        public static int rail_label_text_size = 0x7f07044a;
        public static int rail_width = 0x7f07044b;
        public static int rail_width_expanded = 0x7f07044c;
        public static int row_corner_radius = 0x7f07044d;
        public static int row_icon_size = 0x7f07044e;
        public static int row_icon_size_sm = 0x7f07044f;
        public static int row_stroke = 0x7f070450;
        public static int row_vpad = 0x7f070451;
        public static int safe_area = 0x7f070452;
        public static int section_title_offset = 0x7f070453;
        public static int top_bar_height = 0x7f07045c;
        public static int vod_movie_h = 0x7f07045d;
        public static int vod_movie_w = 0x7f07045e;
        public static int vod_poster_h = 0x7f07045f;
        public static int vod_poster_w = 0x7f070460;
        public static int vod_series_h = 0x7f070461;
        public static int vod_series_w = 0x7f070462;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_app_gradient = 0x7f080079;
        public static int bg_app_layer = 0x7f08007a;
        public static int bg_blue_night_gradient = 0x7f08007b;
        public static int bg_category_item = 0x7f08007c;
        public static int bg_glass_panel = 0x7f08007d;
        public static int bg_glass_panel_8 = 0x7f08007e;
        public static int bg_glass_panel_header = 0x7f08007f;
        public static int bg_glass_panel_rail = 0x7f080080;
        public static int bg_search = 0x7f080081;
        public static int bg_vignette = 0x7f080082;
        public static int btn_pill_bg = 0x7f080087;
        public static int category_row_background = 0x7f08008c;
        public static int circle_btn_selector = 0x7f08008d;
        public static int focus_ring = 0x7f0800e4;
        public static int genius_tv_streamiptv = 0x7f0800e5;
        public static int glass_bar_translucent = 0x7f0800e6;
        public static int glass_panel_bottom = 0x7f0800e7;
        public static int glass_panel_heavy = 0x7f0800e8;
        public static int glass_panel_light = 0x7f0800e9;
        public static int glass_panel_rounded = 0x7f0800ea;
        public static int glass_panel_soft = 0x7f0800eb;
        public static int gradient_overlay_bottom = 0x7f0800ec;
        public static int gtv_header_logo = 0x7f0800ed;
        public static int ic_calendar_24 = 0x7f0800ef;
        public static int ic_epg = 0x7f0800f8;
        public static int ic_heart = 0x7f0800f9;
        public static int ic_heart_filled = 0x7f0800fa;
        public static int ic_home = 0x7f0800fb;
        public static int ic_launcher = 0x7f0800fd;
        public static int ic_launcher_foreground = 0x7f0800fe;
        public static int ic_list = 0x7f0800ff;
        public static int ic_live_tv = 0x7f080100;
        public static int ic_logo_header = 0x7f080101;
        public static int ic_movie = 0x7f080105;
        public static int ic_power = 0x7f08010a;
        public static int ic_refresh = 0x7f08010b;
        public static int ic_replay = 0x7f08010c;
        public static int ic_search = 0x7f08010d;
        public static int ic_series = 0x7f08010f;
        public static int ic_settings = 0x7f080110;
        public static int ic_star_24 = 0x7f080111;
        public static int ic_time_24 = 0x7f080112;
        public static int ic_tv = 0x7f080113;
        public static int ic_user = 0x7f080114;
        public static int input_glass = 0x7f080116;
        public static int item_row_bg_selector = 0x7f080117;
        public static int logo_zalterix = 0x7f08014a;
        public static int overlay_bottom_bar = 0x7f080193;
        public static int overlay_bottom_gradient = 0x7f080194;
        public static int placeholder_logo = 0x7f080195;
        public static int rail_bg_glass = 0x7f080196;
        public static int rail_item_bg_selector = 0x7f080197;
        public static int rail_right_fade = 0x7f080198;
        public static int ripple_row = 0x7f080199;
        public static int row_default = 0x7f08019a;
        public static int row_focused = 0x7f08019b;
        public static int row_pressed = 0x7f08019c;
        public static int selector_focus = 0x7f08019d;
        public static int splash_logo = 0x7f08019e;
    }

    public static final class font {
        private font() {}

        public static int manrope_semibold = 0x7f090000;
    }

    public static final class id {
        private id() {}

        public static int bottomOverlay = 0x7f0b0071;
        public static int btnBack = 0x7f0b0080;
        public static int btnEpg = 0x7f0b0081;
        public static int btnFav = 0x7f0b0082;
        public static int btnFavorite = 0x7f0b0083;
        public static int btnPlay = 0x7f0b0084;
        public static int btnTrailer = 0x7f0b0085;
        public static int cbFavOnly = 0x7f0b008e;
        public static int chipRow = 0x7f0b0099;
        public static int composeView = 0x7f0b00a4;
        public static int contentHost = 0x7f0b00ad;
        public static int description = 0x7f0b00ca;
        public static int end = 0x7f0b00f7;
        public static int episodesLabel = 0x7f0b00fc;
        public static int etSearch = 0x7f0b00ff;
        public static int etSearchChannels = 0x7f0b0100;
        public static int fullPlayerView = 0x7f0b014d;
        public static int gRight = 0x7f0b014f;
        public static int guideline25 = 0x7f0b0172;
        public static int guideline65 = 0x7f0b0173;
        public static int guideline_vod_categories = 0x7f0b0174;
        public static int heroContainer = 0x7f0b0176;
        public static int hudSeek = 0x7f0b0180;
        public static int hudVolume = 0x7f0b0181;
        public static int icon = 0x7f0b0182;
        public static int infoColumn = 0x7f0b018c;
        public static int infoSpacer = 0x7f0b018e;
        public static int inputQuery = 0x7f0b0193;
        public static int inputReplayQuery = 0x7f0b0194;
        public static int inputVodQuery = 0x7f0b0195;
        public static int ivFav = 0x7f0b019c;
        public static int ivHeaderLogo = 0x7f0b019d;
        public static int ivHeroBackdrop = 0x7f0b019e;
        public static int ivIcon = 0x7f0b019f;
        public static int ivLogo = 0x7f0b01a0;
        public static int label = 0x7f0b01a3;
        public static int labelMovies = 0x7f0b01a4;
        public static int labelSeries = 0x7f0b01a5;
        public static int loadingText = 0x7f0b01d0;
        public static int logo = 0x7f0b01d1;
        public static int mainHost = 0x7f0b01d4;
        public static int meta = 0x7f0b01fe;
        public static int metaRow = 0x7f0b01ff;
        public static int nav_account = 0x7f0b0222;
        public static int nav_catchup = 0x7f0b0223;
        public static int nav_exit = 0x7f0b0225;
        public static int nav_home = 0x7f0b0226;
        public static int nav_live = 0x7f0b0227;
        public static int nav_movies = 0x7f0b0228;
        public static int nav_playlist = 0x7f0b0229;
        public static int nav_reload = 0x7f0b022a;
        public static int nav_search = 0x7f0b022b;
        public static int nav_series = 0x7f0b022c;
        public static int nav_settings = 0x7f0b022d;
        public static int overlayBitrate = 0x7f0b0256;
        public static int overlayBtnEpg = 0x7f0b0257;
        public static int overlayBtnFavorite = 0x7f0b0258;
        public static int overlayChannelGroup = 0x7f0b0259;
        public static int overlayChannelName = 0x7f0b025a;
        public static int overlayDecoder = 0x7f0b025b;
        public static int overlayLeft = 0x7f0b025c;
        public static int overlayResolution = 0x7f0b025d;
        public static int overlayRight = 0x7f0b025e;
        public static int panelCategories = 0x7f0b0263;
        public static int panelChannels = 0x7f0b0264;
        public static int playerOverlay = 0x7f0b0276;
        public static int playerView = 0x7f0b0277;
        public static int poster = 0x7f0b027c;
        public static int previewContainer = 0x7f0b027e;
        public static int progress = 0x7f0b027f;
        public static int railContainer = 0x7f0b0283;
        public static int railMotion = 0x7f0b0284;
        public static int railScrim = 0x7f0b0285;
        public static int railShadow = 0x7f0b0286;
        public static int root = 0x7f0b028f;
        public static int rvCategories = 0x7f0b0295;
        public static int rvChannels = 0x7f0b0296;
        public static int rvEpisodes = 0x7f0b0297;
        public static int rvEvents = 0x7f0b0298;
        public static int rvLatestMovies = 0x7f0b0299;
        public static int rvLatestSeries = 0x7f0b029a;
        public static int rvRail = 0x7f0b029b;
        public static int rvReplayChannels = 0x7f0b029c;
        public static int rvResults = 0x7f0b029d;
        public static int rvVod = 0x7f0b029e;
        public static int rvVodCategories = 0x7f0b029f;
        public static int spAudioLang = 0x7f0b02cb;
        public static int spSeekStep = 0x7f0b02cc;
        public static int spTextLang = 0x7f0b02cd;
        public static int spVolumeStep = 0x7f0b02ce;
        public static int spnCategory = 0x7f0b02d4;
        public static int spnDay = 0x7f0b02d5;
        public static int spnSort = 0x7f0b02d6;
        public static int start = 0x7f0b02df;
        public static int subtitle = 0x7f0b02ea;
        public static int swSubtitlesDefault = 0x7f0b02ed;
        public static int time = 0x7f0b030e;
        public static int title = 0x7f0b030f;
        public static int top_glass = 0x7f0b0318;
        public static int tvChannelTitle = 0x7f0b0328;
        public static int tvClock = 0x7f0b0329;
        public static int tvCount = 0x7f0b032a;
        public static int tvEpgHeader = 0x7f0b032b;
        public static int tvEpgNext = 0x7f0b032c;
        public static int tvEpgNow = 0x7f0b032d;
        public static int tvHeroDesc = 0x7f0b032e;
        public static int tvHeroDuration = 0x7f0b032f;
        public static int tvHeroRating = 0x7f0b0330;
        public static int tvHeroTitle = 0x7f0b0331;
        public static int tvHeroYear = 0x7f0b0332;
        public static int tvLabel = 0x7f0b0333;
        public static int tvName = 0x7f0b0334;
        public static int tvNext = 0x7f0b0335;
        public static int tvNow = 0x7f0b0336;
        public static int tvSectionTitle = 0x7f0b0337;
        public static int tvTitle = 0x7f0b0338;
        public static int typeLabel = 0x7f0b0339;
    }

    public static final class integer {
        private integer() {}

        public static int grid_span_channels = 0x7f0c000a;
        public static int grid_span_movies = 0x7f0c000b;
        public static int grid_span_series = 0x7f0c000c;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0e001c;
        public static int activity_player = 0x7f0e001d;
        public static int activity_splash = 0x7f0e001e;
        public static int bottomsheet_epg_now_next = 0x7f0e001f;
        public static int dialog_player_settings = 0x7f0e0030;
        public static int fragment_account = 0x7f0e003b;
        public static int fragment_home_vod = 0x7f0e003c;
        public static int fragment_live = 0x7f0e003d;
        public static int fragment_playlist = 0x7f0e003e;
        public static int fragment_replay = 0x7f0e003f;
        public static int fragment_replay_details = 0x7f0e0040;
        public static int fragment_search = 0x7f0e0041;
        public static int fragment_section_placeholder = 0x7f0e0042;
        public static int fragment_settings = 0x7f0e0043;
        public static int fragment_shell = 0x7f0e0044;
        public static int fragment_vod_details = 0x7f0e0045;
        public static int fragment_vod_list = 0x7f0e0046;
        public static int include_player_overlay = 0x7f0e0049;
        public static int item_category = 0x7f0e004a;
        public static int item_category_row = 0x7f0e004b;
        public static int item_channel_row = 0x7f0e004c;
        public static int item_epg_event = 0x7f0e004d;
        public static int item_live_channel = 0x7f0e004e;
        public static int item_rail = 0x7f0e004f;
        public static int item_vod_card = 0x7f0e0050;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f100000;
    }

    public static final class string {
        private string() {}

        public static int account_status = 0x7f13001b;
        public static int account_title = 0x7f13001c;
        public static int active_label = 0x7f13001d;
        public static int add_playlist = 0x7f13001e;
        public static int add_playlist_tile = 0x7f13001f;
        public static int add_playlist_url_hint = 0x7f130020;
        public static int allow_protocol = 0x7f130021;
        public static int allow_protocol_allow = 0x7f130022;
        public static int allow_protocol_deny = 0x7f130023;
        public static int app_name = 0x7f130025;
        public static int app_theme = 0x7f130026;
        public static int app_update = 0x7f130027;
        public static int app_update_available = 0x7f130028;
        public static int app_update_check = 0x7f130029;
        public static int app_update_checking = 0x7f13002a;
        public static int app_update_current_version = 0x7f13002b;
        public static int app_update_download = 0x7f13002c;
        public static int app_update_downloading = 0x7f13002d;
        public static int app_update_error = 0x7f13002e;
        public static int app_update_install = 0x7f13002f;
        public static int app_update_no_update = 0x7f130030;
        public static int app_update_title = 0x7f130031;
        public static int audio_language = 0x7f130032;
        public static int automatic = 0x7f130033;
        public static int automatic_label_2days = 0x7f130034;
        public static int automatic_label_always = 0x7f130035;
        public static int automatic_label_daily = 0x7f130036;
        public static int automatic_label_hourly = 0x7f130037;
        public static int automatic_opt_2days = 0x7f130038;
        public static int automatic_opt_always = 0x7f130039;
        public static int automatic_opt_daily = 0x7f13003a;
        public static int automatic_opt_hourly = 0x7f13003b;
        public static int automatic_title = 0x7f13003c;
        public static int back_label = 0x7f13003d;
        public static int btn_back = 0x7f13003e;
        public static int btn_i_added = 0x7f13003f;
        public static int change_language = 0x7f13004b;
        public static int change_playlist = 0x7f13004c;
        public static int choose_app_theme = 0x7f130050;
        public static int choose_device_type = 0x7f130051;
        public static int choose_external_player = 0x7f130052;
        public static int clear_live_history = 0x7f130053;
        public static int clear_series_history = 0x7f130054;
        public static int clear_vod_history = 0x7f130056;
        public static int day_last7 = 0x7f130059;
        public static int day_today = 0x7f13005a;
        public static int day_yesterday = 0x7f13005b;
        public static int device_key = 0x7f13005e;
        public static int device_type_mobile = 0x7f13005f;
        public static int device_type_tv = 0x7f130060;
        public static int dialog_cancel = 0x7f130061;
        public static int dialog_ok = 0x7f130062;
        public static int epg = 0x7f130064;
        public static int epg_placeholder = 0x7f130065;
        public static int episodes_label = 0x7f130066;
        public static int exit_confirm_message = 0x7f130069;
        public static int exit_title = 0x7f13006a;
        public static int external_player_none = 0x7f1300a0;
        public static int external_player_title = 0x7f1300a1;
        public static int fav_live_sort_az = 0x7f1300a4;
        public static int fav_live_sort_custom = 0x7f1300a5;
        public static int fav_live_sort_default = 0x7f1300a6;
        public static int fav_live_sort_title = 0x7f1300a7;
        public static int fav_live_sort_za = 0x7f1300a8;
        public static int favorite = 0x7f1300a9;
        public static int favorites_only = 0x7f1300aa;
        public static int feature_coming_soon = 0x7f1300ab;
        public static int from_account_hint = 0x7f1300ac;
        public static int hide_clock = 0x7f1300ae;
        public static int hide_live_categories = 0x7f1300af;
        public static int hide_live_cats_title = 0x7f1300b0;
        public static int hide_live_page = 0x7f1300b1;
        public static int hide_movies_page = 0x7f1300b2;
        public static int hide_series_categories = 0x7f1300b3;
        public static int hide_series_cats_title = 0x7f1300b4;
        public static int hide_series_page = 0x7f1300b5;
        public static int hide_vod_categories = 0x7f1300b6;
        public static int hide_vod_cats_title = 0x7f1300b7;
        public static int home_title = 0x7f1300b8;
        public static int import_button = 0x7f1300ba;
        public static int import_demo_vod = 0x7f1300bb;
        public static int language_english = 0x7f1300bf;
        public static int language_german = 0x7f1300c0;
        public static int language_system = 0x7f1300c1;
        public static int language_title = 0x7f1300c2;
        public static int latest_movies = 0x7f1300c3;
        public static int latest_series = 0x7f1300c4;
        public static int live_cat_sort_az = 0x7f1300eb;
        public static int live_cat_sort_custom = 0x7f1300ec;
        public static int live_cat_sort_default = 0x7f1300ed;
        public static int live_cat_sort_title = 0x7f1300ee;
        public static int live_cat_sort_za = 0x7f1300ef;
        public static int live_chan_sort_az = 0x7f1300f0;
        public static int live_chan_sort_custom = 0x7f1300f1;
        public static int live_chan_sort_default = 0x7f1300f2;
        public static int live_chan_sort_title = 0x7f1300f3;
        public static int live_chan_sort_za = 0x7f1300f4;
        public static int live_channels_title = 0x7f1300f5;
        public static int live_format_hls = 0x7f1300f6;
        public static int live_format_title = 0x7f1300f7;
        public static int live_format_ts = 0x7f1300f8;
        public static int live_history_title = 0x7f1300f9;
        public static int live_stream_format = 0x7f1300fa;
        public static int live_title = 0x7f1300fb;
        public static int mac_active_text = 0x7f130145;
        public static int mac_address = 0x7f130146;
        public static int mac_inactive_text = 0x7f130147;
        public static int movies_title = 0x7f13015e;
        public static int nav_account = 0x7f13019d;
        public static int nav_catchup = 0x7f13019e;
        public static int nav_exit = 0x7f13019f;
        public static int nav_home = 0x7f1301a0;
        public static int nav_live = 0x7f1301a1;
        public static int nav_movies = 0x7f1301a2;
        public static int nav_playlist = 0x7f1301a3;
        public static int nav_reload = 0x7f1301a4;
        public static int nav_search = 0x7f1301a5;
        public static int nav_series = 0x7f1301a6;
        public static int nav_settings = 0x7f1301a7;
        public static int no_playlist_gate_desc = 0x7f1301a9;
        public static int no_playlist_gate_title = 0x7f1301aa;
        public static int no_vod_found = 0x7f1301ab;
        public static int parental_control = 0x7f1301ae;
        public static int parental_error_empty = 0x7f1301af;
        public static int parental_error_mismatch = 0x7f1301b0;
        public static int parental_error_wrong_current = 0x7f1301b1;
        public static int parental_label_confirm = 0x7f1301b2;
        public static int parental_label_current = 0x7f1301b3;
        public static int parental_label_new = 0x7f1301b4;
        public static int parental_placeholder_confirm = 0x7f1301b5;
        public static int parental_placeholder_current = 0x7f1301b6;
        public static int parental_placeholder_new = 0x7f1301b7;
        public static int parental_title = 0x7f1301b8;
        public static int player_settings = 0x7f1301be;
        public static int playlist_disclaimer_body = 0x7f1301bf;
        public static int playlist_disclaimer_title = 0x7f1301c0;
        public static int playlist_expiry = 0x7f1301c1;
        public static int playlist_manage_title = 0x7f1301c2;
        public static int playlist_qr_hint = 0x7f1301c3;
        public static int playlist_right_hint = 0x7f1301c4;
        public static int playlist_title = 0x7f1301c5;
        public static int playlists_title = 0x7f1301c6;
        public static int press_back_again_to_exit = 0x7f1301c7;
        public static int protocol_blocked = 0x7f1301c8;
        public static int refresh_button = 0x7f1301cb;
        public static int refresh_status = 0x7f1301cc;
        public static int reload_button = 0x7f1301cd;
        public static int reload_title = 0x7f1301ce;
        public static int remove_demo_vod = 0x7f1301cf;
        public static int reorder_live_categories = 0x7f1301d0;
        public static int reorder_series_categories = 0x7f1301d1;
        public static int reorder_vod_categories = 0x7f1301d2;
        public static int replay_title = 0x7f1301d3;
        public static int restart_app = 0x7f1301d4;
        public static int search_channels = 0x7f1301d5;
        public static int search_hint = 0x7f1301d6;
        public static int search_replay_hint = 0x7f1301d8;
        public static int search_title = 0x7f1301d9;
        public static int search_vod_hint = 0x7f1301da;
        public static int section_formats_time = 0x7f1301de;
        public static int section_hide_categories = 0x7f1301df;
        public static int section_history = 0x7f1301e0;
        public static int section_misc = 0x7f1301e1;
        public static int section_playlist = 0x7f1301e2;
        public static int section_sorting = 0x7f1301e3;
        public static int section_startpages = 0x7f1301e4;
        public static int seek_step = 0x7f1301e5;
        public static int select_all = 0x7f1301e6;
        public static int select_audio = 0x7f1301e7;
        public static int select_subtitle = 0x7f1301e8;
        public static int series_cat_sort_az = 0x7f1301ea;
        public static int series_cat_sort_custom = 0x7f1301eb;
        public static int series_cat_sort_default = 0x7f1301ec;
        public static int series_cat_sort_title = 0x7f1301ed;
        public static int series_cat_sort_za = 0x7f1301ee;
        public static int series_title = 0x7f1301ef;
        public static int set_active_button = 0x7f1301f0;
        public static int settings_close = 0x7f1301f7;
        public static int settings_epg_refresh = 0x7f1301f1;
        public static int settings_epg_refresh_failed = 0x7f1301f2;
        public static int settings_epg_refresh_success = 0x7f1301f3;
        public static int settings_root_title = 0x7f1301f4;
        public static int settings_title = 0x7f1301f5;
        public static int settings_version_label = 0x7f1301f6;
        public static int sort_az = 0x7f1301f9;
        public static int sort_favorite_live = 0x7f1301fa;
        public static int sort_label = 0x7f1301fb;
        public static int sort_live_category = 0x7f1301fc;
        public static int sort_live_channels = 0x7f1301fd;
        public static int sort_newest = 0x7f1301fe;
        public static int sort_series_category = 0x7f1301ff;
        public static int sort_vod_category = 0x7f130200;
        public static int sort_za = 0x7f130201;
        public static int splash_loading = 0x7f130202;
        public static int start_category_none = 0x7f130203;
        public static int start_series_title = 0x7f130204;
        public static int start_vod_title = 0x7f130205;
        public static int startpage_series_category = 0x7f130206;
        public static int startpage_vod_category = 0x7f130207;
        public static int status_active = 0x7f13020b;
        public static int status_not_paired = 0x7f13020d;
        public static int status_paired_no_sub = 0x7f13020e;
        public static int subtitle_bg = 0x7f13020f;
        public static int subtitle_color = 0x7f130210;
        public static int subtitle_enable = 0x7f130211;
        public static int subtitle_hint_player_settings = 0x7f130212;
        public static int subtitle_language = 0x7f130213;
        public static int subtitle_settings = 0x7f130214;
        public static int subtitle_size = 0x7f130215;
        public static int subtitles_default = 0x7f130216;
        public static int sync_button = 0x7f130218;
        public static int theme_dark = 0x7f13021b;
        public static int theme_light = 0x7f13021c;
        public static int time_12h = 0x7f13021d;
        public static int time_24h = 0x7f13021e;
        public static int time_format = 0x7f13021f;
        public static int trailer_not_available = 0x7f130222;
        public static int unknown_value = 0x7f130223;
        public static int vod_cat_sort_az = 0x7f130224;
        public static int vod_cat_sort_custom = 0x7f130225;
        public static int vod_cat_sort_default = 0x7f130226;
        public static int vod_cat_sort_title = 0x7f130227;
        public static int vod_cat_sort_za = 0x7f130228;
        public static int volume_step = 0x7f130229;
        public static int website_url_label = 0x7f13022a;
    }

    public static final class style {
        private style() {}

        public static int Gtv = 0x7f140147;
        public static int Gtv_Button = 0x7f140148;
        public static int Gtv_Button_Pill = 0x7f140149;
        public static int Gtv_ListItemName = 0x7f14014a;
        public static int Gtv_MetaText = 0x7f14014b;
        public static int Gtv_PillButton = 0x7f14014c;
        public static int Gtv_Title = 0x7f14014d;
        public static int Gtv_TitleLarge = 0x7f14014e;
        public static int LiveTV = 0x7f14014f;
        public static int LiveTV_Button = 0x7f140150;
        public static int LiveTV_Button_Accent = 0x7f140151;
        public static int LiveTV_CategoryCount = 0x7f140152;
        public static int LiveTV_CategoryRow = 0x7f140153;
        public static int LiveTV_CategoryText = 0x7f140154;
        public static int LiveTV_ChannelRow = 0x7f140155;
        public static int Theme_ZalteRix = 0x7f140283;
        public static int Theme_ZalteRix_Light = 0x7f140284;
        public static int WindowAnim_FadeSmooth = 0x7f14051f;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 0x7f170000;
        public static int live_motion_scene = 0x7f170001;
        public static int locale_config = 0x7f170002;
        public static int network_security_config = 0x7f170003;
        public static int scene_rail_expand = 0x7f170004;
    }
}
