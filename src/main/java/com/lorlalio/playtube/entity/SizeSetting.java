package com.lorlalio.playtube.entity;

/**
 * A choice of floating window size: its label and the window width as a fraction of the shorter
 * screen side.
 */
public class SizeSetting {
    private String label;
    private float size;

    public SizeSetting(String label, float size) {
        this.label = label;
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getSize() {
        return size;
    }

    /**
     * The size dialog lists the settings by this text.
     */
    @Override
    public String toString() {
        return label;
    }
}
