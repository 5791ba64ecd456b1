package cn.teltevex.appsupport.ui;

import cn.teltevex.aflibraries.components.AFFragment;

/**
 * 描述：appsupport 模块的 Fragment 基类
 */
public class AFBaseFragment extends AFFragment {
}
