/*
 * Holds a flat table of named int constants and no methods, so other code only reads values from
 * it by name. Each is a compile-time constant, so Java copies the number into every class that
 * reads it; after a value changes here, those classes must be recompiled or they keep the old
 * number. No two constants share a value. The entries form two runs, the second starting below the
 * first. Within each run the names are in alphabetical order and the values rise with them.
 */
package pl.wp.qualano.superapp;

public final class DrawableIds {
  /**
   * The common_ entries that follow, nineteen in all, take consecutive values from 2131231087 to
   * 2131231105, one apart.
   */
  public static final int common_full_open_on_phone = 2131231087;

  public static final int common_google_signin_btn_icon_dark = 2131231088;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231089;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231090;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231091;

  public static final int common_google_signin_btn_icon_disabled = 2131231092;

  public static final int common_google_signin_btn_icon_light = 2131231093;

  public static final int common_google_signin_btn_icon_light_focused = 2131231094;

  public static final int common_google_signin_btn_icon_light_normal = 2131231095;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131231096;

  public static final int common_google_signin_btn_text_dark = 2131231097;

  public static final int common_google_signin_btn_text_dark_focused = 2131231098;

  public static final int common_google_signin_btn_text_dark_normal = 2131231099;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131231100;

  public static final int common_google_signin_btn_text_disabled = 2131231101;

  public static final int common_google_signin_btn_text_light = 2131231102;

  public static final int common_google_signin_btn_text_light_focused = 2131231103;

  public static final int common_google_signin_btn_text_light_normal = 2131231104;

  public static final int common_google_signin_btn_text_light_normal_background = 2131231105;

  /**
   * The values skip from 2131231105 to 2131231107, so 2131231106 has no name in this class. The
   * design_ entries and dialog_background then run one apart up to 2131231112.
   */
  public static final int design_fab_background = 2131231107;

  public static final int design_ic_visibility = 2131231108;

  public static final int design_ic_visibility_off = 2131231109;

  public static final int design_password_eye = 2131231110;

  public static final int design_snackbar_background = 2131231111;

  public static final int dialog_background = 2131231112;

  /**
   * A wide jump from 2131231112 to 2131231199 leaves 86 numbers unnamed here. The two googleg_
   * entries that follow are adjacent.
   */
  public static final int googleg_disabled_color_18 = 2131231199;

  public static final int googleg_standard_color_18 = 2131231200;

  /**
   * 2131231201 and 2131231202 are skipped between googleg_standard_color_18 and this entry.
   */
  public static final int haze_noise = 2131231203;

  public static final int ic_arrow_back_black_24 = 2131231214;

  /**
   * The six ic_call_ entries are consecutive, 2131231226 to 2131231231, with the _low and _video
   * variants sorted right after their base names.
   */
  public static final int ic_call_answer = 2131231226;

  public static final int ic_call_answer_low = 2131231227;

  public static final int ic_call_answer_video = 2131231228;

  public static final int ic_call_answer_video_low = 2131231229;

  public static final int ic_call_decline = 2131231230;

  public static final int ic_call_decline_low = 2131231231;

  /**
   * ic_clear_black_24 and ic_clock_black_24dp are two apart, 2131231252 and 2131231254, so
   * 2131231253 is unnamed here.
   */
  public static final int ic_clear_black_24 = 2131231252;

  public static final int ic_clock_black_24dp = 2131231254;

  public static final int ic_keyboard_black_24dp = 2131231326;

  /**
   * The three ic_m3_chip_ entries are consecutive, 2131231334 to 2131231336.
   */
  public static final int ic_m3_chip_check = 2131231334;

  public static final int ic_m3_chip_checked_circle = 2131231335;

  public static final int ic_m3_chip_close = 2131231336;

  /**
   * The four ic_mtrl_ entries run 2131231478 to 2131231481. The second run's ic_network_error,
   * 2131231484, falls just above them without repeating any of their values.
   */
  public static final int ic_mtrl_checked_circle = 2131231478;

  public static final int ic_mtrl_chip_checked_black = 2131231479;

  public static final int ic_mtrl_chip_checked_circle = 2131231480;

  public static final int ic_mtrl_chip_close_circle = 2131231481;

  public static final int ic_search_black_24 = 2131231511;

  /**
   * The second run's ic_superapp_ entries, 2131231524 to 2131231540, fill part of the gap between
   * ic_search_black_24 at 2131231511 and this entry at 2131231577.
   */
  public static final int indeterminate_static = 2131231577;

