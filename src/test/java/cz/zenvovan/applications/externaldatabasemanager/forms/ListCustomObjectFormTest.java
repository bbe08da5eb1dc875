/*
 * Tests how the list form counts its pages and how it hands back filter values, including text
 * that was sent as UTF-8 but read as ISO-8859-1.
 */
package cz.zenvovan.applications.externaldatabasemanager.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ListCustomObjectFormTest {

    /**
     * Builds a reset form with 10 items per page and returns the last page number for the given
     * item count.
     */
    private static int lastPage(int items) {
        ListCustomObjectForm form = new ListCustomObjectForm();
        form.reset(null, null);
        form.setItemsOnPage(10);
        form.setItems(items);
        return form.getLastPage();
    }

    @Test
    public void lastPageCountsOnlyFilledPages() {
        // The last page is the item count divided by 10, rounded up, and never below 1. For
        // example, 0 items give 1, 10 give 1, 20 give 2 and 25 give 3.
        assertEquals(1, lastPage(0));
        assertEquals(1, lastPage(10));
        assertEquals(2, lastPage(20));
        assertEquals(3, lastPage(25));
    }

    @Test
    public void filterValueSentAsUtf8ReadAsLatin1IsRecoded() throws Exception {
        ListCustomObjectForm form = new ListCustomObjectForm();
        form.reset(null, null);
        // The UTF-8 bytes of "Zlín" read as ISO-8859-1 produce the misread text, which must come
        // back as "Zlín".
        form.setFilterValue("ColProp__name", new String("Zlín".getBytes("UTF-8"), "ISO-8859-1"));
        form.setFilterValue("ColProp__note", "Zlín");
        // č is above 0xFF, so this text cannot be a misread byte sequence and must come back
        // unchanged. A null value stays null.
        form.setFilterValue("ColProp__kind", "Kč\u00e9");
        form.setFilterValue("ColProp__employees", null);
        assertEquals("Zlín", form.getFilterValue("ColProp__name"));
        assertEquals("Zlín", form.getFilterValue("ColProp__note"));
        assertEquals("Kč\u00e9", form.getFilterValue("ColProp__kind"));
        assertNull(form.getFilterValue("ColProp__employees"));
    }
}
