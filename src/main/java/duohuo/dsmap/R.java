package duohuo.dsmap;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int dialog_in=0x7f040001;
        public static final int dialog_out=0x7f040002;
        public static final int fadein=0x7f040003;
        public static final int shake=0x7f040004;
        public static final int slide_in_left=0x7f040005;
        public static final int slide_in_right=0x7f040006;
        public static final int slide_out_left=0x7f040007;
        public static final int slide_out_right=0x7f040008;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050002;
        public static final int black_15_percent=0x7f05000c;
        public static final int black_50_percent=0x7f05000d;
        public static final int black_5_percent=0x7f05000b;
        public static final int black_80_percent=0x7f05000a;
        public static final int blue=0x7f050005;
        public static final int blue1=0x7f05000e;
        public static final int blue2=0x7f05000f;
        public static final int blue_text_prompt=0x7f050007;
        public static final int darkgray=0x7f050003;
        public static final int diary_back=0x7f050011;
        public static final int lightgreen=0x7f050004;
        public static final int list_back_repeat=0x7f050012;
        public static final int nothing=0x7f050000;
        public static final int red=0x7f050006;
        public static final int top_bar_opacity=0x7f050010;
        public static final int white=0x7f050001;
        public static final int white2=0x7f050008;
        public static final int white3=0x7f050009;
    }
    public static final class drawable {
        public static final int ba=0x7f020000;
        public static final int bot_array=0x7f020001;
        public static final int bottom_arr=0x7f020002;
        public static final int bottom_bg=0x7f020003;
        public static final int bottom_sep=0x7f020004;
        public static final int bottombg=0x7f020005;
        public static final int chaxunbg=0x7f020006;
        public static final int duohuo_logo=0x7f020007;
        public static final int end=0x7f020008;
        public static final int find_button_f=0x7f020009;
        public static final int find_button_n=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int location=0x7f02000c;
        public static final int logo=0x7f02000d;
        public static final int map_xinxi_bg=0x7f02000e;
        public static final int mapiconmarka=0x7f02000f;
        public static final int pop_back=0x7f020010;
        public static final int pop_bg=0x7f020011;
        public static final int pop_end_f=0x7f020012;
        public static final int pop_end_s=0x7f020013;
        public static final int pop_start_f=0x7f020014;
        public static final int pop_start_n=0x7f020015;
        public static final int pop_start_s=0x7f020016;
        public static final int price_all=0x7f020017;
        public static final int price_box=0x7f020018;
        public static final int search_button_f=0x7f020019;
        public static final int search_button_n=0x7f02001a;
        public static final int search_button_s=0x7f02001b;
        public static final int start=0x7f02001c;
        public static final int text_bg=0x7f02001d;
        public static final int text_box=0x7f02001e;
        public static final int title_array=0x7f02001f;
        public static final int title_button_f=0x7f020020;
        public static final int title_button_n=0x7f020021;
        public static final int title_button_s=0x7f020022;
        public static final int title_left_f=0x7f020023;
        public static final int title_left_n=0x7f020024;
        public static final int title_left_s=0x7f020025;
        public static final int title_sep=0x7f020026;
        public static final int to_end_f=0x7f020027;
        public static final int to_end_n=0x7f020028;
        public static final int to_end_s=0x7f020029;
        public static final int to_start_f=0x7f02002a;
        public static final int to_start_n=0x7f02002b;
        public static final int to_start_s=0x7f02002c;
        public static final int to_xiang_f=0x7f02002d;
        public static final int to_xiang_n=0x7f02002e;
        public static final int to_xiang_s=0x7f02002f;
        public static final int top_bg=0x7f020030;
        public static final int welcome=0x7f020031;
        public static final int xiala_f=0x7f020032;
        public static final int xiala_n=0x7f020033;
        public static final int xinxi_list_bg_f=0x7f020034;
        public static final int xinxi_list_bg_n=0x7f020035;
        public static final int xinxi_list_bg_s=0x7f020036;
        public static final int zoom_in=0x7f020037;
        public static final int zoom_out=0x7f020038;
    }
    public static final class id {
        public static final int all_price=0x7f07001c;
        public static final int bmapsView=0x7f070008;
        public static final int city=0x7f070001;
        public static final int ok=0x7f070002;
        public static final int relativeLayout1=0x7f070003;
        public static final int relativeLayout2=0x7f070000;
        public static final int eachPrice=0x7f07001f;
        public static final int end=0x7f070022;
        public static final int endR=0x7f07000b;
        public static final int getLocationV=0x7f070014;
        public static final int imageView1=0x7f070005;
        public static final int imageView2=0x7f070006;
        public static final int imageView3=0x7f070007;
        public static final int imageView4=0x7f07001a;
        public static final int imageView5=0x7f070016;
        public static final int input=0x7f070009;
        public static final int layout=0x7f070023;
        public static final int listView1=0x7f070025;
        public static final int otherPrice=0x7f070020;
        public static final int r_die=0x7f070018;
        public static final int r_end=0x7f070017;
        public static final int r_start=0x7f070015;
        public static final int result=0x7f070019;
        public static final int start=0x7f070021;
        public static final int startDec=0x7f07001e;
        public static final int startPrice=0x7f07001d;
        public static final int startR=0x7f07000a;
        public static final int textView1=0x7f07001b;
        public static final int title=0x7f070024;
        public static final int title_button=0x7f07000c;
        public static final int welcomLogo=0x7f070026;
        public static final int zoomOutV=0x7f070011;
        public static final int resultl=0x7f070012;
        public static final int zoomIn=0x7f070013;
        public static final int xiala=0x7f07000d;
        public static final int toEnd=0x7f07000f;
        public static final int toStart=0x7f07000e;
        public static final int toFull=0x7f070010;
        public static final int title_left_button=0x7f070004;
    }
    public static final class layout {
        public static final int city_pop=0x7f030000;
        public static final int main=0x7f030001;
        public static final int map_view=0x7f030002;
        public static final int pop_price=0x7f030003;
        public static final int pop_view=0x7f030004;
        public static final int route_item=0x7f030005;
        public static final int route_point_list=0x7f030006;
        public static final int welcome=0x7f030007;
    }
    public static final class string {
        public static final int hello=0x7f060000;
        public static final int app_name=0x7f060001;

    }
}
