package com.fennenex.lib;

public final class R {
	public static final class drawable {
		public static final int common_full_open_on_phone = 2130837942;
		public static final int common_google_signin_btn_icon_dark = 2130837943;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837944;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837945;
		public static final int common_google_signin_btn_icon_light = 2130837948;
		public static final int common_google_signin_btn_icon_light_focused = 2130837949;
		public static final int common_google_signin_btn_icon_light_normal = 2130837950;
		public static final int common_google_signin_btn_text_dark = 2130837952;
		public static final int common_google_signin_btn_text_dark_focused = 2130837953;
		public static final int common_google_signin_btn_text_dark_normal = 2130837954;
		public static final int common_google_signin_btn_text_light = 2130837957;
		public static final int common_google_signin_btn_text_light_focused = 2130837958;
		public static final int common_google_signin_btn_text_light_normal = 2130837959;
		public static final int green_circle  = 2130838274;
		public static final int ic_launcher = 2130838289;
		public static final int white_circle = 2130838861;
	}

	public static final class layout {
		public static final int improve_player_status_circle = 2130968674;
	}
	
	public static final class string {
		public static final int common_google_play_services_enable_button = 2131230760;
		public static final int common_google_play_services_enable_text = 2131230761;
		public static final int common_google_play_services_enable_title = 2131230762;
		public static final int common_google_play_services_install_button = 2131230763;
		public static final int common_google_play_services_install_title = 2131230765;
		public static final int common_google_play_services_notification_ticker = 2131230767;
		public static final int common_google_play_services_unknown_issue = 2131230768;
		public static final int common_google_play_services_unsupported_text = 2131230769;
		public static final int common_google_play_services_update_button = 2131230770;
		public static final int common_google_play_services_update_text = 2131230771;
		public static final int common_google_play_services_update_title = 2131230772;
		public static final int common_google_play_services_updating_text = 2131230773;
		public static final int common_google_play_services_wear_update_text = 2131230774;
		public static final int common_open_on_phone = 2131230775;
		public static final int common_signin_button_text = 2131230776;
		public static final int common_signin_button_text_long = 2131230777;
		public static final int app_name = 2131230838;
		public static final int gamehelper_app_misconfigured = 2131230863;
		public static final int gamehelper_license_failed = 2131230864;
		public static final int gamehelper_sign_in_failed = 2131230865;
		public static final int gamehelper_unknown_error = 2131230866;
	}

	public static final class integer {
		public static final int google_play_services_version = 2131492871;
	}

	public static final class id {
		public static final int light = 2131689601;
		public static final int adjust_width = 2131689578;
		public static final int dark = 2131689600;
		public static final int icon_only = 2131689597;
		public static final int standard = 2131689598;
		public static final int wide = 2131689599;
		public static final int auto = 2131689546;
		public static final int bottom = 2131689547;
		public static final int center = 2131689548;
		public static final int left = 2131689553;
		public static final int right = 2131689554;
		public static final int top = 2131689556;
		public static final int none = 2131689523;
		public static final int adjust_height = 2131689577;
		public static final int middleCircle = 2131690129;
		public static final int backCircle  = 2131690128;
		public static final int frontCircle = 2131690130;
	}

	public static final class attr {
		public static final int autoScaleTextViewStyle = 2130771968;
		public static final int gravity = 2130772374;
		public static final int buttonSize = 2130772404;
		public static final int customTypefacePath = 2130772253;
		public static final int colorScheme = 2130772405;
		public static final int scopeUris = 2130772406;
		public static final int minTextSize = 2130772196;
		public static final int min = 2130772220;
		public static final int precision = 2130772197;
		public static final int sizeToFit = 2130772198;
		public static final int minTextSizeAutoFix = 2130772199;
		public static final int max = 2130772221;
		public static final int progress = 2130772222;
		public static final int progressBarThickness = 2130772224;
		public static final int progressbarColor = 2130772223;
		public static final int maxDuration = 2130772266;
		public static final int tapLimit = 2130772265;
		public static final int imageAspectRatio = 2130772298;
		public static final int imageAspectRatioAdjust = 2130772297;
		public static final int circleCrop = 2130772299;
		public static final int onHeight = 2130772373;
		public static final int animDuration = 2130772288;
		public static final int beginStopped = 2130772289;
		public static final int innerColor = 2130772287;
		public static final int scrollDirection = 2130772292;
		public static final int scrollSpeed = 2130772290;
		public static final int scrollGap = 2130772291;
	}

