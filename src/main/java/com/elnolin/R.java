package com.elnolin;

public final class R {

	public static final class string {
		public static final int mobilecore_taobao = 2131099648;
		public static final int mobilecore_reweicard = 2131099649;
		public static final int mobilecore_waiter = 2131099650;

		public static final int mobilecore_weixin = 2131099651;
		public static final int mobilecore_zhifubao = 2131099652;
		public static final int mobilecore_custom_takeout = 2131099653;
		public static final int mobilecore_datewrong = 2131099654;
		public static final int mobilecore_parsedate_wrong = 2131099655;

		public static final int mobilecore_intputdate_wrong = 2131099656;
		public static final int mobilecore_processdata_wrong = 2131099657;
		public static final int mobilecore_encode_wrong = 2131099658;
		public static final int mobilecore_haveno_md5 = 2131099659;
		public static final int mobilecore_wrong_arithmetic = 2131099660;
		public static final int mobilecore_readinput_wrong = 2131099661;
		public static final int mobilecore_network_wrong = 2131099662;
		public static final int mobilecore_network_unable = 2131099663;
		public static final int mobilecore_server_down = 2131099664;
		public static final int mobilecore_notsupport_encodeing = 2131099665;
		public static final int mobilecore_printwrong = 2131099666;
		public static final int mobilecore_getpinyin_wrong = 2131099667;
		public static final int mobilecore_come_from = 2131099668;
		public static final int msgnotify_prcs_reason_manual = 2131099669;
		public static final int msgnotify_prcs_order_del = 2131099670;
		public static final int msgnotify_prcs_order_finish = 2131099671;
		public static final int msgnotify_prcs_order_merge = 2131099672;
		public static final int msgnotify_prcs_data_error = 2131099673;
		public static final int pay_type_alipay = 2131099674;
		public static final int pay_type_99bill = 2131099675;
		public static final int pay_type_unionpay = 2131099676;
		public static final int pay_type_unionpay_card = 2131099677;
		public static final int pay_type_xunlian = 2131099678;
		public static final int pay_type_weixin = 2131099679;
		public static final int pay_type_coupon = 2131099680;
		public static final int pay_type_unknow = 2131099681;
		public static final int cash_switch_desk = 2131099682;
		public static final int cash_merger_desk = 2131099683;
		public static final int cash_cancle_desk = 2131099684;
		public static final int cash_hurry_desk = 2131099685;

		public static final int unsupport_char_set_error = 2131099686;
		public static final int IO_error = 2131099687;
		public static final int print_template_error = 2131099688;
		public static final int refused_add_vegetables_fail = 2131099689;
		public static final int agree_add_vegetables_fail = 2131099690;
	}
}
