package com.evvano.lullabies4;

public final class R {
    private R() {
    }

    public static final class array {
        public static int sleep_timer = 2130903040;
        public static int track_titles = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099697;
        public static int colorBlack = 2131099698;
        public static int colorGradient1 = 2131099699;
        public static int colorGradient2 = 2131099700;
        public static int colorGray = 2131099701;
        public static int colorLullabiesBackground = 2131099702;
        public static int colorNight = 2131099703;
        public static int colorNightDark = 2131099704;
        public static int colorPrimary = 2131099705;
        public static int colorPrimaryDark = 2131099706;
        public static int colorTeal = 2131099707;
        public static int colorTealDarker = 2131099708;
        public static int colorWhite = 2131099709;
        public static int colorYellow = 2131099710;
        public static int ic_launcher_background = 2131099770;
        public static int opaque50 = 2131100294;
        public static int transparent = 2131100317;

        private color() {
        }
    }

    public static final class dimen {
        public static int corner_radius_tracklist_dialog = 2131165279;
        public static int offset_bottom_cloud = 2131165885;
        public static int offset_right_bg_details = 2131165886;
        public static int offset_top_bg_details = 2131165887;
        public static int scale_cloud = 2131165888;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background = 2131230843;
        public static int background_night = 2131230844;
        public static int background_premium = 2131230845;
        public static int background_promo = 2131230846;
        public static int background_splash = 2131230847;
        public static int background_splash_gradient = 2131230848;
        public static int gradient_black_fade_bottom = 2131230883;
        public static int gradient_black_fade_top = 2131230884;
        public static int gradient_dark_bottom = 2131230885;
        public static int gradient_dark_top = 2131230886;
        public static int ic_alarm_white = 2131230887;
        public static int ic_alarm_white_small = 2131230888;
        public static int ic_back_white = 2131230890;
        public static int ic_cancel = 2131230891;
        public static int ic_day = 2131230894;
        public static int ic_light_bulb_off = 2131230896;
        public static int ic_light_bulb_on = 2131230897;
        public static int ic_menu = 2131230901;
        public static int ic_menu_white = 2131230902;
        public static int ic_message = 2131230903;
        public static int ic_more = 2131230904;
        public static int ic_music_note = 2131230909;
        public static int ic_next = 2131230910;
        public static int ic_next_white = 2131230911;
        public static int ic_night = 2131230912;
        public static int ic_padlock = 2131230913;
        public static int ic_pause = 2131230914;
        public static int ic_pause_white = 2131230916;
        public static int ic_play = 2131230917;
        public static int ic_play_landing = 2131230919;
        public static int ic_play_white = 2131230920;
        public static int ic_premium = 2131230921;
        public static int ic_previous = 2131230922;
        public static int ic_privacy = 2131230923;
        public static int ic_rate = 2131230924;
        public static int ic_rate_flat = 2131230925;
        public static int ic_settings = 2131230927;
        public static int ic_settings_white = 2131230928;
        public static int ic_share = 2131230929;
        public static int ic_share_flat = 2131230930;
        public static int ic_terms = 2131230933;
        public static int ic_timer = 2131230934;
        public static int image1 = 2131230935;
        public static int image10 = 2131230936;
        public static int image10_list = 2131230937;
        public static int image11 = 2131230938;
        public static int image11_list = 2131230939;
        public static int image12 = 2131230940;
        public static int image12_list = 2131230941;
        public static int image13 = 2131230942;
        public static int image13_list = 2131230943;
        public static int image14 = 2131230944;
        public static int image14_list = 2131230945;
        public static int image15 = 2131230946;
        public static int image15_list = 2131230947;
        public static int image1_list = 2131230948;
        public static int image2 = 2131230949;
        public static int image2_list = 2131230950;
        public static int image3 = 2131230951;
        public static int image3_list = 2131230952;
        public static int image4 = 2131230953;
        public static int image4_list = 2131230954;
        public static int image5 = 2131230955;
        public static int image5_list = 2131230956;
        public static int image6 = 2131230957;
        public static int image6_list = 2131230958;
        public static int image7 = 2131230959;
        public static int image7_list = 2131230960;
        public static int image8 = 2131230961;
        public static int image8_list = 2131230962;
        public static int image9 = 2131230963;
        public static int image9_list = 2131230964;
        public static int img_bg_details_bottom = 2131230965;
        public static int img_bg_details_top = 2131230966;
        public static int img_bg_pattern = 2131230967;
        public static int img_duck_slice_bottom_right = 2131230968;
        public static int img_duck_slice_top_left = 2131230969;
        public static int img_logo = 2131230970;
        public static int img_premium = 2131230971;
        public static int selector_track = 2131231043;
        public static int shape_playing_track = 2131231044;
        public static int shape_timer_shield = 2131231045;

        private drawable() {
        }
    }

