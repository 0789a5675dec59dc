/*
 * Holds one report listing: String summary fields for counts and flags, plus a list of
 * ReportInfoItem records, each reached through plain accessors. The constructor starts the list
 * empty, so a new instance returns an empty list from getData rather than null.
 */
package com.teldelio.gtds.bean.newbean;

import java.util.ArrayList;
import java.util.List;

public class ReportInfo {
    private String userInfo;

    private String hide;

    private String all_report;

    //完成
    private String finish_report;
    /**
     * nofinish_report and nofinish are separate Strings; setting one never changes the other, and
     * nothing here derives either from the item list.
     */
    private String nofinish_report;
    private String nofinish;
    //撤销
    private String cancel_report;

    /**
     * Only an explicit setData(null) can make this null after construction.
     */
    private List<ReportInfoItem> data ;




    /**
     * Assigns a new empty ArrayList and then hands that same reference to setData, so the result
     * is just one empty list that callers may fill through getData.
     */
    public ReportInfo(){
        data  =  new ArrayList<>();
        setData(data);
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getAll_report() {
        return all_report;
    }

    public void setAll_report(String all_report) {
        this.all_report = all_report;
    }

    public String getFinish_report() {
        return finish_report;
    }

    public void setFinish_report(String finish_report) {
        this.finish_report = finish_report;
    }

    public String getNofinish_report() {
        return nofinish_report;
    }

    public void setNofinish_report(String nofinish_report) {
        this.nofinish_report = nofinish_report;
    }

    public String getCancel_report() {
        return cancel_report;
    }

    public void setCancel_report(String cancel_report) {
        this.cancel_report = cancel_report;
    }

    public List<ReportInfoItem> getData() {
        return data;
    }

    public void setData(List<ReportInfoItem> data) {
        this.data = data;
    }

    public String getNofinish() {
        return nofinish;
    }

    public void setNofinish(String nofinish) {
        this.nofinish = nofinish;
    }
}
