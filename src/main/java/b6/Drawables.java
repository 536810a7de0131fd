/*
 * Gathers public static final int constants in one final class with no methods and no other state,
 * so other code can refer to each value by name instead of by number. Because every field is a
 * compile-time constant, Java copies its value into each class that reads it when that class is
 * compiled, so a changed value here takes effect only after those readers are recompiled as well.
 * The fields are declared in name order and their values rise strictly in that same order, so no
 * two fields share a value. The names form dark/light pairs, numbered frame sequences and single
 * entries.
 */
package b6;

/**
 * Declared final, so it cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every member is static.
 */
public final class Drawables {

    /**
     * First of many _dark/_light pairs: one base name with two distinct values, and code chooses
     * between them by the suffix. This pair is adjacent, 0x7f0801f6 then 0x7f0801f7.
     */
    public static final int ic_audiotrack_dark = 0x7f0801f6;

    public static final int ic_audiotrack_light = 0x7f0801f7;

    /**
     * Its counterpart ic_unchecked_checkbox is much further down, at 0x7f080347. Fields are
     * ordered by name, not by meaning, so the checked and unchecked values are not adjacent.
     */
    public static final int ic_checked_checkbox = 0x7f080211;

    /**
     * This pair is separate from the mr_dialog_close pair further down; the two pairs hold
     * different values, 0x7f08021f/0x7f080220 here against 0x7f080412/0x7f080413 there.
     */
    public static final int ic_dialog_close_dark = 0x7f08021f;

    public static final int ic_dialog_close_light = 0x7f080220;

    /**
     * ic_group_collapse_00 through _15 form a 16-entry sequence with consecutive values from
     * 0x7f080239 to 0x7f080248. As written, frame n equals ic_group_collapse_00 + n: for n = 10
     * that is 0x7f080239 + 10 = 0x7f080243, the value of ic_group_collapse_10. Nothing here
     * enforces this pattern, so any arithmetic over these values breaks if one value is changed or
     * a frame is inserted.
     */
    public static final int ic_group_collapse_00 = 0x7f080239;

    public static final int ic_group_collapse_01 = 0x7f08023a;

    public static final int ic_group_collapse_02 = 0x7f08023b;

    public static final int ic_group_collapse_03 = 0x7f08023c;

    public static final int ic_group_collapse_04 = 0x7f08023d;

    public static final int ic_group_collapse_05 = 0x7f08023e;

    public static final int ic_group_collapse_06 = 0x7f08023f;

    public static final int ic_group_collapse_07 = 0x7f080240;

    public static final int ic_group_collapse_08 = 0x7f080241;

    public static final int ic_group_collapse_09 = 0x7f080242;

    public static final int ic_group_collapse_10 = 0x7f080243;

    public static final int ic_group_collapse_11 = 0x7f080244;

    public static final int ic_group_collapse_12 = 0x7f080245;

    public static final int ic_group_collapse_13 = 0x7f080246;

    public static final int ic_group_collapse_14 = 0x7f080247;

    /**
     * Last collapse frame. The value right after it, 0x7f080249, already belongs to
     * ic_group_expand_00, so an index past 15 lands in the expand sequence instead of failing.
     */
    public static final int ic_group_collapse_15 = 0x7f080248;

    /**
     * ic_group_expand_00 through _15 use the same 16-frame layout, with values from 0x7f080249 to
     * 0x7f080258. As written, expand frame n is ic_group_collapse_00 + 16 + n; for frame 3 that is
     * 0x7f080239 + 19 = 0x7f08024c.
     */
    public static final int ic_group_expand_00 = 0x7f080249;

    public static final int ic_group_expand_01 = 0x7f08024a;

    public static final int ic_group_expand_02 = 0x7f08024b;

    public static final int ic_group_expand_03 = 0x7f08024c;

    public static final int ic_group_expand_04 = 0x7f08024d;

    public static final int ic_group_expand_05 = 0x7f08024e;

    public static final int ic_group_expand_06 = 0x7f08024f;

    public static final int ic_group_expand_07 = 0x7f080250;

    public static final int ic_group_expand_08 = 0x7f080251;

    public static final int ic_group_expand_09 = 0x7f080252;

    public static final int ic_group_expand_10 = 0x7f080253;