  /**
   * From here an unbroken block of 97 consecutive values, 2131231642 to 2131231738, covers the
   * eleven m3_ entries, the ten material_ entries, the 75 media3_ entries and
   * media_session_service_notification_ic_music_note. The second run's logo_superapp_ entries,
   * 2131231635 to 2131231637, sit just below its start.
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

  /**
   * material_cursor_drawable takes 2131231653, the value right after
   * m3_tabs_transparent_background, so this block has no break between the two prefixes.
   */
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

  public static final int media3_icon_album = 2131231663;

  public static final int media3_icon_artist = 2131231664;

  public static final int media3_icon_block = 2131231665;

  public static final int media3_icon_bookmark_filled = 2131231666;

  public static final int media3_icon_bookmark_unfilled = 2131231667;

  public static final int media3_icon_check_circle_filled = 2131231668;

  public static final int media3_icon_check_circle_unfilled = 2131231669;

  public static final int media3_icon_circular_play = 2131231670;

  public static final int media3_icon_closed_captions = 2131231671;

  public static final int media3_icon_closed_captions_off = 2131231672;

  public static final int media3_icon_fast_forward = 2131231673;

  public static final int media3_icon_feed = 2131231674;

  public static final int media3_icon_flag_filled = 2131231675;

  public static final int media3_icon_flag_unfilled = 2131231676;

  public static final int media3_icon_heart_filled = 2131231677;

  public static final int media3_icon_heart_unfilled = 2131231678;

  public static final int media3_icon_minus = 2131231679;

  public static final int media3_icon_minus_circle_filled = 2131231680;

  public static final int media3_icon_minus_circle_unfilled = 2131231681;

  public static final int media3_icon_next = 2131231682;

  public static final int media3_icon_pause = 2131231683;

  public static final int media3_icon_play = 2131231684;

  public static final int media3_icon_playback_speed = 2131231685;

  /**
   * The playback speed variants sort as text after the bare media3_icon_playback_speed, from _0_5
   * at 2131231686 up to _2_0 at 2131231692.
   */
  public static final int media3_icon_playback_speed_0_5 = 2131231686;

  public static final int media3_icon_playback_speed_0_8 = 2131231687;

  public static final int media3_icon_playback_speed_1_0 = 2131231688;

  public static final int media3_icon_playback_speed_1_2 = 2131231689;

  public static final int media3_icon_playback_speed_1_5 = 2131231690;

  public static final int media3_icon_playback_speed_1_8 = 2131231691;

  public static final int media3_icon_playback_speed_2_0 = 2131231692;

  public static final int media3_icon_playlist_add = 2131231693;

  public static final int media3_icon_playlist_remove = 2131231694;

  public static final int media3_icon_plus = 2131231695;

  public static final int media3_icon_plus_circle_filled = 2131231696;

  public static final int media3_icon_plus_circle_unfilled = 2131231697;

  public static final int media3_icon_previous = 2131231698;

  public static final int media3_icon_quality = 2131231699;

  public static final int media3_icon_queue_add = 2131231700;

  public static final int media3_icon_queue_next = 2131231701;

  public static final int media3_icon_queue_remove = 2131231702;

  public static final int media3_icon_radio = 2131231703;

  public static final int media3_icon_repeat_all = 2131231704;

  public static final int media3_icon_repeat_off = 2131231705;

  public static final int media3_icon_repeat_one = 2131231706;

  public static final int media3_icon_rewind = 2131231707;

  public static final int media3_icon_settings = 2131231708;

  public static final int media3_icon_share = 2131231709;

  public static final int media3_icon_shuffle_off = 2131231710;

  public static final int media3_icon_shuffle_on = 2131231711;

  public static final int media3_icon_shuffle_star = 2131231712;

  public static final int media3_icon_signal = 2131231713;

  public static final int media3_icon_skip_back = 2131231714;

  public static final int media3_icon_skip_back_10 = 2131231715;

  public static final int media3_icon_skip_back_15 = 2131231716;

  public static final int media3_icon_skip_back_30 = 2131231717;

  /**
   * Because names sort as text, _10, _15 and _30 come before _5. skip_back_10 is 2131231715 while
   * skip_back_5 is 2131231718, and the skip_forward group repeats the pattern.
   */
  public static final int media3_icon_skip_back_5 = 2131231718;

  public static final int media3_icon_skip_forward = 2131231719;

  public static final int media3_icon_skip_forward_10 = 2131231720;

  public static final int media3_icon_skip_forward_15 = 2131231721;

  public static final int media3_icon_skip_forward_30 = 2131231722;

  public static final int media3_icon_skip_forward_5 = 2131231723;

  public static final int media3_icon_star_filled = 2131231724;

