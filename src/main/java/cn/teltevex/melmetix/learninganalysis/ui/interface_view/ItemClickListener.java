package cn.teltevex.melmetix.learninganalysis.ui.interface_view;

/**
 * 描述：列表项点击回调，即 appsupport 的列表项点击回调
 */
public interface ItemClickListener extends cn.teltevex.appsupport.interfaces.ItemClickListener {
}
