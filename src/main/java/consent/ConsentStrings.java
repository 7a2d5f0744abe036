/*
 * Holds int constants used as string resource ids. The consent classes pass dialog_title,
 * dialog_text, continue_button_text, exit_button_text, privacy_policy and html_link to
 * AlertDialog.Builder and Resources.getString. Each value used that way must match a string id in
 * the app's resources, or Resources.getString throws Resources.NotFoundException.
 */
package consent;

/**
 * Being abstract, the class cannot be instantiated, and only its static fields are read. As static
 * final ints with constant initializers, the values are inlined into the code that uses them, so
 * changing one requires recompiling those callers.
 */
public abstract class ConsentStrings {
    public static final int abc_action_bar_home_description = 2131886094;

    public static final int abc_action_bar_up_description = 2131886095;

    public static final int abc_action_menu_overflow_description = 2131886096;

    public static final int abc_action_mode_done = 2131886097;

    public static final int abc_activity_chooser_view_see_all = 2131886098;

    public static final int abc_activitychooserview_choose_application = 2131886099;

    public static final int abc_capital_off = 2131886100;

    public static final int abc_capital_on = 2131886101;

    public static final int abc_menu_alt_shortcut_label = 2131886102;

    public static final int abc_menu_ctrl_shortcut_label = 2131886103;

    public static final int abc_menu_delete_shortcut_label = 2131886104;

    public static final int abc_menu_enter_shortcut_label = 2131886105;

    public static final int abc_menu_function_shortcut_label = 2131886106;

    public static final int abc_menu_meta_shortcut_label = 2131886107;

    public static final int abc_menu_shift_shortcut_label = 2131886108;

    public static final int abc_menu_space_shortcut_label = 2131886109;

    public static final int abc_menu_sym_shortcut_label = 2131886110;

    public static final int abc_prepend_shortcut_label = 2131886111;

    public static final int abc_search_hint = 2131886112;

    public static final int abc_searchview_description_clear = 2131886113;

    public static final int abc_searchview_description_query = 2131886114;

    public static final int abc_searchview_description_search = 2131886115;

    public static final int abc_searchview_description_submit = 2131886116;

    public static final int abc_searchview_description_voice = 2131886117;

    public static final int abc_shareactionprovider_share_with = 2131886118;

    public static final int abc_shareactionprovider_share_with_application = 2131886119;

    public static final int abc_toolbar_collapse_description = 2131886120;

    public static final int appbar_scrolling_view_behavior = 2131886125;

    public static final int bottom_sheet_behavior = 2131886131;

    public static final int bottomsheet_action_collapse = 2131886132;

    public static final int bottomsheet_action_expand = 2131886133;

    public static final int bottomsheet_action_expand_halfway = 2131886134;

    public static final int bottomsheet_drag_handle_clicked = 2131886135;

    public static final int bottomsheet_drag_handle_content_description = 2131886136;

    public static final int character_counter_content_description = 2131886168;

    public static final int character_counter_overflowed_content_description = 2131886169;

    public static final int character_counter_pattern = 2131886170;

    public static final int clear_text_end_icon_content_description = 2131886171;

    /**
     * Label of the dialog's positive button, whose ConsentButtonClickListener gets action 0 and
     * records consent.
     */
    public static final int continue_button_text = 2131886191;
    /**
     * Format string read by ConsentView.getConsentText with a single argument, the privacy part,
     * whether linked or plain; the formatted result is then passed through Html.fromHtml.
     */
    public static final int dialog_text = 2131886199;
    /**
     * Title of the non-cancelable AlertDialog built in ConsentDialog.showDialog.
     */
    public static final int dialog_title = 2131886200;
    public static final int error_a11y_label = 2131886203;

    public static final int error_icon_content_description = 2131886204;

    /**
     * Label of the negative button; its listener gets action 1, which finishes the host activity.
     */
    public static final int exit_button_text = 2131886222;
    public static final int exposed_dropdown_menu_content_description = 2131886279;

    public static final int fab_transformation_scrim_behavior = 2131886280;

    public static final int fab_transformation_sheet_behavior = 2131886281;

    public static final int hide_bottom_view_on_scroll_behavior = 2131886291;

    /**
     * Format string given two arguments in this order: the privacy address held in config, then
     * the privacy_policy label. Its output replaces the plain label in dialog_text and is read
     * only when config holds a String.
     */
    public static final int html_link = 2131886297;

    public static final int icon_content_description = 2131886298;

    public static final int item_view_role_description = 2131886299;

    public static final int m3_exceed_max_badge_text_suffix = 2131886302;

    public static final int m3_ref_typeface_brand_medium = 2131886303;

    public static final int m3_ref_typeface_brand_regular = 2131886304;

    public static final int m3_ref_typeface_plain_medium = 2131886305;

    public static final int m3_ref_typeface_plain_regular = 2131886306;

    public static final int m3_sys_motion_easing_emphasized = 2131886307;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886308;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886309;

    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886310;

    public static final int m3_sys_motion_easing_legacy = 2131886311;

    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886312;

    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886313;

    public static final int m3_sys_motion_easing_linear = 2131886314;

    public static final int m3_sys_motion_easing_standard = 2131886315;

    public static final int m3_sys_motion_easing_standard_accelerate = 2131886316;

    public static final int m3_sys_motion_easing_standard_decelerate = 2131886317;

    public static final int material_clock_display_divider = 2131886318;

    public static final int material_clock_toggle_content_description = 2131886319;

    public static final int material_hour_24h_suffix = 2131886320;

    public static final int material_hour_selection = 2131886321;

    public static final int material_hour_suffix = 2131886322;

    public static final int material_minute_selection = 2131886323;

    public static final int material_minute_suffix = 2131886324;