    public static final int ic_group_expand_11 = 0x7f080254;

    public static final int ic_group_expand_12 = 0x7f080255;

    public static final int ic_group_expand_13 = 0x7f080256;

    public static final int ic_group_expand_14 = 0x7f080257;

    public static final int ic_group_expand_15 = 0x7f080258;

    /**
     * The ic_media pause, play and stop pairs take six consecutive values, 0x7f080269 to
     * 0x7f08026e. They differ from the mr_media pairs declared near the end.
     */
    public static final int ic_media_pause_dark = 0x7f080269;

    public static final int ic_media_pause_light = 0x7f08026a;

    public static final int ic_media_play_dark = 0x7f08026b;

    public static final int ic_media_play_light = 0x7f08026c;

    public static final int ic_media_stop_dark = 0x7f08026d;

    public static final int ic_media_stop_light = 0x7f08026e;

    /**
     * Connected frames run from 00 to 30, 31 frames, each with a _dark and a _light entry placed
     * side by side. That gives 62 values from 0x7f080273 to 0x7f0802b0, with dark first in each
     * pair. As written, frame n dark is 0x7f080273 + 2n and its light is one more: for frame 5,
     * 0x7f080273 + 10 = 0x7f08027d, the value of ic_mr_button_connected_05_dark.
     */
    public static final int ic_mr_button_connected_00_dark = 0x7f080273;

    public static final int ic_mr_button_connected_00_light = 0x7f080274;

    public static final int ic_mr_button_connected_01_dark = 0x7f080275;

    public static final int ic_mr_button_connected_01_light = 0x7f080276;

    public static final int ic_mr_button_connected_02_dark = 0x7f080277;

    public static final int ic_mr_button_connected_02_light = 0x7f080278;

    public static final int ic_mr_button_connected_03_dark = 0x7f080279;

    public static final int ic_mr_button_connected_03_light = 0x7f08027a;

    public static final int ic_mr_button_connected_04_dark = 0x7f08027b;

    public static final int ic_mr_button_connected_04_light = 0x7f08027c;

    public static final int ic_mr_button_connected_05_dark = 0x7f08027d;

    public static final int ic_mr_button_connected_05_light = 0x7f08027e;

    public static final int ic_mr_button_connected_06_dark = 0x7f08027f;

    public static final int ic_mr_button_connected_06_light = 0x7f080280;

    public static final int ic_mr_button_connected_07_dark = 0x7f080281;

    public static final int ic_mr_button_connected_07_light = 0x7f080282;

    public static final int ic_mr_button_connected_08_dark = 0x7f080283;

    public static final int ic_mr_button_connected_08_light = 0x7f080284;

    public static final int ic_mr_button_connected_09_dark = 0x7f080285;

    public static final int ic_mr_button_connected_09_light = 0x7f080286;

    public static final int ic_mr_button_connected_10_dark = 0x7f080287;

    public static final int ic_mr_button_connected_10_light = 0x7f080288;

    public static final int ic_mr_button_connected_11_dark = 0x7f080289;

    public static final int ic_mr_button_connected_11_light = 0x7f08028a;

    public static final int ic_mr_button_connected_12_dark = 0x7f08028b;

    public static final int ic_mr_button_connected_12_light = 0x7f08028c;

    public static final int ic_mr_button_connected_13_dark = 0x7f08028d;

    public static final int ic_mr_button_connected_13_light = 0x7f08028e;

    public static final int ic_mr_button_connected_14_dark = 0x7f08028f;

    public static final int ic_mr_button_connected_14_light = 0x7f080290;

    public static final int ic_mr_button_connected_15_dark = 0x7f080291;

    public static final int ic_mr_button_connected_15_light = 0x7f080292;

    public static final int ic_mr_button_connected_16_dark = 0x7f080293;

    public static final int ic_mr_button_connected_16_light = 0x7f080294;

    public static final int ic_mr_button_connected_17_dark = 0x7f080295;

    public static final int ic_mr_button_connected_17_light = 0x7f080296;

    public static final int ic_mr_button_connected_18_dark = 0x7f080297;

    public static final int ic_mr_button_connected_18_light = 0x7f080298;

    public static final int ic_mr_button_connected_19_dark = 0x7f080299;

    public static final int ic_mr_button_connected_19_light = 0x7f08029a;

