/*
 * Holds integer constants, one per color name, for code that refers to a color by a named id
 * instead of a literal number. The class is abstract and has only static fields, read as
 * ColorIds.name. Every field except titleColor is a compile-time constant; titleColor is assigned
 * in a static initializer instead. Fields are sorted by name, with the abc_ entries first.
 */
package app.popup;

/** @noinspection ALL*/
public abstract class ColorIds {


  /**
   * Each of these static final fields has a constant initializer, so javac copies its value into
   * every class that reads it; after changing a value here, those readers must be recompiled or
   * they keep the old number.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
  /**
   * Many names come in _dark and _light pairs, one field per variant, so code that picks a variant
   * by theme needs both constants.
   */
  public static final int abc_background_cache_hint_selector_material_light = 2131099650;
  public static final int abc_btn_colored_borderless_text_material = 2131099651;
  public static final int abc_btn_colored_text_material = 2131099652;
  public static final int abc_color_highlight_material = 2131099653;
  public static final int abc_decor_view_status_guard = 2131099654;
  public static final int abc_decor_view_status_guard_light = 2131099655;
  public static final int abc_hint_foreground_material_dark = 2131099656;
  public static final int abc_hint_foreground_material_light = 2131099657;
  public static final int abc_primary_text_disable_only_material_dark = 2131099658;
  public static final int abc_primary_text_disable_only_material_light = 2131099659;
  public static final int abc_primary_text_material_dark = 2131099660;
  public static final int abc_primary_text_material_light = 2131099661;
  /**
   * The four abc_search_url_text fields share one prefix: a base entry plus normal, pressed and
   * selected variants, each with its own id.
   */
  public static final int abc_search_url_text = 2131099662;
  public static final int abc_search_url_text_normal = 2131099663;
  public static final int abc_search_url_text_pressed = 2131099664;
  public static final int abc_search_url_text_selected = 2131099665;
  public static final int abc_secondary_text_material_dark = 2131099666;
  public static final int abc_secondary_text_material_light = 2131099667;
  public static final int abc_tint_btn_checkable = 2131099668;
  public static final int abc_tint_default = 2131099669;
  public static final int abc_tint_edittext = 2131099670;
  public static final int abc_tint_seek_thumb = 2131099671;
  public static final int abc_tint_spinner = 2131099672;
  public static final int abc_tint_switch_track = 2131099673;
  /**
   * The unprefixed entries start here and are also sorted by name, from accent through tooltip.
   */
  public static final int accent_material_dark = 2131099674;
  public static final int accent_material_light = 2131099675;
  public static final int androidx_core_ripple_material_light = 2131099676;
  public static final int androidx_core_secondary_text_default_material_light = 2131099677;
  public static final int background_floating_material_dark = 2131099678;
  public static final int background_floating_material_light = 2131099679;
  public static final int background_material_dark = 2131099680;
  public static final int background_material_light = 2131099681;
  public static final int bright_foreground_disabled_material_dark = 2131099683;
  public static final int bright_foreground_disabled_material_light = 2131099684;
  public static final int bright_foreground_inverse_material_dark = 2131099685;
  public static final int bright_foreground_inverse_material_light = 2131099686;
  public static final int bright_foreground_material_dark = 2131099687;
  public static final int bright_foreground_material_light = 2131099688;
  public static final int button_material_dark = 2131099693;
  public static final int button_material_light = 2131099694;
  public static final int dim_foreground_disabled_material_dark = 2131099754;
  public static final int dim_foreground_disabled_material_light = 2131099755;
  public static final int dim_foreground_material_dark = 2131099756;
  public static final int dim_foreground_material_light = 2131099757;
  public static final int error_color_material_dark = 2131099758;
  public static final int error_color_material_light = 2131099759;
  public static final int foreground_material_dark = 2131099767;
  public static final int foreground_material_light = 2131099768;
  public static final int highlighted_text_material_dark = 2131099770;
  public static final int highlighted_text_material_light = 2131099771;
  /**
   * Palette entries carry numeric shade suffixes but are sorted as strings. For example,
   * material_grey_50 comes after material_grey_300 because the character '5' sorts after '3'.
   */
  public static final int material_blue_grey_800 = 2131100207;
  public static final int material_blue_grey_900 = 2131100208;
  public static final int material_blue_grey_950 = 2131100209;
  public static final int material_deep_teal_200 = 2131100211;
  public static final int material_deep_teal_500 = 2131100212;
  public static final int material_grey_100 = 2131100287;
  public static final int material_grey_300 = 2131100288;
  public static final int material_grey_50 = 2131100289;
  public static final int material_grey_600 = 2131100290;
  public static final int material_grey_800 = 2131100291;
  public static final int material_grey_850 = 2131100292;
  public static final int material_grey_900 = 2131100293;
  /**
   * These two notification entries and the palette entries above have no _dark or _light partner.
   */
  public static final int notification_action_color_filter = 2131100426;
  public static final int notification_icon_bg_color = 2131100427;
  public static final int primary_dark_material_dark = 2131100431;
  public static final int primary_dark_material_light = 2131100432;
  public static final int primary_material_dark = 2131100433;
  public static final int primary_material_light = 2131100434;
  public static final int primary_text_default_material_dark = 2131100435;
  public static final int primary_text_default_material_light = 2131100436;
  public static final int primary_text_disabled_material_dark = 2131100437;
  public static final int primary_text_disabled_material_light = 2131100438;
  public static final int ripple_material_dark = 2131100439;
  public static final int ripple_material_light = 2131100440;
  public static final int secondary_text_default_material_dark = 2131100441;
  public static final int secondary_text_default_material_light = 2131100442;
  public static final int secondary_text_disabled_material_dark = 2131100443;
  public static final int secondary_text_disabled_material_light = 2131100444;
  public static final int switch_thumb_disabled_material_dark = 2131100445;
  public static final int switch_thumb_disabled_material_light = 2131100446;
  public static final int switch_thumb_material_dark = 2131100447;
  public static final int switch_thumb_material_light = 2131100448;
  public static final int switch_thumb_normal_material_dark = 2131100449;
  public static final int switch_thumb_normal_material_light = 2131100450;
  public static final int tooltip_background_dark = 2131100453;
  public static final int tooltip_background_light = 2131100454;
  /**
   * Declared as a blank final and set in the static block below, so it is not a constant
   * expression. Readers load it at run time once ColorIds is initialized, and it cannot serve as a
   * switch case label.
   */
  public static final int titleColor;

  static {
    // Runs once, when the class is first initialized; a blank static final must be assigned
    // exactly once here, or compilation fails.
    titleColor = 2131100452;
  }
  }
