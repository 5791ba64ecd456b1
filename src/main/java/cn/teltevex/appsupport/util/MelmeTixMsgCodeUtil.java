/*
 * Maps server message codes to fixed prompt texts held in a static table that is filled once at
 * class load.
 */
package cn.teltevex.appsupport.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：服务端返回的 msgCode 转为提示文字；空码或未知码为通用失败提示
 */
public class MelmeTixMsgCodeUtil {

    private static final String DEFAULT_MSG = "请求失败，请稍后重试";

    /**
     * Keyed by the exact code string, so lookup is case-sensitive.
     */
    private static final Map<String, String> MSG = new HashMap<>();

    static {
        MSG.put("login_0001", "密码错误");
        MSG.put("login_0002", "账号不存在");
        MSG.put("login_0003", "账号已被禁用");
        MSG.put("user_0001", "该手机号已注册");
        MSG.put("user_0002", "该手机号未注册");
        MSG.put("user_0003", "用户类型不能为空");
        MSG.put("yzm_0001", "验证码错误");
        MSG.put("yzm_0002", "该手机号未发送验证码");
        MSG.put("yzm_0003", "验证码已过期");
        MSG.put("yzm_0005", "验证码发送过于频繁，请稍后再试");
        MSG.put("zy_0005", "作业已发布，不能再修改");
        MSG.put("bjgl_0008", "分组中还有学生，不能删除");
        MSG.put("bjgl_0009", "班级中还有学生，不能删除");
        MSG.put("rz_0001", "您已通过认证");
        MSG.put("rz_0002", "姓名不能为空");
        MSG.put("rz_0003", "已申请管理员认证，请耐心等待");
        MSG.put("rz_0004", "所选教师不能为您认证");
        MSG.put("rz_0005", "该认证请求不存在或已处理");
        MSG.put("rz_0006", "请添加帮您认证的教师");
    }

    public static String getMsgDetail(Context context, String msgCode) {
        // A null code skips the lookup, and both null and unknown codes, such as "login_0004",
        // fall back to DEFAULT_MSG.
        String msg = msgCode == null ? null : MSG.get(msgCode);
        return msg == null ? DEFAULT_MSG : msg;
    }
}
