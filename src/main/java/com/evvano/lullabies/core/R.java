package com.evvano.lullabies.core;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_music_note = 2131230909;

        public static int ic_pause_notification = 2131230915;

        public static int ic_play_arrow = 2131230918;

        public static int ic_skip_next = 2131230931;

        public static int ic_skip_previous = 2131230932;
    }
    public static final class raw {
        private raw() {
        }

        public static int banner_previous_app = 2131820544;
    }
    public static final class string {
        private string() {
        }

        public static int app_name = 2131886111;
    }

    public static final class xml {
        private xml() {
        }
        public static int remote_config_defaults = 2132082689;
    }
}
