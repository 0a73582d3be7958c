/*
 * Scrolls a StickyRecyclerView holding two sections of 100 px rows and checks the header
 * container. It shows a copy of the sticky row of the section at the top. As the next sticky row
 * reaches the top, the copy is moved up by the overlap. Once the next section takes the top, the
 * header shows that section with no shift.
 */
package se.dravotra.gui.lists;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.gui.lists.ListFixture.Row;

@RunWith(RobolectricTestRunner.class)
public class StickyHeaderDecorationTest {

    @Test
    public void theHeaderFollowsTheSectionAtTheTopAndIsPushedUpByTheNextSectionHeader() {
        ListFixture list = new ListFixture(StickyRecyclerView::new);
        list.adapter.addItems(ListFixture.rows(new Row("A", true), new Row("a1"), new Row("a2"), new Row("a3"), new Row("a4"), new Row("a5"),
                new Row("B", true), new Row("b1"), new Row("b2"), new Row("b3"), new Row("b4"), new Row("b5")));
        list.layout();
        // The container is set after the first layout; the following scroll fills it.
        FrameLayout header = new FrameLayout(list.activity);
        ((StickyRecyclerView) list.recyclerView).setStickyHeader(header);

        // Rows are 100 px and overlap by one line, so B's header now starts 50 px below the top.
        list.recyclerView.scrollBy(0, 544);
        assertEquals("A", text(header));
        // B's row starts 50 px below the top, inside the 100 px header, so the copy of A is moved
        // up by 100 - 50 = 50 px, within 1 px.
        assertEquals(-50f, header.getChildAt(0).getTranslationY(), 1f);

        list.recyclerView.scrollBy(0, 100);
        // Another 100 px puts B at the top: its copy replaces A and is not shifted.
        assertEquals("B", text(header));
        assertEquals(0f, header.getChildAt(0).getTranslationY(), 0f);
    }

    private static String text(FrameLayout header) {
        // Exactly one child: the header view is replaced, not stacked on the old one.
        assertEquals(1, header.getChildCount());
        return ((TextView) header.getChildAt(0)).getText().toString();
    }
}
