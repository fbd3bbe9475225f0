package com.elnolin.embed.service;

public final class R {
    public static final class string {
        public static final int cash_merger_desk = 0x7f080023;
        public static final int cash_switch_desk = 0x7f080022;
        public static final int cash_cancle_desk = 0x7f080024;
        public static final int cash_hurry_desk = 0x7f080025;
        public static final int unsupport_char_set_error = 0x7f080026;
        public static final int IO_error = 0x7f080027;
        public static final int print_template_error = 0x7f080028;
        public static final int agree_add_vegetables_fail = 0x7f08002a;
        public static final int refused_add_vegetables_fail = 0x7f080029;
        public static final int mobilecore_taobao = 0x7f080000;
        public static final int mobilecore_reweicard = 0x7f080001;
        public static final int mobilecore_waiter = 0x7f080002;
        public static final int mobilecore_weixin = 0x7f080003;
        public static final int mobilecore_zhifubao = 0x7f080004;
        public static final int mobilecore_custom_takeout = 0x7f080005;
        public static final int mobilecore_datewrong = 0x7f080006;
        public static final int mobilecore_parsedate_wrong = 0x7f080007;
        public static final int mobilecore_intputdate_wrong = 0x7f080008;
        public static final int mobilecore_processdata_wrong = 0x7f080009;
        public static final int mobilecore_encode_wrong = 0x7f08000a;
        public static final int mobilecore_haveno_md5 = 0x7f08000b;
        public static final int mobilecore_wrong_arithmetic = 0x7f08000c;
        public static final int mobilecore_readinput_wrong = 0x7f08000d;
        public static final int mobilecore_network_wrong = 0x7f08000e;
        public static final int mobilecore_network_unable = 0x7f08000f;
        public static final int mobilecore_server_down = 0x7f080010;
        public static final int mobilecore_notsupport_encodeing = 0x7f080011;
        public static final int mobilecore_printwrong = 0x7f080012;
        public static final int mobilecore_getpinyin_wrong = 0x7f080013;
        public static final int mobilecore_come_from = 0x7f080014;
        public static final int msgnotify_prcs_reason_manual = 0x7f080015;
        public static final int msgnotify_prcs_order_del = 0x7f080016;
        public static final int msgnotify_prcs_order_finish = 0x7f080017;
        public static final int msgnotify_prcs_order_merge = 0x7f080018;
        public static final int msgnotify_prcs_data_error = 0x7f080019;
        public static final int pay_type_alipay = 0x7f08001a;
        public static final int pay_type_99bill = 0x7f08001b;
        public static final int pay_type_unionpay = 0x7f08001c;
        public static final int pay_type_unionpay_card = 0x7f08001d;
        public static final int pay_type_xunlian = 0x7f08001e;
        public static final int pay_type_weixin = 0x7f08001f;
        public static final int pay_type_coupon = 0x7f080020;
        public static final int pay_type_unknow = 0x7f080021;
    }
}
