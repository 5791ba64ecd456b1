package cn.teltevex.afframework.component.attachmentgv;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView 里的网格: 高度按全部行测量 (wrap_content 时自动测量), 自身不再纵向滚动,
 * 滑动交给外层的 ScrollView.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
