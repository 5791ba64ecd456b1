/*
 * Callbacks for a nine-grid image view: tap with image path, long press, sub-view tap, each by
 * position.
 */
package cn.teltevex.melmetix.ui.weight.ninegridview;

import android.view.View;

public interface NineGridItemClickListener {
    void onItemClick(View view, String imagePath, int position);
    void onItemLongClick(View view, int position);
    void onItemSubViewClick(View view, int position);
}
