/*
 * Gathers the inputs for creating an activity through plain getters and setters. These cover the
 * series, title, description, category and difficulty, date range, head-count limits, prices,
 * cover and posters, plus the id returned afterwards and links to a day plan or tribe. Several
 * numeric fields start at -1 instead of 0, so a freshly built object already carries those
 * sentinel values, while the student limits start at 0. The class is Serializable, so anything
 * assigned to its object fields must also be serializable for the whole object to be written.
 */
package com.calvolio.andr.entity.appself;

import java.io.Serializable;
import java.util.List;

/**
 * 创建活动信息实体类
 */

public class ActivitiesCreatInfo implements Serializable {

    private String activitiesSeriesId;
    private String activitiesSeriesName;
    private String title;           //活动名称
    private String desc;            //活动描述
    private Identify categoryInfo;  //活动分类
    private Identify difficultyInfo;//活动难度
    private String startDate;       //开始日期yyyy- MM - dd HH:mm:ss
    private String endDate;         //结束日期yyyy- MM - dd HH:mm:ss
    private int teaNumTotal = -1;      //最大老师人数，-1为无上限
    /**
     * Starts at 0, not at the -1 used by teaNumTotal, so code that tests for -1 will not find that
     * value here unless a caller sets it.
     */
    private int stuNumTotal;        //最大学生人数
    private double stuPopcoin = -1;    //学生学费,-1为无收费
    private double miniRmb = -1;       //小委托,-1为无人民币
    private boolean isMiniGroup;    //是否是小团体
    /**
     * setMiniGroup and setMiniGroupRmb are independent, so keeping miniGroupRmb at -1 while
     * isMiniGroup is false is left to the caller.
     */
    private double miniGroupRmb = -1;  //小团体单价,如果isminigroup为false，miniGrouprmb为-1
    /**
     * Starts at 0 and, like miniGroupRmb, no setter ties it to isMiniGroup.
     */
    private int miniStuNum;    //小团体限制数目
    private String cover;           //封面
    /**
     * setPosters stores the caller's list reference and getPosters returns that same reference, so
     * both sides share one list.
     */
    private List<String> posters;
    private boolean isRelationMiniPro;//是否有关联小委托资源

    private String id; //返回ID
    @Deprecated
    private String planId;        //跟随哪一个天计划创建
    private DayPlanContentInfo dayPlanContentInfo;
    private String tribeId;//跟随哪一个天计划创建部落
    private String coverResolution;

    public String getActivitiesSeriesId() {
        return activitiesSeriesId;
    }

    public void setActivitiesSeriesId(String activitiesSeriesId) {
        this.activitiesSeriesId = activitiesSeriesId;
    }

    public String getActivitiesSeriesName() {
        return activitiesSeriesName;
    }

    public void setActivitiesSeriesName(String activitiesSeriesName) {
        this.activitiesSeriesName = activitiesSeriesName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Identify getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(Identify categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public Identify getDifficultyInfo() {
        return difficultyInfo;
    }

    public void setDifficultyInfo(Identify difficultyInfo) {
        this.difficultyInfo = difficultyInfo;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getTeaNumTotal() {
        return teaNumTotal;
    }

    /**
     * Accepts any int; the field comment gives a meaning only to -1.
     */
    public void setTeaNumTotal(int teaNumTotal) {
        this.teaNumTotal = teaNumTotal;
    }

    public int getStuNumTotal() {
        return stuNumTotal;
    }

    public void setStuNumTotal(int stuNumTotal) {
        this.stuNumTotal = stuNumTotal;
    }

    public double getStuPopcoin() {
        return stuPopcoin;
    }

    /**
     * No range check: any double, including -1 or other negatives, is stored as given.
     */
    public void setStuPopcoin(double stuPopcoin) {
        this.stuPopcoin = stuPopcoin;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getPosters() {
        return posters;
    }

    public void setPosters(List<String> posters) {
        this.posters = posters;
    }

    /**
     * Under the JavaBeans naming rule, this getter and setRelationMiniPro together form a property
     * named relationMiniPro backed by the isRelationMiniPro field.
     */
    public boolean isRelationMiniPro() {
        return isRelationMiniPro;
    }

    public void setRelationMiniPro(boolean relationMiniPro) {
        isRelationMiniPro = relationMiniPro;
    }

    public double getMiniRmb() {
        return miniRmb;
    }

    public void setMiniRmb(double miniRmb) {
        this.miniRmb = miniRmb;
    }

    public boolean isMiniGroup() {
        return isMiniGroup;
    }

    /**
     * Same naming pattern: isMiniGroup and setMiniGroup form a property named miniGroup.
     */
    public void setMiniGroup(boolean miniGroup) {
        isMiniGroup = miniGroup;
    }

    public double getMiniGroupRmb() {
        return miniGroupRmb;
    }

    public void setMiniGroupRmb(double miniGroupRmb) {
        this.miniGroupRmb = miniGroupRmb;
    }

    public int getMiniStuNum() {
        return miniStuNum;
    }

    public void setMiniStuNum(int miniStuNum) {
        this.miniStuNum = miniStuNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public DayPlanContentInfo getDayPlanContentInfo() {
        return dayPlanContentInfo;
    }

    public void setDayPlanContentInfo(DayPlanContentInfo dayPlanContentInfo) {
        this.dayPlanContentInfo = dayPlanContentInfo;
    }

    public String getTribeId() {
        return tribeId;
    }

    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    public String getCoverResolution() {
        return coverResolution;
    }

    public void setCoverResolution(String coverResolution) {
        this.coverResolution = coverResolution;
    }
}
