package com.example.qytx_lib;

public final class R {

    public static final class color {
        public static final int oasis_background = 2131034120;
        public static final int oasisfont_black = 2131034121;
        public static final int oasisfont_orange = 2131034122;
        public static final int oasisfont_somber = 2131034123;
        public static final int oasisfont_white = 2131034124;
        public static final int oasisfontgrey_black = 2131034125;
        public static final int oasisgrey_black = 2131034126;
        public static final int oasisother = 2131034127;
        public static final int oasistransparent_background = 2131034128;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837508;
        public static final int oasis_alipay = 2130837510;
        public static final int oasis_back = 2130837511;
        public static final int oasis_bar = 2130837512;
        public static final int oasis_credit = 2130837513;
        public static final int oasis_deposit = 2130837514;
        public static final int oasis_exit = 2130837515;
        public static final int oasis_eye = 2130837516;
        public static final int oasis_eye_on = 2130837517;
        public static final int oasis_float = 2130837518;
        public static final int oasis_float_left = 2130837519;
        public static final int oasis_halftuoyuan = 2130837520;
        public static final int oasis_halftuoyuanround = 2130837521;
        public static final int oasis_list = 2130837522;
        public static final int oasis_login_up = 2130837523;
        public static final int oasis_logincode = 2130837524;
        public static final int oasis_loginname = 2130837525;
        public static final int oasis_platform = 2130837526;
        public static final int oasis_reisterphone = 2130837527;
        public static final int oasis_reisterwrite = 2130837528;
        public static final int oasis_textb = 2130837529;
        public static final int oasis_textoneb = 2130837530;
        public static final int oasis_usertxte = 2130837531;
        public static final int oasis_wechat = 2130837532;
        public static final int oasisblues_btn_style = 2130837533;
        public static final int oasischeckbox_style = 2130837534;
        public static final int oasisdialog = 2130837535;
        public static final int oasiseditlogin = 2130837536;
        public static final int oasisfloat_bg = 2130837537;
        public static final int oasisloginb = 2130837538;
        public static final int oasisorange_btn_style = 2130837539;
        public static final int oasisrecharge_result_style = 2130837540;
        public static final int oasiswhite_bg_buttom_more_count = 2130837541;
    }

    public static final class id {
        public static final int TextView = 2131230751;
        public static final int button_updata = 2131230792;
        public static final int dialog_cancel = 2131230749;
        public static final int dialog_exit = 2131230748;
        public static final int exitbt = 2131230724;
        public static final int float_view = 2131230743;
        public static final int float_view_icon_imageView = 2131230744;
        public static final int info = 2131230722;
        public static final int initbt = 2131230720;
        public static final int linear = 2131230747;
        public static final int linearl = 2131230750;
        public static final int ll_menu = 2131230739;
        public static final int loginbt = 2131230721;
        public static final int next_button_updata = 2131230791;
        public static final int oasis_backiv = 2131230759;
        public static final int oasis_cardgrid = 2131230763;
        public static final int oasis_changeback = 2131230731;
        public static final int oasis_changecodebt = 2131230737;
        public static final int oasis_changepassword = 2131230738;
        public static final int oasis_codebt = 2131230769;
        public static final int oasis_directly = 2131230757;
        public static final int oasis_edit_changecord = 2131230736;
        public static final int oasis_edit_changeiphone = 2131230734;
        public static final int oasis_edit_cord = 2131230768;
        public static final int oasis_edit_iphone = 2131230767;
        public static final int oasis_edit_password = 2131230780;
        public static final int oasis_edit_password2 = 2131230771;
        public static final int oasis_edit_pwd = 2131230754;
        public static final int oasis_edit_user = 2131230752;
        public static final int oasis_forgetpassword = 2131230755;
        public static final int oasis_iphoentv = 2131230765;
        public static final int oasis_iphoneback = 2131230766;
        public static final int oasis_iphoneregister = 2131230784;
        public static final int oasis_login = 2131230756;
        public static final int oasis_moneytv = 2131230761;
        public static final int oasis_phoneregister = 2131230772;
        public static final int oasis_phoneregisterl = 2131230730;
        public static final int oasis_pingtaitv = 2131230762;
        public static final int oasis_qqtv = 2131230764;
        public static final int oasis_register = 2131230758;
        public static final int oasis_result = 2131230786;
        public static final int oasis_tip = 2131230773;
        public static final int oasis_tip1 = 2131230783;
        public static final int oasis_userback = 2131230776;
        public static final int oasis_usernametv = 2131230760;
        public static final int oasis_userregisterbt = 2131230782;
        public static final int oasis_userregisterl = 2131230775;
        public static final int oasis_userregistertv = 2131230774;
        public static final int oasis_webview = 2131230793;
        public static final int oasispayimage = 2131230745;
        public static final int oasispayname = 2131230746;
        public static final int oasisresultbutton = 2131230787;
        public static final int paybt = 2131230723;
        public static final int pop = 2131230732;
        public static final int pop1 = 2131230777;
        public static final int poplist = 2131230785;
        public static final int pwd_icon = 2131230735;
        public static final int pwd_icon1 = 2131230779;
        public static final int pwd_icon2 = 2131230770;
        public static final int register_checkbox = 2131230781;
        public static final int result_updata = 2131230790;
        public static final int tv_account = 2131230740;
        public static final int tv_kefu = 2131230741;
        public static final int tv_libao = 2131230742;
        public static final int user_icon = 2131230733;
        public static final int user_icon1 = 2131230778;
        public static final int userlist = 2131230753;
        public static final int web_backbtn = 2131230788;
        public static final int webview = 2131230789;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int oasis_changepassword = 2130903045;
        public static final int oasis_float_view = 2130903046;
        public static final int oasis_payitem = 2130903047;
        public static final int oasisexit_dialog = 2130903048;
        public static final int oasisitem_count_list = 2130903049;
        public static final int oasislogin_main = 2130903050;
        public static final int oasispay = 2130903051;
        public static final int oasisphoneregister = 2130903052;
        public static final int oasispopwindow = 2130903053;
        public static final int oasisrecharge_result = 2130903054;
        public static final int oasisrecharge_web_land = 2130903055;
        public static final int oasisupdate_dialog = 2130903056;
        public static final int oasisuserinfo = 2130903057;
    }

    public static final class string {
        public static final int action_settings = 2131165184;
        public static final int app_name = 2131165185;
        public static final int hello_world = 2131165186;
    }

    public static final class style {
        public static final int AppBaseTheme = 2130968576;
        public static final int AppTheme = 2130968577;
        public static final int oasis_MyDialog = 2130968580;
        public static final int oasis_Transparent = 2130968581;
        public static final int oasis_popwindow_anim_style = 2130968582;
    }
}
