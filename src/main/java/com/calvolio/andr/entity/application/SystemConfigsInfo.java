/*
 * Carries system settings as String fields, each holding a default until another value is
 * assigned. Readers must parse values such as "30" or "-1" themselves. Only html_gcp_url and
 * html_trains_share_url start out null; every other field has a non-null default, mostly an empty
 * string.
 */
package com.calvolio.andr.entity.application;

/**
 * 系统设置
 */
public class SystemConfigsInfo {
    /**
     * An empty default cannot be parsed as a number, so Integer.parseInt on such a field throws
     * NumberFormatException unless the caller checks for empty first.
     */
    public String android_auto_check_for_update = "";
    public String android_latest_version = "";
    public String android_need_third_login = "1";
    public String chatpal_volunteer_duration = "-1";
    public String client_enable_data_collection = "";
    public String customer_can_withdraw = "";
    public String demander_kit_limit = "";
    public String enable_ping = "";
    public String enable_volunteer = "-1";
    public String min_compatible_version_android = "1";
    public String publisher_max_consider_time = "30";
    public String register_code_required = "";
    public String register_gift_amount = "";
    public String servant_kit_limit = "10";
    public String service_demand_valid_time = "65";
    public String service_exception_time_out = "30";
    public String service_heartbeet_frequency = "3";
    public String service_max_time_out = "5";
    public String service_miss_heartbeet_as_exception = "6";
    public String service_price_ver = "";
    public String tutor_billing_default_hourly = "10";
    public String tutor_billing_least_hourly = "6";
    public String tutor_billing_search = "";
    public String tutor_servant_max_hourly = "60";

    //html
    public String html_organization_url = "";
    public String html_dynamic_share_url = "";
    public String service_auto_free_over_time = "180";
    public String system_time = "";
    public String theme_halloween = "";
    public String html_topic_url = "";
    public String theme_christmas = "-1";
    public String theme_springfestival = "-1";
    public String html_oac_join_completed_url = "";
    public String html_oac_processing_url = "";
    public String html_oac_certificate_url = "";
    public String html_video_share_url = "";
    public String html_video_dubbing_share_url = "";
    public String video_create_min_duration = "10";
    public String video_create_max_duration = "60";
    public String html_redpacket_get_url = "";
    public String html_redpacket_share_url = "";
    public String popcoin_introduction_url = "https://resources.example/coin/index.html";
    public String html_clan_share_url = "";
    /**
     * This field and the one after have no initializer, so unlike the rest they are null until
     * assigned, and readers must check for null rather than for an empty string.
     */
    public String html_gcp_url;
    public String html_trains_share_url;
}
