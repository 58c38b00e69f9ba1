// Stand-in for the othershe CalendarView DateBean (JitPack only): one day of the calendar.
package com.othershe.calendarview.bean;

public class DateBean {
    private int[] solar;
    private int type;

    public DateBean() {
    }

    public DateBean(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    /** {year, month (1-12), day}. */
    public int[] getSolar() {
        return solar;
    }

    public void setSolar(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    /** 0 last month, 1 this month, 2 next month. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int compareTo(DateBean other) {
        for (int i = 0; i < 3; i++) {
            if (solar[i] != other.solar[i]) {
                return solar[i] < other.solar[i] ? -1 : 1;
            }
        }
        return 0;
    }
}
