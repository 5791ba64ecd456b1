/*
 * Holds one row of chart data, with every value stored as a String. It is created either empty and
 * filled through setters, or in one step through the five-argument constructor.
 */
package cn.teltevex.melmetix.learninganalysis.ui.bean;

public class ScoreObj {
    /**每个区间*/
    private String per;
    /**人数*/
    private String rs;
    /**是否最大*/
    private String sfmax;
    /** Y轴最大值*/
    private String yAxisMax;
    /** 占总人数百分比*/
    private String bfb;

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getSfmax() {
        return sfmax;
    }

    public void setSfmax(String sfmax) {
        this.sfmax = sfmax;
    }

    public String getyAxisMax() {
        return yAxisMax;
    }

    public void setyAxisMax(String yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }


    public ScoreObj(){}
    /**
     * Assigns the arguments to the fields in declaration order. Swapping two String arguments at a
     * call site still compiles, so keep the order per, rs, sfmax, yAxisMax, bfb.
     */
    public ScoreObj(String per, String rs, String sfmax, String yAxisMax, String bfb) {
        this.per = per;
        this.rs = rs;
        this.sfmax = sfmax;
        this.yAxisMax = yAxisMax;
        this.bfb = bfb;
    }
}
