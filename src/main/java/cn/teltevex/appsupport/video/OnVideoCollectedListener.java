/*
 * The controller does not flip the state itself; it only reports the value held when the button
 * was clicked.
 */
package cn.teltevex.appsupport.video;

/**
 * 点击收藏按钮，参数为当前是否已收藏
 */
public interface OnVideoCollectedListener {
    void onCollected(boolean isCollected);
}
