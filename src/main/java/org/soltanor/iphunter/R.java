package org.soltanor.iphunter;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f040002;
        public static final int colorPrimary=0x7f040000;
        public static final int colorPrimaryDark=0x7f040001;
    }
    public static final class drawable {
        public static final int ButtonBg=0x7f020000;
        public static final int gcash_qr=0x7f020001;
        public static final int ic_allagentlink=0x7f020002;
        public static final int ic_allplayerlink=0x7f020003;
        public static final int ic_contact=0x7f020004;
        public static final int ic_facebook=0x7f020005;
        public static final int ic_gcash=0x7f020006;
        public static final int ic_instagram=0x7f020007;
        public static final int ic_kdramamodapp=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int ic_teambosscjwebsite=0x7f02000a;
        public static final int ic_telegram=0x7f02000b;
        public static final int ic_tggroupofteambosscj=0x7f02000c;
        public static final int rainbow_titanium=0x7f02000d;
    }
    public static final class id {
        public static final int TextResult=0x7f07000b;
        public static final int allagentlink=0x7f070007;
        public static final int allplayerlink=0x7f070008;
        public static final int banner=0x7f070000;
        public static final int developer=0x7f070001;
        public static final int facebook=0x7f070005;
        public static final int gcash=0x7f07000a;
        public static final int instagram=0x7f070006;
        public static final int kdramamodapp=0x7f070004;
        public static final int teambosscjwebsite=0x7f070003;
        public static final int telegram=0x7f070002;
        public static final int tggroupofteambosscj=0x7f070009;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
