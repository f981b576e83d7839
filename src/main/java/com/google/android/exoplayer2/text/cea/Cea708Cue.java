package com.google.android.exoplayer2.text.cea;

import android.text.Layout;

import com.google.android.exoplayer2.text.Cue;

/**
 * Instances sort by the priority passed to the constructor, highest first; equal priorities
 * compare as 0.
 */
final class Cea708Cue extends Cue implements Comparable {
    public final int o;

    @Override
    public int compareTo(Object obj) {
        // Any argument that is not a Cea708Cue throws ClassCastException.
        return a((Cea708Cue) obj);
    }

    public Cea708Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor, float position, int positionAnchor, float size, boolean windowColorSet, int windowColor, int priority) {
        super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size, windowColorSet, windowColor);
        this.o = priority;
    }

    public int a(Cea708Cue other) {
        if (other.o < this.o) {
            return -1;
        }
        if (other.o > this.o) {
            return 1;
        }
        return 0;
    }
}