    public static final int ic_mr_button_connected_20_dark = 0x7f08029b;

    public static final int ic_mr_button_connected_20_light = 0x7f08029c;

    public static final int ic_mr_button_connected_21_dark = 0x7f08029d;

    public static final int ic_mr_button_connected_21_light = 0x7f08029e;

    public static final int ic_mr_button_connected_22_dark = 0x7f08029f;

    public static final int ic_mr_button_connected_22_light = 0x7f0802a0;

    public static final int ic_mr_button_connected_23_dark = 0x7f0802a1;

    public static final int ic_mr_button_connected_23_light = 0x7f0802a2;

    public static final int ic_mr_button_connected_24_dark = 0x7f0802a3;

    public static final int ic_mr_button_connected_24_light = 0x7f0802a4;

    public static final int ic_mr_button_connected_25_dark = 0x7f0802a5;

    public static final int ic_mr_button_connected_25_light = 0x7f0802a6;

    public static final int ic_mr_button_connected_26_dark = 0x7f0802a7;

    public static final int ic_mr_button_connected_26_light = 0x7f0802a8;

    public static final int ic_mr_button_connected_27_dark = 0x7f0802a9;

    public static final int ic_mr_button_connected_27_light = 0x7f0802aa;

    public static final int ic_mr_button_connected_28_dark = 0x7f0802ab;

    public static final int ic_mr_button_connected_28_light = 0x7f0802ac;

    public static final int ic_mr_button_connected_29_dark = 0x7f0802ad;

    public static final int ic_mr_button_connected_29_light = 0x7f0802ae;

    /**
     * Frame 30 is the last connected frame. The value after 0x7f0802b0 is
     * ic_mr_button_connecting_00_dark, so frame arithmetic must stay within 00 to 30.
     */
    public static final int ic_mr_button_connected_30_dark = 0x7f0802af;

    public static final int ic_mr_button_connected_30_light = 0x7f0802b0;

    /**
     * The connecting frames repeat the connected layout, 31 interleaved dark/light pairs from
     * 0x7f0802b1 to 0x7f0802ee. Frame n dark is 0x7f0802b1 + 2n; for frame 12, 0x7f0802b1 + 24 =
     * 0x7f0802c9, the value of ic_mr_button_connecting_12_dark.
     */
    public static final int ic_mr_button_connecting_00_dark = 0x7f0802b1;

    public static final int ic_mr_button_connecting_00_light = 0x7f0802b2;

    public static final int ic_mr_button_connecting_01_dark = 0x7f0802b3;

    public static final int ic_mr_button_connecting_01_light = 0x7f0802b4;

    public static final int ic_mr_button_connecting_02_dark = 0x7f0802b5;

    public static final int ic_mr_button_connecting_02_light = 0x7f0802b6;

    public static final int ic_mr_button_connecting_03_dark = 0x7f0802b7;

    public static final int ic_mr_button_connecting_03_light = 0x7f0802b8;

    public static final int ic_mr_button_connecting_04_dark = 0x7f0802b9;

    public static final int ic_mr_button_connecting_04_light = 0x7f0802ba;

    public static final int ic_mr_button_connecting_05_dark = 0x7f0802bb;

    public static final int ic_mr_button_connecting_05_light = 0x7f0802bc;

    public static final int ic_mr_button_connecting_06_dark = 0x7f0802bd;

    public static final int ic_mr_button_connecting_06_light = 0x7f0802be;

    public static final int ic_mr_button_connecting_07_dark = 0x7f0802bf;

    public static final int ic_mr_button_connecting_07_light = 0x7f0802c0;

    public static final int ic_mr_button_connecting_08_dark = 0x7f0802c1;

    public static final int ic_mr_button_connecting_08_light = 0x7f0802c2;

    public static final int ic_mr_button_connecting_09_dark = 0x7f0802c3;

    public static final int ic_mr_button_connecting_09_light = 0x7f0802c4;

    public static final int ic_mr_button_connecting_10_dark = 0x7f0802c5;

    public static final int ic_mr_button_connecting_10_light = 0x7f0802c6;

    public static final int ic_mr_button_connecting_11_dark = 0x7f0802c7;

    public static final int ic_mr_button_connecting_11_light = 0x7f0802c8;

