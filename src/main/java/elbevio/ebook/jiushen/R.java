package elbevio.ebook.jiushen;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040001;
        public static final int black_10=0x7f040005;
        public static final int black_30=0x7f040002;
        public static final int black_50=0x7f040003;
        public static final int black_70=0x7f040006;
        public static final int black_90=0x7f040007;
        public static final int white=0x7f040000;
        public static final int white_50=0x7f040004;
    }
    public static final class drawable {
        public static final int btn_10_selector=0x7f020000;
        public static final int btn_30_selector=0x7f020001;
        public static final int catalog_bg=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int list_scrollbar=0x7f020004;
        public static final int read_list_line=0x7f020005;
        public static final int selected_chapter_icon=0x7f020006;
    }
    public static final class id {
        public static final int adcontainer=0x7f070001;
        public static final int btn_catalog=0x7f070005;
        public static final int btn_last_chapter=0x7f070006;
        public static final int btn_next_chapter=0x7f070004;
        public static final int image_check=0x7f070008;
        public static final int list_chapter=0x7f070000;
        public static final int scroll_chapter=0x7f070002;
        public static final int text_chapter_name=0x7f070007;
        public static final int txt_chapter=0x7f070003;
    }
    public static final class layout {
        public static final int catalog_activity=0x7f030000;
        public static final int chapter_activity=0x7f030001;
        public static final int chapter_item=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int catalog=0x7f050002;
        public static final int domob_id=0x7f050004;
        public static final int last_chapter=0x7f050003;
        public static final int next_chapter=0x7f050001;
        public static final int youmi_id=0x7f050005;
        public static final int youmi_key=0x7f050006;
    }
    public static final class style {
        public static final int btn_10=0x7f060002;
        public static final int btn_30=0x7f060003;
        public static final int horizontal_divider=0x7f060000;
        public static final int text_prompt=0x7f060004;
        public static final int vertical_divider=0x7f060001;
    }
}
