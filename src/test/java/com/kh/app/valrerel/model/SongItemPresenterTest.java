/*
 * Adds three songs to a SongItemPresenter: two share the id 3000000000, which is beyond int range,
 * and one has the text id sc-7. Re-adding 3000000000 must replace row 0 in place, while the sc-7
 * row stays second.
 */
package com.kh.app.valrerel.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A list of songs keeps one row per song id, whatever form the id takes. */
@RunWith(RobolectricTestRunner.class)
public class SongItemPresenterTest {

    @Test
    public void idsThatAreNotPlainIntsStillReplaceTheirOwnRowOnly() throws Exception {
        SongItemPresenter list = new SongItemPresenter();
        list.addOrReplace(song("3000000000", "Big"));
        list.addOrReplace(song("sc-7", "Text"));
        list.addOrReplace(song("3000000000", "Big again"));
        // Two rows remain, so the third add replaced a row instead of appending one.
        assertEquals(2, list.items.size());
        assertEquals("Big again", list.items.get(0).getTitle());
        assertEquals("Text", list.items.get(1).getTitle());
    }

    private static SongItem song(String id, String title) throws Exception {
        return new SongItem(new JSONObject().put("id", id).put("music_title", title));
    }
}
