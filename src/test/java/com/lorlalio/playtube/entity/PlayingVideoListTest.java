/*
 * Pins down PlayingVideoList's stepping past either end and its local-file check, using plain
 * VideoItems under Robolectric.
 */
package com.lorlalio.playtube.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ends of a playing list, where the players stop, and the local file that picks the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayingVideoListTest {

    @Test
    public void stopsAtEitherEndWithoutMoving() {
        VideoItem first = new VideoItem();
        VideoItem last = new VideoItem();
        PlayingVideoList list = new PlayingVideoList(Arrays.asList(first, last), 0);

        // previous at position 0 returns null and does not move, so the current item is still
        // first.
        assertNull(list.previous());
        assertSame(first, list.getCurrentItem());
        assertSame(last, list.next());
        // next past the last item returns null and stays put: the position remains 1, so a single
        // previous returns first.
        assertNull(list.next());
        assertEquals(1, list.getPosition());
        assertSame(first, list.previous());
    }

    @Test
    public void onlyLocalFileHasCurrentUrl() {
        VideoItem online = new VideoItem();
        online.setId("vid00000001");
        online.setThumbnailURL("https://i.ytimg.com/vi/vid00000001/mqdefault.jpg");
        // Its values follow the MediaStore column order, so the fourth is the file path; only this
        // item makes hasCurrentUrl true, while the online item with a thumbnail URL does not.
        VideoItem local = new VideoItem("7", "640x360", "Clip", "/sdcard/Movies/clip.mp4", "clip.mp4", "0:10");
        PlayingVideoList list = new PlayingVideoList(Arrays.asList(online, local), 0);

        assertFalse(list.hasCurrentUrl());
        list.next();
        assertTrue(list.hasCurrentUrl());
    }
}
