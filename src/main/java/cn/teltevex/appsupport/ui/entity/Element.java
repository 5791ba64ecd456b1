/*
 * Serializable value for a directory tree node: business id, display text and zero-based level,
 * set once in the constructor and only read afterwards.
 */
package cn.teltevex.appsupport.ui.entity;

import java.io.Serializable;

/**
 * 描述：树形目录（章节）中的一个节点
 */
public class Element implements Serializable {

    /** 业务ID，如章、节、课时的ID */
    private String businessId;
    /** 显示文字 */
    private String contentText;
    /** 层级，从0开始 */
    private int level;

    public Element(String businessId, String contentText, int level) {
        this.businessId = businessId;
        this.contentText = contentText;
        this.level = level;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getContentText() {
        return contentText;
    }

    public int getLevel() {
        return level;
    }
}
