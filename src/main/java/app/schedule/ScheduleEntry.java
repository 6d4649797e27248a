package app.schedule;

import app.image.ImageConfig;

/** One span of a schedule, from start to end in milliseconds, and the image settings used during it. */
public final class ScheduleEntry {
    public long start;
    public long end;
    public ImageConfig config;
}
