package cn.teltevex.appsupport.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.teltevex.appsupport.interfaces.ChapterDirectoryCallBack;
import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.melmetix.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ChapterDirectoryFragmentTest extends ServerTest {

    /** The tree of a grade and book comes from the server; opening chapter, section and lesson reports the path. */
    @Test
    public void lessonClickReportsItsPath() {
        // The callback fills this, and each call overwrites all four slots, so after the last
        // click it holds the path reported by that click.
        final Element[] path = new Element[4];
        ChapterDirectoryFragment fragment = ChapterDirectoryFragment.newInstance(3, "08", "01");
        fragment.setChapterDirectoryCallBack(new ChapterDirectoryCallBack() {
            @Override
            public void onClick(Element first, Element second, Element third, Element fourth) {
                path[0] = first;
                path[1] = second;
                path[2] = third;
                path[3] = fourth;
            }
        });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView listView = (ListView) fragment.getView();
        // The adapter stays empty until the server reply is handled on the main looper, which
        // waitUntil keeps running.
        waitUntil(() -> listView.getAdapter().getCount() > 0);

        // Order matters: 6110 is looked up only after 6100 has been clicked, and click fails at
        // once if a node is not in the adapter yet.
        click(listView, "6100");
        click(listView, "6110");
        click(listView, "6111");

        assertEquals("6100", path[0].getBusinessId());
        assertEquals("6110", path[1].getBusinessId());
        assertEquals("6111", path[2].getBusinessId());
        // The lesson is the third node of the path but reports level 2.
        assertEquals(2, path[2].getLevel());
        assertNull(path[3]);
        assertEquals(3, fragment.getSelect().size());
    }

    /**
     * Finds the first adapter row whose Element has this business id and clicks it with no view,
     * using the row index as both position and id. Fails the test if no row matches.
     */
    private static void click(ListView listView, String id) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (id.equals(((Element) listView.getAdapter().getItem(i)).getBusinessId())) {
                listView.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no node " + id);
    }
}
