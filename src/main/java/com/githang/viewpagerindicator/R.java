package com.githang.viewpagerindicator;

public final class R {
    public static final class attr {
        public static final int iconHeight = 2130968810;
        public static final int iconWidth = 2130968816;
        public static final int tabView = 2130969123;
    }

    public static final class color {
        public static final int tab_text_normal = 2131099829;
        public static final int tab_text_selected = 2131099830;
        public static final int tab_text_selector = 2131099831;
    }

    public static final class style {
        public static final int TabView = 2131689682;
        public static final int Theme_IndicatorDefault = 2131689785;
    }

    public static final class styleable {
        public static final int[] TabView;
        public static final int TabView_iconHeight = 0;
        public static final int TabView_iconWidth = 1;
        public static final int TabView_tabView = 2;

        static {
            int[] attrs = new int[3];
            attrs[0] = R.attr.iconHeight;
            attrs[1] = R.attr.iconWidth;
            attrs[2] = R.attr.tabView;
            TabView = attrs;
        }
    }
}