    public static final int ic_mr_button_connecting_12_dark = 0x7f0802c9;

    public static final int ic_mr_button_connecting_12_light = 0x7f0802ca;

    public static final int ic_mr_button_connecting_13_dark = 0x7f0802cb;

    public static final int ic_mr_button_connecting_13_light = 0x7f0802cc;

    public static final int ic_mr_button_connecting_14_dark = 0x7f0802cd;

    public static final int ic_mr_button_connecting_14_light = 0x7f0802ce;

    public static final int ic_mr_button_connecting_15_dark = 0x7f0802cf;

    public static final int ic_mr_button_connecting_15_light = 0x7f0802d0;

    public static final int ic_mr_button_connecting_16_dark = 0x7f0802d1;

    public static final int ic_mr_button_connecting_16_light = 0x7f0802d2;

    public static final int ic_mr_button_connecting_17_dark = 0x7f0802d3;

    public static final int ic_mr_button_connecting_17_light = 0x7f0802d4;

    public static final int ic_mr_button_connecting_18_dark = 0x7f0802d5;

    public static final int ic_mr_button_connecting_18_light = 0x7f0802d6;

    public static final int ic_mr_button_connecting_19_dark = 0x7f0802d7;

    public static final int ic_mr_button_connecting_19_light = 0x7f0802d8;

    public static final int ic_mr_button_connecting_20_dark = 0x7f0802d9;

    public static final int ic_mr_button_connecting_20_light = 0x7f0802da;

    public static final int ic_mr_button_connecting_21_dark = 0x7f0802db;

    public static final int ic_mr_button_connecting_21_light = 0x7f0802dc;

    public static final int ic_mr_button_connecting_22_dark = 0x7f0802dd;

    public static final int ic_mr_button_connecting_22_light = 0x7f0802de;

    public static final int ic_mr_button_connecting_23_dark = 0x7f0802df;

    public static final int ic_mr_button_connecting_23_light = 0x7f0802e0;

    public static final int ic_mr_button_connecting_24_dark = 0x7f0802e1;

    public static final int ic_mr_button_connecting_24_light = 0x7f0802e2;

    public static final int ic_mr_button_connecting_25_dark = 0x7f0802e3;

    public static final int ic_mr_button_connecting_25_light = 0x7f0802e4;

    public static final int ic_mr_button_connecting_26_dark = 0x7f0802e5;

    public static final int ic_mr_button_connecting_26_light = 0x7f0802e6;

    public static final int ic_mr_button_connecting_27_dark = 0x7f0802e7;

    public static final int ic_mr_button_connecting_27_light = 0x7f0802e8;

    public static final int ic_mr_button_connecting_28_dark = 0x7f0802e9;

    public static final int ic_mr_button_connecting_28_light = 0x7f0802ea;

    public static final int ic_mr_button_connecting_29_dark = 0x7f0802eb;

    public static final int ic_mr_button_connecting_29_light = 0x7f0802ec;

    public static final int ic_mr_button_connecting_30_dark = 0x7f0802ed;

    public static final int ic_mr_button_connecting_30_light = 0x7f0802ee;

    /**
     * The disabled and disconnected pairs follow directly after connecting frame 30, at 0x7f0802ef
     * to 0x7f0802f2.
     */
    public static final int ic_mr_button_disabled_dark = 0x7f0802ef;

    public static final int ic_mr_button_disabled_light = 0x7f0802f0;

    public static final int ic_mr_button_disconnected_dark = 0x7f0802f1;

    public static final int ic_mr_button_disconnected_light = 0x7f0802f2;

    /**
     * A single entry with no _dark or _light variant, placed between the disconnected pair and the
     * wifi pair.
     */
    public static final int ic_mr_button_grey = 0x7f0802f3;

    public static final int ic_mr_wifi_icon_dark = 0x7f0802f4;

    public static final int ic_mr_wifi_icon_light = 0x7f0802f5;

    /**
     * The counterpart of ic_checked_checkbox. Its value follows a gap after the wifi pair,
     * 0x7f0802f5 to 0x7f080347, so it cannot be reached from nearby fields by a small offset.
     */
    public static final int ic_unchecked_checkbox = 0x7f080347;

    /**
     * ic_vol_mute and ic_vol_unmute are single entries without dark/light variants, and the five
     * vol_type fields are declared between them.
     */
    public static final int ic_vol_mute = 0x7f08034b;

