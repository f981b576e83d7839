/*
 * Stand-in for the NewPipe extractor's MediaFormat: the stream container formats the app names.
 */
package org.schabi.newpipe.extractor;

public enum MediaFormat {
    MPEG_4, MP3, WEBMA, M4A
}
