package me.bakumon.library;

public final class R {
    public static final class anim {
        public static final int bulletin_item_enter = 2130771984;
        public static final int bulletin_item_leave = 2130771985;
    }
    public static final class attr {
        public static final int bulletinEnterAnim = 2130903149;
        public static final int bulletinInterval = 2130903150;
        public static final int bulletinLeaveAnim = 2130903151;
    }
    public static final class drawable {
        public static final int icon_notice = 2131165562;
        public static final int simple_item_shape_bg = 2131165883;
    }
    public static final class id {
        public static final int iv_image = 2131231514;
        public static final int tv_content = 2131232455;
    }
    public static final class layout {
        public static final int simple_item = 2131362183;
    }
    public static final class string {
        public static final int app_name = 2131689578;
    }
    public static final class styleable {
        public static final int[] BulletinView = { 2130903149, 2130903150, 2130903151 };
        public static final int BulletinView_bulletinEnterAnim = 0;
        public static final int BulletinView_bulletinInterval = 1;
        public static final int BulletinView_bulletinLeaveAnim = 2;
    }
}
