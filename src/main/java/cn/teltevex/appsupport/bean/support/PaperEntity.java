/*
 * Public string fields with no accessors or logic; scores are held as text, so readers parse
 * numbers themselves.
 */
package cn.teltevex.appsupport.bean.support;

import java.io.Serializable;

/**
 * 描述：试题作答结果（题号格子）
 */
public class PaperEntity implements Serializable {
    public String id;
    public String pageID;
    public String number;
    public String studentScore;
    public String questionScore;
    /** 试题状态 */
    public String state;
    /** 对错情况 */
    public String isRight;
    /** "true"：学生未作答 */
    public String isAnswerEmpty;
}