	public static final class color {
		public static final int white = 2131558591;
		public static final int green = 2131558510;
		public static final int common_google_signin_btn_text_dark = 2131558616;
		public static final int common_google_signin_btn_text_dark_default = 2131558462;
		public static final int common_google_signin_btn_text_dark_disabled = 2131558463;
		public static final int common_google_signin_btn_text_dark_focused = 2131558464;
		public static final int common_google_signin_btn_text_dark_pressed = 2131558465;
		public static final int common_google_signin_btn_text_light = 2131558617;
		public static final int common_google_signin_btn_text_light_default = 2131558466;
		public static final int common_google_signin_btn_text_light_disabled = 2131558467;
		public static final int common_google_signin_btn_text_light_focused = 2131558468;
		public static final int common_google_signin_btn_text_light_pressed = 2131558469;
	}

	public static final class dimen {
		public static final int _1dp = 2131361913;
		public static final int _4dp = 2131361975;
		public static final int _3dp = 2131361960;
	}

	public static final class style {
		public static final int autoScaleTextView = 2131427743;
		public static final int AppBaseTheme = 2131427340;
	}

	public static final class styleable {
		public static final int[] AutoScaleTextView = new int[] { attr.minTextSize };
		public static final int[] AutofitTextView = new int[] { 
			attr.minTextSize,
			attr.precision,
			attr.sizeToFit,
			attr.minTextSizeAutoFix
		};
		public static final int AutofitTextView_minTextSizeAutoFix = 3;
		public static final int AutofitTextView_precision = 1;
		public static final int AutofitTextView_sizeToFit = 2;
		public static final int AutofitTextView_minTextSize = 0;
		public static final int AutoScaleTextView_minTextSize = 0;
		public static final int ResizableImageView_gravity = 1;
		public static final int[] SignInButton = new int[] {
			attr.buttonSize,
			attr.colorScheme,
			attr.scopeUris
		};
		public static final int[] CircleProgressBarView = new int[] {
		 	attr.min,
       		attr.max,
       		attr.progress,
		  	attr.progressbarColor,
		  	attr.progressBarThickness
		};
		public static final int CircleProgressBarView_progressBarThickness = 4;
		public static final int CircleProgressBarView_progressbarColor = 3;
		public static final int CircleProgressBarView_progress = 2;
		public static final int CircleProgressBarView_max = 1;
		public static final int CircleProgressBarView_min = 0;
		public static final int[] CustomTypefaceTextView = new int[] {
			attr.customTypefacePath
		};
		public static final int CustomTypefaceTextView_customTypefacePath = 0;
		public static final int SignInButton_scopeUris = 2;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_buttonSize = 0;
		public static final int ResizableImageView_onHeight = 0;
		public static final int[] ResizableImageView = new int[] { 
			attr.onHeight, 
			attr.gravity 
		};
		public static final int[] EasterEggTextView = new int[] {
		 	attr.tapLimit,
		 	attr.maxDuration
		};
		public static final int EasterEggTextView_tapLimit = 0;
		public static final int EasterEggTextView_maxDuration = 1;
		public static final int[] LoadingImageView = new int[] {
			attr.imageAspectRatioAdjust,
			attr.imageAspectRatio,
			attr.circleCrop
		};
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int[] ImprovePlayerStatusCircle = new int[] {
			attr.innerColor,
			attr.animDuration,
			attr.beginStopped
		};
		public static final int ImprovePlayerStatusCircle_innerColor  = 0;
		public static final int ImprovePlayerStatusCircle_animDuration   = 1;
		public static final int ImprovePlayerStatusCircle_beginStopped = 2;
		public static final int[] InfiniteBackground = new int[] {
			attr.scrollSpeed,
			attr.scrollGap,
			attr.scrollDirection
		};
		public static final int InfiniteBackground_scrollSpeed = 0;
		public static final int InfiniteBackground_scrollGap = 1;
		public static final int InfiniteBackground_scrollDirection = 2;
		public static final int LoadingImageView_circleCrop = 2;

	}
}
