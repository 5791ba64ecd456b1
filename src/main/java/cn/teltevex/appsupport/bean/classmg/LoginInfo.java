package cn.teltevex.appsupport.bean.classmg;

/**
 * 描述：班级管理模块的登录信息
 */
public class LoginInfo {
}
