package com.altania.clocktwo;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int de_off=0x7f020000;
        public static final int de_on=0x7f020001;
        public static final int en_off=0x7f020002;
        public static final int en_on=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int infoscreen_background=0x7f020005;
        public static final int logo=0x7f020006;
        public static final int image=0x7f020007;
    }
    public static final class id {
        public static final int buttonWWW=0x7f070001;
        public static final int context_language_de=0x7f070004;
        public static final int context_language_en=0x7f070005;
        public static final int infoBaseLayout=0x7f070000;
        public static final int logo=0x7f070003;
        public static final int logoBaseLayout=0x7f070002;
        public static final int menu_back=0x7f070007;
        public static final int menu_exit=0x7f070006;
        public static final int menu_info=0x7f070008;
        public static final int menu_language=0x7f070009;
        public static final int menu_mode=0x7f07000a;
    }
    public static final class array {
        public static final int language_dialog_items=0x7f040000;
    }
    public static final class layout {
        public static final int info=0x7f030000;
        public static final int logo=0x7f030001;
    }
    public static final class menu {
        public static final int context_language=0x7f060000;
        public static final int options_back=0x7f060001;
        public static final int options_exit=0x7f060002;
        public static final int options_main=0x7f060003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int language_de=0x7f050006;
        public static final int language_dialog_title=0x7f050008;
        public static final int language_en=0x7f050007;
        public static final int menu_back=0x7f050005;
        public static final int menu_exit=0x7f050001;
        public static final int menu_info=0x7f050002;
        public static final int menu_language=0x7f050003;
        public static final int menu_mode=0x7f050004;
    }
}