    public static final class id {
        public static int actionContact = 2131296305;
        public static int actionMoreApps = 2131296308;
        public static int actionPrivacy = 2131296309;
        public static int actionRateApp = 2131296310;
        public static int actionRemoveAds = 2131296311;
        public static int actionShareApp = 2131296312;
        public static int actionTerms = 2131296313;
        public static int adView = 2131296334;
        public static int bottomBarrier = 2131296361;
        public static int bottomSpace = 2131296362;
        public static int buttonCancel = 2131296372;
        public static int buttonGet = 2131296373;
        public static int buttonLightToggle = 2131296374;
        public static int buttonMenu = 2131296375;
        public static int buttonNextTrack = 2131296376;
        public static int buttonOk = 2131296377;
        public static int buttonPlay = 2131296379;
        public static int buttonPlayPause = 2131296380;
        public static int buttonPrevTrack = 2131296381;
        public static int buttonRestore = 2131296382;
        public static int buttonSettings = 2131296383;
        public static int buttonTimer = 2131296384;
        public static int controls = 2131296416;
        public static int customPromoImage = 2131296424;
        public static int drawerLayout = 2131296455;
        public static int frameContent = 2131296487;
        public static int iconPremium = 2131296505;
        public static int image = 2131296511;
        public static int imageArt = 2131296512;
        public static int imageBgDetails = 2131296513;
        public static int imageCloud = 2131296514;
        public static int imageLogo = 2131296515;
        public static int labelHours = 2131296526;
        public static int labelMins = 2131296527;
        public static int list = 2131296537;
        public static int menuFeedback = 2131296568;
        public static int menuRateApp = 2131296569;
        public static int menuShare = 2131296570;
        public static int navView = 2131296605;
        public static int next = 2131296616;
        public static int play = 2131296643;
        public static int previous = 2131296647;
        public static int ratingBar = 2131296651;
        public static int recyclerHours = 2131296654;
        public static int recyclerMins = 2131296655;
        public static int recyclerPlaylist = 2131296656;
        public static int recyclerTracklist = 2131296657;
        public static int settings = 2131296703;
        public static int textAdvantage = 2131296759;
        public static int textMessage = 2131296761;
        public static int textPromoPremium = 2131296762;
        public static int textTimeSeparator = 2131296766;
        public static int textTimer = 2131296767;
        public static int textTitle = 2131296768;
        public static int textTrackTitle = 2131296770;
        public static int textView = 2131296771;
        public static int title = 2131296782;
        public static int toggleDayNight = 2131296786;
        public static int toolbar = 2131296787;
        public static int tv_text = 2131296799;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_main_new = 2131492893;
        public static int item_time_value = 2131492913;
        public static int item_track = 2131492914;
        public static int layout_landing = 2131492915;
        public static int layout_more_actions = 2131492916;
        public static int layout_player = 2131492917;
        public static int layout_premium = 2131492918;
        public static int layout_rate_app = 2131492919;
        public static int layout_time_picker = 2131492920;
        public static int layout_tracklist = 2131492921;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_main = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int sound1 = 2131820546;
        public static int sound10 = 2131820547;
        public static int sound11 = 2131820548;
        public static int sound12 = 2131820549;
        public static int sound13 = 2131820550;
        public static int sound14 = 2131820551;
        public static int sound15 = 2131820552;
        public static int sound2 = 2131820553;
        public static int sound3 = 2131820554;
        public static int sound4 = 2131820555;
        public static int sound5 = 2131820556;
        public static int sound6 = 2131820557;
        public static int sound7 = 2131820558;
        public static int sound8 = 2131820559;
        public static int sound9 = 2131820560;

        private raw() {
        }
    }

    public static final class string {
        public static int ad_app_id = 2131886107;
        public static int ad_id_banner_player = 2131886108;
        public static int ad_id_interstitial = 2131886109;
        public static int app_name = 2131886111;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886123;
        public static int default_web_client_id = 2131886143;
        public static int dialog_button_later = 2131886144;
        public static int dialog_button_rate = 2131886145;
        public static int dialog_rate_message = 2131886146;
        public static int dialog_rate_title = 2131886147;
        public static int facebook_app_id = 2131886153;
        public static int firebase_database_url = 2131886157;
        public static int gcm_defaultSenderId = 2131886158;
        public static int google_api_key = 2131886159;
        public static int google_app_id = 2131886160;
        public static int google_crash_reporting_api_key = 2131886161;
        public static int google_storage_bucket = 2131886162;
        public static int light_of = 2131886166;
        public static int light_on = 2131886167;
        public static int list = 2131886168;
        public static int menu_feedback = 2131886202;
        public static int menu_rate_app = 2131886203;
        public static int menu_share = 2131886204;
        public static int message_tap_back_again = 2131886205;
        public static int more_apps = 2131886206;
        public static int more_contact_us = 2131886207;
        public static int more_privacy_policy = 2131886208;
        public static int more_rate_app = 2131886209;
        public static int more_remove_ads_unlock_music = 2131886210;
        public static int more_terms = 2131886211;
        public static int next = 2131886277;
        public static int pause = 2131886290;
        public static int play = 2131886291;
        public static int premium_button_get = 2131886292;
        public static int premium_message_advantage = 2131886293;
        public static int premium_restore_purchases = 2131886294;
        public static int premium_text_note = 2131886295;
        public static int previous = 2131886296;
        public static int project_id = 2131886297;
        public static int settings = 2131886309;
        public static int text_cancel = 2131886313;
        public static int text_ok = 2131886314;
        public static int text_share_app = 2131886315;
        public static int timer = 2131886316;
        public static int timer_dialog_title = 2131886317;
        public static int timer_hours = 2131886318;
        public static int timer_minutes = 2131886319;
        public static int timer_title = 2131886320;
        public static int track_title_format = 2131886321;
        public static int tracklist_promo_premium = 2131886322;
        public static int tracklist_title = 2131886323;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951625;
        public static int AppTheme_Dark = 2131951626;
        public static int AppTheme_Dark_Background = 2131951627;
        public static int AppTheme_Dark_Background_Premium = 2131951628;
        public static int AppTheme_Launcher = 2131951629;
        public static int ButtonShapeAppearanceOverlay = 2131951902;
        public static int MoreActionsItem = 2131951926;
        public static int MoreActionsTextAppearance = 2131951927;
        public static int RatingBarTheme = 2131951942;
        public static int TransparentDialog = 2131952352;

        private style() {
        }
    }
}