  public static final int media3_icon_star_unfilled = 2131231725;

  public static final int media3_icon_stop = 2131231726;

  public static final int media3_icon_subtitles = 2131231727;

  public static final int media3_icon_subtitles_off = 2131231728;

  public static final int media3_icon_sync = 2131231729;

  public static final int media3_icon_thumb_down_filled = 2131231730;

  public static final int media3_icon_thumb_down_unfilled = 2131231731;

  public static final int media3_icon_thumb_up_filled = 2131231732;

  public static final int media3_icon_thumb_up_unfilled = 2131231733;

  public static final int media3_icon_volume_down = 2131231734;

  public static final int media3_icon_volume_off = 2131231735;

  public static final int media3_icon_volume_up = 2131231736;

  public static final int media3_notification_small_icon = 2131231737;

  public static final int media_session_service_notification_ic_music_note = 2131231738;

  /**
   * The values jump from 2131231738 to 2131231778, leaving 39 unnamed. From here, 51 consecutive
   * values up to 2131231828 cover 37 mtrl_ entries, navigation_empty_icon, twelve notification_
   * entries and notify_panel_notification_icon_bg.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131231778;

  public static final int mtrl_checkbox_button = 2131231779;

  /**
   * The checkbox names sort as text, so mtrl_checkbox_button_checked_unchecked, at 2131231780,
   * comes before every mtrl_checkbox_button_icon_ entry, and
   * mtrl_checkbox_button_unchecked_checked follows them at 2131231788.
   */
  public static final int mtrl_checkbox_button_checked_unchecked = 2131231780;

  public static final int mtrl_checkbox_button_icon = 2131231781;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231782;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231783;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231784;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231785;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231786;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231787;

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
   * test_level_drawable, 2131231900, and tooltip_frame_dark, 2131231902, leave 2131231901 unnamed.
   * The two tooltip_ entries are adjacent.
   */
  public static final int test_level_drawable = 2131231900;

  public static final int tooltip_frame_dark = 2131231902;

  public static final int tooltip_frame_light = 2131231903;

  /**
   * The second run begins here at 2131230764, below every value above, so declaration order no
   * longer matches numeric order. The 79 abc_ entries that follow run unbroken up to 2131230842.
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
   * The two avd_ entries, 2131230855 and 2131230856, come after a gap of twelve values following
   * abc_vector_test.
   */
  public static final int avd_hide_password = 2131230855;

  public static final int avd_show_password = 2131230856;

  /**
   * The btn_checkbox_ entries run 2131230924 to 2131230927 and the btn_radio_ entries 2131230974
   * to 2131230977, each group consecutive within itself.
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
   * ic_network_error is 2131231484. It lands inside the first run's range, between
   * ic_mtrl_chip_close_circle and ic_search_black_24, yet repeats none of their values.
   */
  public static final int ic_network_error = 2131231484;

  /**
   * The seventeen ic_superapp_ entries are consecutive, 2131231524 to 2131231540. Each _active
   * name sits directly after its base name, one value higher.
   */
  public static final int ic_superapp_cart = 2131231524;

  public static final int ic_superapp_epg = 2131231525;

  public static final int ic_superapp_epg_active = 2131231526;

  public static final int ic_superapp_listen = 2131231527;

  public static final int ic_superapp_listen_active = 2131231528;

  public static final int ic_superapp_login = 2131231529;

  public static final int ic_superapp_read = 2131231530;

  public static final int ic_superapp_read_active = 2131231531;

  public static final int ic_superapp_settings = 2131231532;

  public static final int ic_superapp_tv = 2131231533;

  public static final int ic_superapp_tv_active = 2131231534;

  public static final int ic_superapp_user_non_premium = 2131231535;

  public static final int ic_superapp_user_premium = 2131231536;

  public static final int ic_superapp_vod = 2131231537;

  public static final int ic_superapp_vod_active = 2131231538;

  public static final int ic_superapp_watch = 2131231539;

  public static final int ic_superapp_watch_active = 2131231540;

  /**
   * The three logo_superapp_ entries take 2131231635 to 2131231637, just below the first run's
   * m3_avd_hide_password at 2131231642.
   */
  public static final int logo_superapp_openfm = 2131231635;

  public static final int logo_superapp_pilot = 2131231636;

  public static final int logo_superapp_wp = 2131231637;

  /**
   * The two welcome_screen_ entries, 2131231914 and 2131231915, lie above the first run's highest
   * value, tooltip_frame_light at 2131231903.
   */
  public static final int welcome_screen_logos_bubbles = 2131231914;

  public static final int welcome_screen_logos_bubbles_tablet = 2131231915;
}
