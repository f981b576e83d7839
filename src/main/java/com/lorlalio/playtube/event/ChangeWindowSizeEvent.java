package com.lorlalio.playtube.event;

/**
 * Posted when the floating window size setting changes, or the window should fall back to it; the
 * player services collapse to that size.
 */
public class ChangeWindowSizeEvent {
}
