/*
 * Holds a flat table of named int constants, one per drawable name, for other code to use instead
 * of repeating literal numbers. Every field is public static final and set from a literal, so each
 * is a compile-time constant that javac copies into the classes that read it. Changing a value
 * here therefore has no effect on already compiled callers until they are rebuilt. Fields are
 * sorted by name, and their values rise strictly in that same order, so no two fields share a
 * value. There is no state, no method and no call order to respect.
 */
package pl.wp.qualano.languagepreferences;

/**
 * Declared final so it cannot be subclassed. No constructor is written, so Java still supplies a
 * public no-argument one, but every member is static and is read through the class name.
 */
public final class DrawableIds {
  /**
   * Starts a run of 79 abc_ fields whose values climb by exactly one per line, from 2131230764
   * here to 2131230842 at abc_vector_test: 2131230842 - 2131230764 = 78 steps for 79 entries. A
   * field inserted inside this run would need a value that keeps the order without colliding with
   * a neighbour.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230764;
  public static final int abc_action_bar_item_background_material = 2131230765;
  public static final int abc_btn_borderless_material = 2131230766;
  public static final int abc_btn_check_material = 2131230767;
  public static final int abc_btn_check_material_anim = 2131230768;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230769;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230770;
  public static final int abc_btn_colored_material = 2131230771;
  public static final int abc_btn_default_mtrl_shape = 2131230772;
  public static final int abc_btn_radio_material = 2131230773;
  public static final int abc_btn_radio_material_anim = 2131230774;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230775;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230776;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230777;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230778;
  public static final int abc_cab_background_internal_bg = 2131230779;
  public static final int abc_cab_background_top_material = 2131230780;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230781;
  public static final int abc_control_background_material = 2131230782;
  public static final int abc_dialog_material_background = 2131230783;
  public static final int abc_edit_text_material = 2131230784;
  public static final int abc_ic_ab_back_material = 2131230785;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230786;
  public static final int abc_ic_clear_material = 2131230787;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230788;
  public static final int abc_ic_go_search_api_material = 2131230789;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230790;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230791;
  public static final int abc_ic_menu_overflow_material = 2131230792;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230793;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230794;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230795;
  public static final int abc_ic_search_api_material = 2131230796;
  public static final int abc_ic_voice_search_api_material = 2131230797;
  public static final int abc_item_background_holo_dark = 2131230798;
  public static final int abc_item_background_holo_light = 2131230799;
  public static final int abc_list_divider_material = 2131230800;
  public static final int abc_list_divider_mtrl_alpha = 2131230801;
  public static final int abc_list_focused_holo = 2131230802;
  public static final int abc_list_longpressed_holo = 2131230803;
  public static final int abc_list_pressed_holo_dark = 2131230804;
  public static final int abc_list_pressed_holo_light = 2131230805;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230806;
  public static final int abc_list_selector_background_transition_holo_light = 2131230807;
  public static final int abc_list_selector_disabled_holo_dark = 2131230808;
  public static final int abc_list_selector_disabled_holo_light = 2131230809;
  public static final int abc_list_selector_holo_dark = 2131230810;
  public static final int abc_list_selector_holo_light = 2131230811;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230812;
  public static final int abc_popup_background_mtrl_mult = 2131230813;
  public static final int abc_ratingbar_indicator_material = 2131230814;
  public static final int abc_ratingbar_material = 2131230815;
  public static final int abc_ratingbar_small_material = 2131230816;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230817;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230818;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230819;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230820;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230821;
  public static final int abc_seekbar_thumb_material = 2131230822;
  public static final int abc_seekbar_tick_mark_material = 2131230823;
  public static final int abc_seekbar_track_material = 2131230824;
  public static final int abc_spinner_mtrl_am_alpha = 2131230825;
  public static final int abc_spinner_textfield_background_material = 2131230826;
  public static final int abc_star_black_48dp = 2131230827;
  public static final int abc_star_half_black_48dp = 2131230828;
  public static final int abc_switch_thumb_material = 2131230829;
  public static final int abc_switch_track_mtrl_alpha = 2131230830;
  public static final int abc_tab_indicator_material = 2131230831;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230832;
  public static final int abc_text_cursor_material = 2131230833;
  public static final int abc_text_select_handle_left_mtrl = 2131230834;
  public static final int abc_text_select_handle_middle_mtrl = 2131230835;
  public static final int abc_text_select_handle_right_mtrl = 2131230836;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230837;
  public static final int abc_textfield_default_mtrl_alpha = 2131230838;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230839;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230840;
  public static final int abc_textfield_search_material = 2131230841;
  public static final int abc_vector_test = 2131230842;
  /**
   * Values skip ahead here: abc_vector_test ends at 2131230842 and this field is 2131230855, a gap
   * of 13 that no field in the class fills.
   */
  public static final int avd_hide_password = 2131230855;
  public static final int avd_show_password = 2131230856;
  /**
   * Each btn_ group below is a consecutive run of four, for example 2131230924 to 2131230927. The
   * radio group starts 47 past the checkbox group's last value.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230924;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230925;
  public static final int btn_checkbox_unchecked_mtrl = 2131230926;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230927;
  public static final int btn_radio_off_mtrl = 2131230974;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230975;
  public static final int btn_radio_on_mtrl = 2131230976;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230977;
  /**
   * The design_ run is five consecutive values, 2131231107 to 2131231111, beginning 130 above the
   * last btn_ value of 2131230977.
   */
  public static final int design_fab_background = 2131231107;
  public static final int design_ic_visibility = 2131231108;
  public static final int design_ic_visibility_off = 2131231109;
  public static final int design_password_eye = 2131231110;
  public static final int design_snackbar_background = 2131231111;
  /**
   * Unlike the abc_ and lb_ runs, ic_ values are scattered. 2131231214 is followed by 2131231221,
   * and then comes a run from 2131231226 to 2131231231 for the six ic_call_ fields, so neighbours
   * by name are not always neighbours by value.
   */
  public static final int ic_arrow_back_black_24 = 2131231214;
  public static final int ic_audio = 2131231221;
  public static final int ic_call_answer = 2131231226;
  public static final int ic_call_answer_low = 2131231227;
  public static final int ic_call_answer_video = 2131231228;
  public static final int ic_call_answer_video_low = 2131231229;
  public static final int ic_call_decline = 2131231230;
  public static final int ic_call_decline_low = 2131231231;
  public static final int ic_clear_black_24 = 2131231252;
  public static final int ic_clock_black_24dp = 2131231254;
  public static final int ic_framerate = 2131231284;
  public static final int ic_keyboard_black_24dp = 2131231326;
  /**
   * The three ic_m3_ fields and the four ic_mtrl_ fields each form a consecutive run, but the step
   * from 2131231336 to 2131231478 leaves a gap of 142 between them.
   */
  public static final int ic_m3_chip_check = 2131231334;
  public static final int ic_m3_chip_checked_circle = 2131231335;
  public static final int ic_m3_chip_close = 2131231336;
  public static final int ic_mtrl_checked_circle = 2131231478;
  public static final int ic_mtrl_chip_checked_black = 2131231479;
  public static final int ic_mtrl_chip_checked_circle = 2131231480;
  public static final int ic_mtrl_chip_close_circle = 2131231481;
  public static final int ic_preferences = 2131231503;
  public static final int ic_search_black_24 = 2131231511;
  public static final int ic_subtitles = 2131231522;
  /**
   * Sits alone at 2131231577, four below the first lb_ value.
   */
  public static final int indeterminate_static = 2131231577;
  /**
   * Starts a stretch of 50 consecutive lb_ fields, from 2131231581 to 2131231630. For example,
   * lb_ic_sad_cloud is the 27th entry, so its value is 2131231581 + 26 = 2131231607.
   */
  public static final int lb_action_bg = 2131231581;
  public static final int lb_action_bg_focused = 2131231582;
  public static final int lb_background = 2131231583;
  public static final int lb_card_foreground = 2131231584;
  public static final int lb_card_shadow_focused = 2131231585;
  public static final int lb_card_shadow_normal = 2131231586;
  public static final int lb_control_button_primary = 2131231587;
  public static final int lb_control_button_secondary = 2131231588;
  public static final int lb_headers_right_fading = 2131231589;
  public static final int lb_ic_actions_right_arrow = 2131231590;
  public static final int lb_ic_cc = 2131231591;
  public static final int lb_ic_fast_forward = 2131231592;
  public static final int lb_ic_fast_rewind = 2131231593;
  public static final int lb_ic_guidedactions_item_chevron = 2131231594;
  public static final int lb_ic_hq = 2131231595;
  public static final int lb_ic_in_app_search = 2131231596;
  public static final int lb_ic_loop = 2131231597;
  public static final int lb_ic_loop_one = 2131231598;
  public static final int lb_ic_more = 2131231599;
  public static final int lb_ic_nav_arrow = 2131231600;
  public static final int lb_ic_pause = 2131231601;
  public static final int lb_ic_pip = 2131231602;
  public static final int lb_ic_play = 2131231603;
  public static final int lb_ic_play_fit = 2131231604;
  public static final int lb_ic_playback_loop = 2131231605;
  public static final int lb_ic_replay = 2131231606;
  public static final int lb_ic_sad_cloud = 2131231607;
  public static final int lb_ic_search_mic = 2131231608;
  public static final int lb_ic_search_mic_out = 2131231609;
  public static final int lb_ic_shuffle = 2131231610;
  public static final int lb_ic_skip_next = 2131231611;
  public static final int lb_ic_skip_previous = 2131231612;
  public static final int lb_ic_stop = 2131231613;
  public static final int lb_ic_thumb_down = 2131231614;
  public static final int lb_ic_thumb_down_outline = 2131231615;
  public static final int lb_ic_thumb_up = 2131231616;
  public static final int lb_ic_thumb_up_outline = 2131231617;
  public static final int lb_in_app_search_bg = 2131231618;
  public static final int lb_in_app_search_shadow_focused = 2131231619;
  public static final int lb_in_app_search_shadow_normal = 2131231620;
  public static final int lb_onboarding_start_button_background = 2131231621;
  public static final int lb_playback_now_playing_bar = 2131231622;
  public static final int lb_playback_progress_bar = 2131231623;
  public static final int lb_search_orb = 2131231624;
  public static final int lb_selectable_item_rounded_rect = 2131231625;
  public static final int lb_speech_orb = 2131231626;
  public static final int lb_text_dot_one = 2131231627;
  public static final int lb_text_dot_one_small = 2131231628;
  public static final int lb_text_dot_two = 2131231629;
  public static final int lb_text_dot_two_small = 2131231630;
  /**
   * The m3_ and material_ fields form one unbroken run of 21 values, 2131231642 to 2131231662,
   * even though their name prefixes differ.
   */
  public static final int m3_avd_hide_password = 2131231642;
  public static final int m3_avd_show_password = 2131231643;
  public static final int m3_bottom_sheet_drag_handle = 2131231644;
  public static final int m3_password_eye = 2131231645;
  public static final int m3_popupmenu_background_overlay = 2131231646;
  public static final int m3_radiobutton_ripple = 2131231647;
  public static final int m3_selection_control_ripple = 2131231648;
  public static final int m3_tabs_background = 2131231649;
  public static final int m3_tabs_line_indicator = 2131231650;
  public static final int m3_tabs_rounded_line_indicator = 2131231651;
  public static final int m3_tabs_transparent_background = 2131231652;
  public static final int material_cursor_drawable = 2131231653;
  public static final int material_ic_calendar_black_24dp = 2131231654;
  public static final int material_ic_clear_black_24dp = 2131231655;
  public static final int material_ic_edit_black_24dp = 2131231656;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231657;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231658;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231659;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231660;
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231661;
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231662;
  /**
   * A second unbroken run of 51 values starts here at 2131231778. It continues across the mtrl_,
   * navigation_ and notification_ prefixes up to notify_panel_notification_icon_bg at 2131231828.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131231778;
  public static final int mtrl_checkbox_button = 2131231779;
  public static final int mtrl_checkbox_button_checked_unchecked = 2131231780;
  public static final int mtrl_checkbox_button_icon = 2131231781;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231782;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231783;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231784;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231785;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231786;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231787;
  /**
   * Word order in these names matters. mtrl_checkbox_button_checked_unchecked is 2131231780 and
   * this field is 2131231788, so each is a separate constant.
   */
  public static final int mtrl_checkbox_button_unchecked_checked = 2131231788;
  public static final int mtrl_dialog_background = 2131231789;
  public static final int mtrl_dropdown_arrow = 2131231790;
  public static final int mtrl_ic_arrow_drop_down = 2131231791;
  public static final int mtrl_ic_arrow_drop_up = 2131231792;
  public static final int mtrl_ic_cancel = 2131231793;
  public static final int mtrl_ic_check_mark = 2131231794;
  public static final int mtrl_ic_checkbox_checked = 2131231795;
  public static final int mtrl_ic_checkbox_unchecked = 2131231796;
  public static final int mtrl_ic_error = 2131231797;
  public static final int mtrl_ic_indeterminate = 2131231798;
  public static final int mtrl_navigation_bar_item_background = 2131231799;
  public static final int mtrl_popupmenu_background = 2131231800;
  public static final int mtrl_popupmenu_background_overlay = 2131231801;
  /**
   * The ten mtrl_switch_thumb_ fields include reversed pairs such as checked_pressed at 2131231804
   * and pressed_checked at 2131231807, which are distinct values and cannot be swapped.
   */
  public static final int mtrl_switch_thumb = 2131231802;
  public static final int mtrl_switch_thumb_checked = 2131231803;
  public static final int mtrl_switch_thumb_checked_pressed = 2131231804;
  public static final int mtrl_switch_thumb_checked_unchecked = 2131231805;
  public static final int mtrl_switch_thumb_pressed = 2131231806;
  public static final int mtrl_switch_thumb_pressed_checked = 2131231807;
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231808;
  public static final int mtrl_switch_thumb_unchecked = 2131231809;
  public static final int mtrl_switch_thumb_unchecked_checked = 2131231810;
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231811;
  public static final int mtrl_switch_track = 2131231812;
  public static final int mtrl_switch_track_decoration = 2131231813;
  public static final int mtrl_tabs_default_indicator = 2131231814;
  public static final int navigation_empty_icon = 2131231815;
  public static final int notification_action_background = 2131231816;
  public static final int notification_bg = 2131231817;
  public static final int notification_bg_low = 2131231818;
  public static final int notification_bg_low_normal = 2131231819;
  public static final int notification_bg_low_pressed = 2131231820;
  public static final int notification_bg_normal = 2131231821;
  public static final int notification_bg_normal_pressed = 2131231822;
  public static final int notification_icon_background = 2131231823;
  public static final int notification_oversize_large_icon_bg = 2131231824;
  public static final int notification_template_icon_bg = 2131231825;
  public static final int notification_template_icon_low_bg = 2131231826;
  public static final int notification_tile_bg = 2131231827;
  public static final int notify_panel_notification_icon_bg = 2131231828;
  /**
   * The last three values break the run: 2131231900, then 2131231902 and 2131231903, so 2131231901
   * is held by no field in this class.
   */
  public static final int test_level_drawable = 2131231900;
  public static final int tooltip_frame_dark = 2131231902;
  public static final int tooltip_frame_light = 2131231903;
}
