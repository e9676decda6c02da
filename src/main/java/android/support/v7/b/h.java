package android.support.v7.b;

public final class h {
	/**
	 * These thirteen values are consecutive and distinct, and as compile-time constants they are
	 * copied into callers when those are compiled.
	 */
	public static final int abc_action_bar_home_description = 2131492868;
	public static final int abc_action_bar_up_description = 2131492869;
	public static final int abc_action_menu_overflow_description = 2131492870;
	public static final int abc_action_mode_done = 2131492871;
	public static final int abc_activity_chooser_view_see_all = 2131492872;
	public static final int abc_activitychooserview_choose_application = 2131492873;
	public static final int abc_searchview_description_clear = 2131492874;
	public static final int abc_searchview_description_query = 2131492875;
	public static final int abc_searchview_description_search = 2131492876;
	public static final int abc_searchview_description_submit = 2131492877;
	public static final int abc_searchview_description_voice = 2131492878;
	public static final int abc_shareactionprovider_share_with = 2131492879;
	public static final int abc_shareactionprovider_share_with_application = 2131492880;

	public h() {
	}
}