    public static final int material_motion_easing_accelerated = 2131886325;

    public static final int material_motion_easing_decelerated = 2131886326;

    public static final int material_motion_easing_emphasized = 2131886327;

    public static final int material_motion_easing_linear = 2131886328;

    public static final int material_motion_easing_standard = 2131886329;

    public static final int material_slider_range_end = 2131886330;

    public static final int material_slider_range_start = 2131886331;

    public static final int material_slider_value = 2131886332;

    public static final int material_timepicker_am = 2131886333;

    public static final int material_timepicker_clock_mode_description = 2131886334;

    public static final int material_timepicker_hour = 2131886335;

    public static final int material_timepicker_minute = 2131886336;

    public static final int material_timepicker_pm = 2131886337;

    public static final int material_timepicker_select_time = 2131886338;

    public static final int material_timepicker_text_input_mode_description = 2131886339;

    public static final int mtrl_badge_numberless_content_description = 2131886348;

    public static final int mtrl_checkbox_button_icon_path_checked = 2131886349;

    public static final int mtrl_checkbox_button_icon_path_group_name = 2131886350;

    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131886351;

    public static final int mtrl_checkbox_button_icon_path_name = 2131886352;

    public static final int mtrl_checkbox_button_path_checked = 2131886353;

    public static final int mtrl_checkbox_button_path_group_name = 2131886354;

    public static final int mtrl_checkbox_button_path_name = 2131886355;

    public static final int mtrl_checkbox_button_path_unchecked = 2131886356;

    public static final int mtrl_checkbox_state_description_checked = 2131886357;

    public static final int mtrl_checkbox_state_description_indeterminate = 2131886358;

    public static final int mtrl_checkbox_state_description_unchecked = 2131886359;

    public static final int mtrl_chip_close_icon_content_description = 2131886360;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131886361;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131886362;

    public static final int mtrl_picker_a11y_next_month = 2131886363;

    public static final int mtrl_picker_a11y_prev_month = 2131886364;

    public static final int mtrl_picker_announce_current_range_selection = 2131886365;

    public static final int mtrl_picker_announce_current_selection = 2131886366;

    public static final int mtrl_picker_announce_current_selection_none = 2131886367;

    public static final int mtrl_picker_cancel = 2131886368;

    public static final int mtrl_picker_confirm = 2131886369;

    public static final int mtrl_picker_date_header_selected = 2131886370;

    public static final int mtrl_picker_date_header_title = 2131886371;

    public static final int mtrl_picker_date_header_unselected = 2131886372;

    public static final int mtrl_picker_day_of_week_column_header = 2131886373;

    public static final int mtrl_picker_end_date_description = 2131886374;

    public static final int mtrl_picker_invalid_format = 2131886375;

    public static final int mtrl_picker_invalid_format_example = 2131886376;

    public static final int mtrl_picker_invalid_format_use = 2131886377;

    public static final int mtrl_picker_invalid_range = 2131886378;

    public static final int mtrl_picker_navigate_to_current_year_description = 2131886379;

    public static final int mtrl_picker_navigate_to_year_description = 2131886380;

    public static final int mtrl_picker_out_of_range = 2131886381;

    public static final int mtrl_picker_range_header_only_end_selected = 2131886382;

    public static final int mtrl_picker_range_header_only_start_selected = 2131886383;

    public static final int mtrl_picker_range_header_selected = 2131886384;

    public static final int mtrl_picker_range_header_title = 2131886385;

    public static final int mtrl_picker_range_header_unselected = 2131886386;

    public static final int mtrl_picker_save = 2131886387;

    public static final int mtrl_picker_start_date_description = 2131886388;

    public static final int mtrl_picker_text_input_date_hint = 2131886389;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886390;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886391;

    public static final int mtrl_picker_text_input_day_abbr = 2131886392;

    public static final int mtrl_picker_text_input_month_abbr = 2131886393;

    public static final int mtrl_picker_text_input_year_abbr = 2131886394;

    public static final int mtrl_picker_today_description = 2131886395;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886396;

    public static final int mtrl_picker_toggle_to_day_selection = 2131886397;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886398;

    public static final int mtrl_picker_toggle_to_year_selection = 2131886399;

    public static final int mtrl_switch_thumb_group_name = 2131886400;

    public static final int mtrl_switch_thumb_path_checked = 2131886401;

    public static final int mtrl_switch_thumb_path_morphing = 2131886402;

    public static final int mtrl_switch_thumb_path_name = 2131886403;

    public static final int mtrl_switch_thumb_path_pressed = 2131886404;

    public static final int mtrl_switch_thumb_path_unchecked = 2131886405;

    public static final int mtrl_switch_track_decoration_path = 2131886406;

    public static final int mtrl_switch_track_path = 2131886407;

    public static final int mtrl_timepicker_cancel = 2131886408;

    public static final int mtrl_timepicker_confirm = 2131886409;

    public static final int password_toggle_content_description = 2131886414;

    public static final int path_password_eye = 2131886415;

    public static final int path_password_eye_mask_strike_through = 2131886416;

    public static final int path_password_eye_mask_visible = 2131886417;

    public static final int path_password_strike_through = 2131886418;

    /**
     * Policy label read first by getConsentText; it stays plain text when config is not a String,
     * otherwise it becomes the link text through html_link.
     */
    public static final int privacy_policy = 2131886420;

    public static final int search_menu_title = 2131886422;

    public static final int searchbar_scrolling_view_behavior = 2131886423;

    public static final int searchview_clear_text_content_description = 2131886424;

    public static final int searchview_navigation_content_description = 2131886425;

    public static final int side_sheet_accessibility_pane_title = 2131886427;

    public static final int side_sheet_behavior = 2131886428;

    public static final int status_bar_notification_info_overflow = 2131886431;
}
