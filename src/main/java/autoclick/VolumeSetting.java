package autoclick;

/** A setting's value (the volume, 0 to 100). */
public final class VolumeSetting {
    /**
     * A float, though the screen only moves it in whole steps of 10.
     */
    public float value;
}
