package com.umeng;

public final class R {
	private R(){}
	public static final class drawable{
		private drawable(){}
		
		public static final int umeng_socialize_back_icon=2131165482;
		public static final int umeng_socialize_btn_bg=2131165483;
		public static final int umeng_socialize_copy=2131165484;
		public static final int umeng_socialize_copyurl=2131165485;
		public static final int umeng_socialize_delete=2131165486;
		public static final int umeng_socialize_edit_bg=2131165487;
		public static final int umeng_socialize_menu_default=2131165489;
		public static final int umeng_socialize_more=2131165490;
		public static final int umeng_socialize_share_music=2131165491;
		public static final int umeng_socialize_share_video=2131165492;
		public static final int umeng_socialize_share_web=2131165493;
	}
	public static final class string{
		private string(){}
		public static final int app_name=0x7f10001d;
		public static final int umeng_socialize_sharetodouban=0x7f100121;
		public static final int umeng_socialize_sharetolinkin=0x7f100122;
		public static final int umeng_socialize_sharetorenren=0x7f100123;
		public static final int umeng_socialize_sharetosina=0x7f100124;
		public static final int umeng_socialize_sharetotencent=0x7f100125;
		public static final int umeng_socialize_sharetotwitter=0x7f100126;
	}
	public static final class style{
		private style(){}
		public static final int Theme_UMDefault=0x7f110215;
		public static final int umeng_socialize_popup_dialog=0x7f110328;
	}
	public static final class layout{
		private layout(){}
		public static final int socialize_share_menu_item=0x7f0b00c7;
		public static final int umeng_socialize_oauth_dialog=0x7f0b00e1;
		public static final int umeng_socialize_share=0x7f0b00e2;
	}
	public static final class id{
		private id(){}
		public static final int progress_bar_parent=0x7f0801ec;
		public static final int root=0x7f0801fe;
		public static final int socialize_image_view=0x7f08023f;
		public static final int socialize_text_view=0x7f080240;
		public static final int umeng_back=0x7f0802e9;
		public static final int umeng_del=0x7f0802ea;
		public static final int umeng_image_edge=0x7f0802eb;
		public static final int umeng_share_btn=0x7f0802ec;
		public static final int umeng_share_icon=0x7f0802ed;
		public static final int umeng_socialize_follow=0x7f0802ee;
		public static final int umeng_socialize_follow_check=0x7f0802ef;
		public static final int umeng_socialize_share_bottom_area=0x7f0802f0;
		public static final int umeng_socialize_share_edittext=0x7f0802f1;
		public static final int umeng_socialize_share_titlebar=0x7f0802f2;
		public static final int umeng_socialize_share_word_num=0x7f0802f3;
		public static final int umeng_socialize_titlebar=0x7f0802f4;
		public static final int umeng_title=0x7f0802f5;
		public static final int umeng_web_title=0x7f0802f6;
		public static final int webView=0x7f080316;
	}
}
