package com.example;

/**
 * Resource Identifiers
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 0x7f020002;
        public static int purple_200 = 0x7f020007;
        public static int purple_500 = 0x7f020008;
        public static int purple_700 = 0x7f020009;
        public static int teal_200 = 0x7f02000a;
        public static int teal_700 = 0x7f02000b;
        public static int white = 0x7f02000e;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 0x7f040006;
        public static int ic_launcher_foreground = 0x7f040007;
        public static int ic_zerotrace_fg_1796571692691 = 0x7f040008;
        public static int img_vault_shredder_1796571694019 = 0x7f040009;
        public static int qr_sham_cash = 0x7f040017;
        public static int qr_usdt_bep20 = 0x7f040018;
        public static int qr_usdt_trc20 = 0x7f040019;
    }

    public static final class font {
        private font() {}

        public static int cairo = 0x7f050000;
        public static int jetbrains_mono = 0x7f050001;
        public static int space_grotesk = 0x7f050002;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f090000;
        public static int ic_launcher_round = 0x7f090001;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f0a0001;
    }

    public static final class style {
        private style() {}

        public static int Theme_MyApplication = 0x7f0b000a;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f0d0000;
        public static int data_extraction_rules = 0x7f0d0001;
    }
}
