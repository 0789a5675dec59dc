package com.example.customloading;

public final class R {
	public static final class attr {
		public static final int text = 2130772008;
		public static final int textColor = 2130772009;
		public static final int textSize = 2130772010;
		public static final int barColor = 2130772011;
		public static final int rimColor = 2130772012;
		public static final int rimWidth = 2130772013;
		public static final int spinSpeed = 2130772014;
		public static final int delayMillis = 2130772015;
		public static final int circleColor = 2130772016;
		public static final int radius = 2130772017;
		public static final int barWidth = 2130772018;
		public static final int barLength = 2130772019;
		public static final int foregroundColor = 2130772020;
		public static final int backgroundColor = 2130772021;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131230720;
		public static final int activity_vertical_margin = 2131230721;
		public static final int actionbar_vertival_padding = 2131230725;
	}
	public static final class drawable {
		public static final int ic_launcher = 2130837689;
		public static final int rotate_loading_360 = 2130838052;
		public static final int loading_bg = 2130837780;
		public static final int loading_360 = 2130837775;
		public static final int github_loading_inner = 2130837674;
		public static final int github_loading_outer = 2130837675;
		public static final int rotate_loading_github = 2130838053;
		public static final int loading_mask = 2130837781;
		public static final int loading_progress = 2130837782;
		public static final int loading_01 = 2130837760;
		public static final int loading_02 = 2130837761;
		public static final int loading_03 = 2130837762;
		public static final int loading_04 = 2130837763;
		public static final int loading_05 = 2130837764;
		public static final int loading_06 = 2130837765;
		public static final int loading_07 = 2130837766;
		public static final int loading_08 = 2130837767;
		public static final int loading_09 = 2130837768;
		public static final int loading_10 = 2130837770;
		public static final int loading_11 = 2130837771;
		public static final int loading_12 = 2130837772;
		public static final int frame_loading = 2130837661;
		public static final int clip_loading = 2130837607;
	}
	public static final class id {
		public static final int iv_progress = 2131100039;
		public static final int progress_bar_two = 2131100118;
	}
	public static final class layout {
		public static final int activity_main = 2130903040;
		public static final int custom_loading = 2130903094;
	}
	public static final class string {
		public static final int app_name = 2131296344;
	}
	public static final class style {
		public static final int AppBaseTheme = 2131361792;
		public static final int AppTheme = 2131361793;
	}
	public static final class styleable {
		/**  Attributes that can be used with a PieProgress.
         *          	<p>Includes the following attributes:</p>
         *          <table>
	        *  <colgroup align="left" />
	        *  <colgroup align="left" />
	        *  <tr><th>Attribute</th><th>Description</th></tr>
	        *  <tr><td><code>{@link #PieProgress_foregroundColor com.example.customloading:foregroundColor}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #PieProgress_backgroundColor com.example.customloading:backgroundColor}</code></td><td></td></tr>
	        *  </table>
         *  @see #PieProgress_backgroundColor
         *  @see #PieProgress_foregroundColor
         */
		public static final int[] PieProgress = {
			0x7f010034, 0x7f010035
		};
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>foregroundColor</code>.

          	  *@attr name com.example.customloading:foregroundColor
          *@see #PieProgress
          */
		public static final int PieProgress_foregroundColor = 0;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>backgroundColor</code>.

          	  *@attr name com.example.customloading:backgroundColor
          *@see #PieProgress
          */
		public static final int PieProgress_backgroundColor = 1;


		/**  Attributes that can be used with a ProgressWheel.
         *          	<p>Includes the following attributes:</p>
         *          <table>
	        *  <colgroup align="left" />
	        *  <colgroup align="left" />
	        *  <tr><th>Attribute</th><th>Description</th></tr>
	        *  <tr><td><code>{@link #ProgressWheel_text com.example.customloading:text}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_textColor com.example.customloading:textColor}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_textSize com.example.customloading:textSize}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_barColor com.example.customloading:barColor}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_rimColor com.example.customloading:rimColor}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_rimWidth com.example.customloading:rimWidth}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_spinSpeed com.example.customloading:spinSpeed}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_delayMillis com.example.customloading:delayMillis}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_circleColor com.example.customloading:circleColor}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_radius com.example.customloading:radius}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_barWidth com.example.customloading:barWidth}</code></td><td></td></tr>
	        *  <tr><td><code>{@link #ProgressWheel_barLength com.example.customloading:barLength}</code></td><td></td></tr>
	        *  </table>
         *  @see #ProgressWheel_barColor
         *  @see #ProgressWheel_barLength
         *  @see #ProgressWheel_barWidth
         *  @see #ProgressWheel_circleColor
         *  @see #ProgressWheel_delayMillis
         *  @see #ProgressWheel_radius
         *  @see #ProgressWheel_rimColor
         *  @see #ProgressWheel_rimWidth
         *  @see #ProgressWheel_spinSpeed
         *  @see #ProgressWheel_text
         *  @see #ProgressWheel_textColor
         *  @see #ProgressWheel_textSize
         */
		public static final int[] ProgressWheel = {
			0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
			0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
			0x7f010032, 0x7f010033
		};
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>text</code>.

          	  *@attr name com.example.customloading:text
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_text = 0;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>textColor</code>.

          	  *@attr name com.example.customloading:textColor
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_textColor = 1;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>textSize</code>.

          	  *@attr name com.example.customloading:textSize
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_textSize = 2;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>barColor</code>.

          	  *@attr name com.example.customloading:barColor
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_barColor = 3;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>rimColor</code>.

          	  *@attr name com.example.customloading:rimColor
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_rimColor = 4;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>rimWidth</code>.

          	  *@attr name com.example.customloading:rimWidth
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_rimWidth = 5;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>spinSpeed</code>.

          	  *@attr name com.example.customloading:spinSpeed
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_spinSpeed = 6;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>delayMillis</code>.

          	  *@attr name com.example.customloading:delayMillis
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_delayMillis = 7;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>circleColor</code>.

          	  *@attr name com.example.customloading:circleColor
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_circleColor = 8;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>radius</code>.

          	  *@attr name com.example.customloading:radius
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_radius = 9;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>barWidth</code>.

          	  *@attr name com.example.customloading:barWidth
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_barWidth = 10;
		/**
          <p>This corresponds to the global attribute
          resource symbol <code>barLength</code>.

          	  *@attr name com.example.customloading:barLength
          *@see #ProgressWheel
          */
		public static final int ProgressWheel_barLength = 11;
	}
}
