package io.jaldenia.debugdrawer.commons;

public final class R {
  public static final class style {
    public static final int None = 0x7f0b00ef;
    public static final int Widget_DebugDrawer_Base_Header = 0x7f0b0191;
    public static final int Widget_DebugDrawer_Base_RowTitle = 0x7f0b0192;
    public static final int Widget_DebugDrawer_Base_RowValue = 0x7f0b0193;
    public static final int Widget_DebugDrawer_Base_RowWidget = 0x7f0b0194;
  }
  public static final class layout {
    public static final int dd_debug_drawer_module_build = 0x7f040033;
    public static final int dd_debug_drawer_module_device = 0x7f040034;
    public static final int dd_debug_drawer_module_network = 0x7f040036;
    public static final int dd_debug_drawer_module_settings = 0x7f040037;
  }
  public static final class id {
    public static final int dd_debug_build_code = 0x7f0f019f;
    public static final int dd_debug_build_name = 0x7f0f01a0;
    public static final int dd_debug_build_package = 0x7f0f01a1;
    public static final int dd_debug_device_api = 0x7f0f01a7;
    public static final int dd_debug_device_density = 0x7f0f01a5;
    public static final int dd_debug_device_make = 0x7f0f01a2;
    public static final int dd_debug_device_model = 0x7f0f01a3;
    public static final int dd_debug_device_release = 0x7f0f01a6;
    public static final int dd_debug_device_resolution = 0x7f0f01a4;
    public static final int dd_debug_location_settings = 0x7f0f01b1;
    public static final int dd_debug_location_settings_title = 0x7f0f01b0;
    public static final int dd_debug_network_bluetooth = 0x7f0f01ab;
    public static final int dd_debug_network_mobile = 0x7f0f01aa;
    public static final int dd_debug_network_wifi = 0x7f0f01a9;
    public static final int dd_debug_settings_batery = 0x7f0f01af;
    public static final int dd_debug_settings_batery_title = 0x7f0f01ae;
    public static final int dd_debug_settings_delete = 0x7f0f01b7;
    public static final int dd_debug_settings_delete_title = 0x7f0f01b6;
    public static final int dd_debug_settings_developer = 0x7f0f01ad;
    public static final int dd_debug_settings_developer_title = 0x7f0f01ac;
    public static final int dd_debug_settings_info = 0x7f0f01b5;
    public static final int dd_debug_settings_info_title = 0x7f0f01b4;
    public static final int dd_debug_settings_settings = 0x7f0f01b3;
    public static final int dd_debug_settings_settings_title = 0x7f0f01b2;
  }
  public static final class drawable {
    public static final int dd_debug_drawer_header_bg = 0x7f020275;
    public static final int dd_ic_battery_unknown_white_24dp = 0x7f020276;
    public static final int dd_ic_delete_white_24dp = 0x7f020277;
    public static final int dd_ic_developer_mode_white_24dp = 0x7f020278;
    public static final int dd_ic_info_outline_white_24dp = 0x7f020279;
    public static final int dd_ic_location_on_white_24dp = 0x7f02027a;
    public static final int dd_ic_settings_white_24dp = 0x7f02027b;
  }
}
