package com.telnetro.recyclerview;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131952232;

        private string() {
        }
    }

    public static final class layout {
        public static final int default_multi_adapter_loading_horizontal = 2131624333;
        public static final int default_multi_adapter_loading_vertical = 2131624334;

        private layout() {
        }
    }

    public static final class id {
        public static final int simpleAnimation = 2131431714;
        public static final int tv = 2131432143;

        private id() {
        }
    }
}