    /**
     * The dark and light speaker values are not adjacent: the two speaker_group fields sort
     * between them, so ic_vol_type_speaker_dark is 0x7f08034c while ic_vol_type_speaker_light is
     * 0x7f08034f.
     */
    public static final int ic_vol_type_speaker_dark = 0x7f08034c;

    public static final int ic_vol_type_speaker_group_dark = 0x7f08034d;

    public static final int ic_vol_type_speaker_group_light = 0x7f08034e;

    public static final int ic_vol_type_speaker_light = 0x7f08034f;

    /**
     * Unlike the speaker pair, the tv pair is adjacent, 0x7f080350 then 0x7f080351.
     */
    public static final int ic_vol_type_tv_dark = 0x7f080350;

    public static final int ic_vol_type_tv_light = 0x7f080351;

    public static final int ic_vol_unmute = 0x7f080352;

    /**
     * The mr_button_* entries have no frame number and come after a gap, starting at 0x7f080404.
     * Connected and connecting each have one dark/light pair.
     */
    public static final int mr_button_connected_dark = 0x7f080404;

    public static final int mr_button_connected_light = 0x7f080405;

    public static final int mr_button_connecting_dark = 0x7f080406;

    public static final int mr_button_connecting_light = 0x7f080407;

    /**
     * The plain dark and light values are not adjacent, because mr_button_dark_static sorts
     * between them: 0x7f080408 for dark, 0x7f08040a for light.
     */
    public static final int mr_button_dark = 0x7f080408;

    public static final int mr_button_dark_static = 0x7f080409;

    public static final int mr_button_light = 0x7f08040a;

    public static final int mr_button_light_static = 0x7f08040b;

    /**
     * The mr_cast_* fields, from here to mr_cast_thumb, are single entries with consecutive values
     * from 0x7f08040c to 0x7f080411.
     */
    public static final int mr_cast_checkbox = 0x7f08040c;

    public static final int mr_cast_group_seekbar_track = 0x7f08040d;

    public static final int mr_cast_mute_button = 0x7f08040e;

    public static final int mr_cast_route_seekbar_track = 0x7f08040f;

    public static final int mr_cast_stop = 0x7f080410;

    public static final int mr_cast_thumb = 0x7f080411;

    /**
     * Distinct from ic_dialog_close_dark/light above; code must use the prefix it needs, since the
     * two pairs do not share values.
     */
    public static final int mr_dialog_close_dark = 0x7f080412;

    public static final int mr_dialog_close_light = 0x7f080413;

    /**
     * A dark/light pair at 0x7f080414 and 0x7f080415, declared between the dialog close pair and
     * the group entries.
     */
    public static final int mr_dialog_material_background_dark = 0x7f080414;

    public static final int mr_dialog_material_background_light = 0x7f080415;

    /**
     * mr_group_collapse and mr_group_expand are single entries, 0x7f080416 and 0x7f080417. They
     * fall outside both 16-frame ic_group ranges, so no frame offset reaches them.
     */
    public static final int mr_group_collapse = 0x7f080416;

    public static final int mr_group_expand = 0x7f080417;

    /**
     * The mr_media pause, play and stop pairs take six consecutive values from 0x7f080418 to
     * 0x7f08041d. They are separate from the ic_media pairs.
     */
    public static final int mr_media_pause_dark = 0x7f080418;

    public static final int mr_media_pause_light = 0x7f080419;

    public static final int mr_media_play_dark = 0x7f08041a;

    public static final int mr_media_play_light = 0x7f08041b;

    public static final int mr_media_stop_dark = 0x7f08041c;

    public static final int mr_media_stop_light = 0x7f08041d;

    /**
     * Separate from the ic_audiotrack pair at the top of the class; these values are 0x7f08041e
     * and 0x7f08041f.
     */
    public static final int mr_vol_type_audiotrack_dark = 0x7f08041e;

    public static final int mr_vol_type_audiotrack_light = 0x7f08041f;

    /**
     * The last pair in the class; mr_wifi_icon_light holds the largest value here, 0x7f080421.
     */
    public static final int mr_wifi_icon_dark = 0x7f080420;

    public static final int mr_wifi_icon_light = 0x7f080421;
}
