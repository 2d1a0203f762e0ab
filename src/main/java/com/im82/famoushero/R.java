package com.im82.famoushero;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int splash_bg=0x7f020003;
    }
    public static final class layout {
        public static final int spl_download_notification_layout=0x7f030000;
        public static final int splash=0x7f030001;
    }
    public static final class raw {
        public static final int splash=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int prompt=0x7f05000c;
        public static final int quit_msg=0x7f050001;
        public static final int quit_no=0x7f050003;
        public static final int quit_yes=0x7f050002;
        public static final int reinstall=0x7f05000f;
        public static final int confirm_in=0x7f05000d;
        public static final int cancel_in=0x7f05000e;
        public static final int down_task_title=0x7f050006;
        public static final int down_task_content=0x7f050007;
        public static final int down_task_begin=0x7f050008;
        public static final int down_task_end=0x7f050009;
        public static final int down_task_end_2=0x7f05000a;
        public static final int down_install=0x7f05000b;
        public static final int down_continue=0x7f050011;
        public static final int install=0x7f050010;
		public static final int spl_logout_msg = 0x7f050004;
        public static final int spl_pay_login = 0x7f050005;
    }
    public static final class id {
        public static final int spl_down_imageView=0x7f070000;
        public static final int spl_down_fileName=0x7f070001;
        public static final int spl_down_rate=0x7f070002;
        public static final int spl_down_progress=0x7f070003;
    }
}
