/*
 * Tracking data for a tutor service session. It is like SensorsChatPalService but adds course,
 * org, plan and train ids and has used_chat_count where that class has used_topic_count. Each
 * numeric field reads 0 until set.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsTutorService {
    public String coupon_id;
    public String coupon_type;
    public double coupon_value;
    public String course_id;
    public String end_service_type;
    public int extend_duation;
    public int extend_time;
    public boolean is_exception;
    public String org_id;
    public String plan_id;
    public double popon_coin;
    public double real_coin;
    public int real_duration;
    public int send_ai_count;
    public int send_gift_count;
    public int send_trans_count;
    public int service_duration;
    public String service_lvl;
    public String target_id;
    public String teacher_id;
    public String train_id;
    public String type;
    public int used_ai_count;
    public int used_chat_count;
    public int used_gift_count;
    public int used_recall_count;
    public int used_trans_count;
}
