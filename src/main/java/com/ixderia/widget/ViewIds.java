/*
 * Holds int view ids as named constants, listed in ASCII order of their names.
 * EmptyContactView.init passes imageview, textview_summary, textview_action and textview_not_found
 * to findViewById. Those four are blank finals set in the static block, and every other field has
 * a literal value.
 */
package com.ixderia.widget;

public final class ViewIds {
    /**
     * Fields with literal initializers are compile-time constants that javac inlines into each
     * class that reads them, so a changed value reaches those classes only when they are
     * recompiled; these fields can also serve as switch case labels.
     */
    public static final int action0 = 2131690001;
    public static final int action_bar = 2131689581;
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689580;
    public static final int action_bar_root = 2131689576;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689547;
    public static final int action_bar_title = 2131689546;
    public static final int action_container = 2131689998;
    public static final int action_context_bar = 2131689582;
    public static final int action_divider = 2131690005;
    public static final int action_image = 2131689999;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689578;
    public static final int action_mode_bar_stub = 2131689577;
    public static final int action_mode_close_button = 2131689548;
    public static final int action_text = 2131690000;
    public static final int actions = 2131690014;
    public static final int activity_chooser_view_content = 2131689549;
    public static final int add = 2131689510;
    public static final int alertTitle = 2131689569;
    public static final int all = 2131689534;
    public static final int always = 2131689535;
    public static final int auto = 2131689517;
    public static final int beginning = 2131689539;
    public static final int bottom = 2131689518;
    public static final int buttonPanel = 2131689556;
    public static final int cancel_action = 2131690002;
    public static final int center = 2131689519;
    public static final int center_horizontal = 2131689520;
    public static final int center_vertical = 2131689521;
    public static final int checkbox = 2131689572;
    public static final int chronometer = 2131690010;
    public static final int clip_horizontal = 2131689530;
    public static final int clip_vertical = 2131689531;
    public static final int collapseActionView = 2131689541;
    public static final int contentPanel = 2131689559;
    public static final int custom = 2131689566;
    public static final int customPanel = 2131689565;
    public static final int decor_content_parent = 2131689579;
    public static final int default_activity_button = 2131689552;
    public static final int design_bottom_sheet = 2131689667;
    public static final int design_menu_item_action_area = 2131689674;
    public static final int design_menu_item_action_area_stub = 2131689673;
    public static final int design_menu_item_text = 2131689672;
    public static final int design_navigation_view = 2131689671;
    public static final int disableHome = 2131689498;
    public static final int edit_query = 2131689583;
    public static final int end = 2131689522;
    public static final int end_padder = 2131690020;
    public static final int enterAlways = 2131689505;
    public static final int enterAlwaysCollapsed = 2131689506;
    public static final int exitUntilCollapsed = 2131689507;
    public static final int expand_activities_button = 2131689550;
    public static final int expanded_menu = 2131689571;
    public static final int fill = 2131689532;
    public static final int fill_horizontal = 2131689533;
    public static final int fill_vertical = 2131689523;
    public static final int fixed = 2131689544;
    public static final int home = 2131689477;
    public static final int homeAsUp = 2131689499;
    public static final int icon = 2131689554;
    public static final int icon_group = 2131690015;
    public static final int ifRoom = 2131689542;
    public static final int image = 2131689551;
    /**
     * Blank final assigned in the static block, so reads go through this class at runtime and are
     * not inlined. The value must equal the id that the view_contacts_empty layout gives its
     * image; otherwise findViewById returns null, and EmptyContactView.setImage throws.
     */
    public static final int imageview;
    public static final int info = 2131690011;
    public static final int item_touch_helper_previous_elevation = 2131689478;
    public static final int largeLabel = 2131689665;
    public static final int left = 2131689524;
    public static final int line1 = 2131690016;
    public static final int line3 = 2131690018;
    public static final int listMode = 2131689495;
    public static final int list_item = 2131689553;
    public static final int masked = 2131690035;
    public static final int media_actions = 2131690004;
    public static final int middle = 2131689540;
    public static final int mini = 2131689538;
    public static final int multiply = 2131689511;
    public static final int navigation_header_container = 2131689670;
    public static final int never = 2131689537;
    public static final int none = 2131689500;
    public static final int normal = 2131689496;
    public static final int notification_background = 2131690013;
    public static final int notification_main_column = 2131690007;
    public static final int notification_main_column_container = 2131690006;
    public static final int parallax = 2131689528;
    public static final int parentPanel = 2131689558;
    public static final int pin = 2131689529;
    public static final int progress_circular = 2131689481;
    public static final int progress_horizontal = 2131689482;
    public static final int radio = 2131689574;
    public static final int right = 2131689525;
    public static final int right_icon = 2131690012;
    public static final int right_side = 2131690008;
    public static final int screen = 2131689512;
    public static final int scroll = 2131689508;
    public static final int scrollIndicatorDown = 2131689564;
    public static final int scrollIndicatorUp = 2131689560;
    public static final int scrollView = 2131689561;
    public static final int scrollable = 2131689545;
    public static final int search_badge = 2131689585;
    public static final int search_bar = 2131689584;
    public static final int search_button = 2131689586;
    public static final int search_close_btn = 2131689591;
    public static final int search_edit_frame = 2131689587;
    public static final int search_go_btn = 2131689593;
    public static final int search_mag_icon = 2131689588;
    public static final int search_plate = 2131689589;
    public static final int search_src_text = 2131689590;
    public static final int search_voice_btn = 2131689594;
    public static final int select_dialog_listview = 2131689595;
    public static final int shortcut = 2131689573;
    public static final int showCustom = 2131689501;
    public static final int showHome = 2131689502;
    public static final int showTitle = 2131689503;
    public static final int smallLabel = 2131689664;
    public static final int snackbar_action = 2131689669;
    public static final int snackbar_text = 2131689668;
    public static final int snap = 2131689509;
    public static final int spacer = 2131689557;
    public static final int split_action_bar = 2131689483;
    public static final int src_atop = 2131689513;
    public static final int src_in = 2131689514;
    public static final int src_over = 2131689515;
    public static final int start = 2131689526;
    public static final int status_bar_latest_event_content = 2131690003;
    public static final int submenuarrow = 2131689575;
    public static final int submit_area = 2131689592;
    public static final int tabMode = 2131689497;
    public static final int text = 2131690019;
    public static final int text2 = 2131690017;
    public static final int textSpacerNoButtons = 2131689563;
    public static final int textSpacerNoTitle = 2131689562;
    public static final int text_input_password_toggle = 2131689675;
    public static final int textinput_counter = 2131689485;
    public static final int textinput_error = 2131689486;
    /**
     * Like imageview, these three are assigned in the static block and looked up in
     * EmptyContactView.init for the action, not-found and summary lines; a wrong value leaves the
     * matching field null.
     */
    public static final int textview_action;
    public static final int textview_not_found;
    public static final int textview_summary;
    public static final int time = 2131690009;
    public static final int title = 2131689555;
    public static final int titleDividerNoCustom = 2131689570;
    public static final int title_template = 2131689568;
    public static final int top = 2131689527;
    public static final int topPanel = 2131689567;
    public static final int touch_outside = 2131689666;
    public static final int transition_current_scene = 2131689487;
    public static final int transition_scene_layoutid_cache = 2131689488;
    public static final int up = 2131689489;
    public static final int useLogo = 2131689504;
    public static final int view_offset_helper = 2131689490;
    public static final int visible = 2131690034;
    public static final int withText = 2131689543;
    public static final int wrap_content = 2131689516;

    static {
        // Runs once when ViewIds is first initialized; Java requires each blank final above to be
        // assigned exactly once here, and the order of these assignments does not need to follow
        // the declaration order.
        imageview = 2131690021;
        textview_action = 2131690022;
        textview_not_found = 2131690024;
        textview_summary = 2131690023;
    }
}
