/*
 * Holds two String values, cn and week, through plain getters and setters with no checks or
 * defaults.
 */
package com.teldelio.gtds.bean.newbean;

public class AddTime {
private String cn;
private String week;

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
