package app.stats;

/** One measured value that an Averager weighs against its own. */
public class Sample {
    public double value;
}
