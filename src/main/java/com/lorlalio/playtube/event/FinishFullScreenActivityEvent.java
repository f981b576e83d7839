package com.lorlalio.playtube.event;

/**
 * Posted by FullScreenPlayerActivity as it closes, so the player services leave full screen.
 */
public class FinishFullScreenActivityEvent {
}
