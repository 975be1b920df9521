/*
 * Holds int layout resource ids as named constants to pass to inflate; EmptyContactView.init
 * passes view_contacts_empty. Each value must equal the id the app's resource table gives that
 * layout, otherwise inflate either fails with a not-found resource error or loads a different
 * layout.
 */
package com.ixderia.widget;

public final class LayoutIds {
    /**
     * Fields with literal initializers are compile-time constants, so javac copies their values
     * into every class that reads them, and a changed value reaches those classes only when they
     * are recompiled.
     */
    public static final int select_dialog_item_material = 2130903200;
    public static final int select_dialog_multichoice_material = 2130903201;
    public static final int select_dialog_singlechoice_material = 2130903202;

    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_alert_dialog_title_material = 2130903051;
    public static final int abc_dialog_title_material = 2130903052;
    public static final int abc_expanded_menu_layout = 2130903053;
    public static final int abc_list_menu_item_checkbox = 2130903054;
    public static final int abc_list_menu_item_icon = 2130903055;
    public static final int abc_list_menu_item_layout = 2130903056;
    public static final int abc_list_menu_item_radio = 2130903057;
    public static final int abc_popup_menu_header_item_layout = 2130903058;
    public static final int abc_popup_menu_item_layout = 2130903059;
    public static final int abc_screen_content_include = 2130903060;
    public static final int abc_screen_simple = 2130903061;
    public static final int abc_screen_simple_overlay_action_mode = 2130903062;
    public static final int abc_screen_toolbar = 2130903063;
    public static final int abc_search_dropdown_item_icons_2line = 2130903064;
    public static final int abc_search_view = 2130903065;
    public static final int abc_select_dialog_material = 2130903066;
    public static final int support_simple_spinner_dropdown_item = 2130903207;

    public static final int design_bottom_navigation_item = 2130903088;
    public static final int design_bottom_sheet_dialog = 2130903089;
    public static final int design_layout_snackbar = 2130903090;
    public static final int design_layout_snackbar_include = 2130903091;
    public static final int design_layout_tab_icon = 2130903092;
    public static final int design_layout_tab_text = 2130903093;
    public static final int design_menu_item_action_area = 2130903094;
    public static final int design_navigation_item = 2130903095;
    public static final int design_navigation_item_header = 2130903096;
    public static final int design_navigation_item_separator = 2130903097;
    public static final int design_navigation_item_subheader = 2130903098;
    public static final int design_navigation_menu = 2130903099;
    public static final int design_navigation_menu_item = 2130903100;
    public static final int design_text_input_password_icon = 2130903101;

    public static final int notification_action = 2130903185;
    public static final int notification_action_tombstone = 2130903186;
    public static final int notification_media_action = 2130903187;
    public static final int notification_media_cancel_action = 2130903188;
    public static final int notification_template_big_media = 2130903189;
    public static final int notification_template_big_media_custom = 2130903190;
    public static final int notification_template_big_media_narrow = 2130903191;
    public static final int notification_template_big_media_narrow_custom = 2130903192;
    public static final int notification_template_custom_big = 2130903193;
    public static final int notification_template_icon_group = 2130903194;
    public static final int notification_template_lines_media = 2130903195;
    public static final int notification_template_media = 2130903196;
    public static final int notification_template_media_custom = 2130903197;
    public static final int notification_template_part_chronometer = 2130903198;
    public static final int notification_template_part_time = 2130903199;

    /**
     * Declared without an initializer and assigned in the static block, so it is not a constant
     * expression: readers fetch it from this class at runtime, and it cannot serve as a switch
     * case label.
     */
    public static final int view_contacts_empty;

    static {
        // Runs once when LayoutIds is initialized, before any read of view_contacts_empty; as a
        // blank final, it must be assigned exactly once here.
        view_contacts_empty = 2130903208;
    }
}
