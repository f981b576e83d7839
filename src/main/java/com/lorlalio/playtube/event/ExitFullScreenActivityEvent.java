package com.lorlalio.playtube.event;

/**
 * Posted by a player service leaving full screen; FullScreenPlayerActivity closes on it.
 */
public class ExitFullScreenActivityEvent {
}
