/*
 * Plain holder for one guide page: drawable ID, title, body text.
 */
package com.calvolio.andr.popon.accselect;

public class GuideNewIntroduceInfo {
    public int resourceId;
    public String title;
    public String introduce;
}
