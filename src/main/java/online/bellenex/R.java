package online.bellenex;

public final class R {
    public static final class attr {
        public static final int background_color = 2130903107;
        public static final int background_width = 2130903108;
        public static final int progress_color = 2130903602;
        public static final int progress_value = 2130903613;
        public static final int progress_width = 2130903614;
    }

    public static final class dimen {
        public static final int default_background_stroke_width = 2131099758;
        public static final int default_stroke_width = 2131099759;
    }

    public static final class styleable {
        public static final int[] CircleProgressBar = { 2130903107, 2130903108, 2130903602, 2130903613, 2130903614 };
        public static final int CircleProgressBar_background_color = 0;
        public static final int CircleProgressBar_background_width = 1;
        public static final int CircleProgressBar_progress_color = 2;
        public static final int CircleProgressBar_progress_value = 3;
        public static final int CircleProgressBar_progress_width = 4;
    }

}
