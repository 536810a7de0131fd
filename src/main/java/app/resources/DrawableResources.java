/*
 * Declares named int constants whose values rise strictly in declaration order but leave gaps,
 * grouped by the name prefixes abc_, lb_, notification_, notify_ and tooltip_. Every value lies
 * between 2131230764 and 2131231903, below the 2131361792 to 2131361801 range in DimenResources,
 * so no number is shared between the two classes. Each field is a compile-time constant, so javac
 * copies its value into any class that reads it. A changed value therefore takes effect there only
 * after that class is recompiled.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed. Because every field is initialised with a constant
 * expression, each one can also serve as a case label in a switch on an int.
 */
public final class DrawableResources {
  /**
   * Lowest value in the class; this field and the next three hold consecutive numbers, 2131230764
   * through 2131230767.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230764;

  public static final int abc_action_bar_item_background_material = 2131230765;

  public static final int abc_btn_borderless_material = 2131230766;

  public static final int abc_btn_check_material = 2131230767;

  /**
   * The value skips 2131230768, one past the 2131230767 of abc_btn_check_material, and no field in
   * this class holds the skipped number.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230769;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230770;

  public static final int abc_btn_colored_material = 2131230771;

  public static final int abc_btn_default_mtrl_shape = 2131230772;

  public static final int abc_btn_radio_material = 2131230773;

  /**
   * Skips 2131230774, since abc_btn_radio_material holds 2131230773; from here the values rise by
   * one again through 2131230826.
   */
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

  /**
   * Jumps from 2131230826 to 2131230829, so 2131230827 and 2131230828 are held by no field here.
   */
  public static final int abc_switch_thumb_material = 2131230829;

  public static final int abc_switch_track_mtrl_alpha = 2131230830;

  public static final int abc_tab_indicator_material = 2131230831;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230832;

  public static final int abc_text_cursor_material = 2131230833;

  /**
   * Jumps from 2131230833 to 2131230837, leaving the three values 2131230834 to 2131230836
   * unassigned in this class.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230837;

  public static final int abc_textfield_default_mtrl_alpha = 2131230838;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230839;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230840;

  public static final int abc_textfield_search_material = 2131230841;

  public static final int abc_vector_test = 2131230842;

  /**
   * Starts the lb_ group after a jump from 2131230842 to 2131231581, a difference of 739 that
   * leaves 738 values between them unassigned. The 50 lb_ fields from here to
   * lb_text_dot_two_small hold the consecutive values 2131231581 through 2131231630.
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
   * Starts the notification group after a jump from 2131231630, a difference of 186. This field
   * and the next seven hold the consecutive values 2131231816 through 2131231823.
   */
  public static final int notification_action_background = 2131231816;

  public static final int notification_bg = 2131231817;

  public static final int notification_bg_low = 2131231818;

  public static final int notification_bg_low_normal = 2131231819;

  public static final int notification_bg_low_pressed = 2131231820;

  public static final int notification_bg_normal = 2131231821;

  public static final int notification_bg_normal_pressed = 2131231822;

  public static final int notification_icon_background = 2131231823;

  /**
   * Skips 2131231824, one past the 2131231823 of notification_icon_background; this field and the
   * following three then run consecutively up to 2131231828.
   */
  public static final int notification_template_icon_bg = 2131231825;

  public static final int notification_template_icon_low_bg = 2131231826;

  public static final int notification_tile_bg = 2131231827;

  public static final int notify_panel_notification_icon_bg = 2131231828;

  /**
   * Jumps from 2131231828 to 2131231902, leaving the 73 values between them unassigned in this
   * class.
   */
  public static final int tooltip_frame_dark = 2131231902;

  /**
   * Highest value in the class. A field added after it keeps the ascending order seen throughout
   * only if its value is above 2131231903. It must also stay clear of every number already used
   * here and in DimenResources.
   */
  public static final int tooltip_frame_light = 2131231903;
}
