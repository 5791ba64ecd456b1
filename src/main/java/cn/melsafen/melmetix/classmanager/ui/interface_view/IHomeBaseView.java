package cn.melsafen.melmetix.classmanager.ui.interface_view;

/**
 * 描述:班级管理 主页用到的VIew接口
 */

public interface IHomeBaseView {

}
