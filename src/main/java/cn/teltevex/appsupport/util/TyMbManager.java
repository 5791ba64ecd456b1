/*
 * Translates feedback type and status codes into display text, returning an empty string for null
 * or unknown codes.
 */
package cn.teltevex.appsupport.util;

/**
 * 描述：码表，代码转显示文字
 */
public class TyMbManager {

    /**
     * 意见反馈类型：01 系统建议，02 其他
     */
    public static String getTextYiJianFanKuiType(String fklx) {
        // Putting the constant first keeps a null code from throwing.
        if ("01".equals(fklx)) {
            return "系统建议";
        } else if ("02".equals(fklx)) {
            return "其他";
        }
        return "";
    }

    /**
     * 意见反馈状态：1 未处理，2 已处理
     */
    public static String getTextYiJianFanKuiZhuangTaiType(String zt) {
        if ("1".equals(zt)) {
            return "未处理";
        } else if ("2".equals(zt)) {
            return "已处理";
        }
        return "";
    }
}
