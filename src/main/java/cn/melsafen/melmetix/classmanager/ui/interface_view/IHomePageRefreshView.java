package cn.melsafen.melmetix.classmanager.ui.interface_view;

/**
 * 描述: 班级管理 页面刷新VIew接口
 */

public interface IHomePageRefreshView extends IHomeBaseView {

    /**
     * 刷新视图或数据
     */
    void refreshHomePage();
}
