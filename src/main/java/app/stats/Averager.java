package app.stats;

/**
 * Weighs a sample against the values it holds and gives their average (app.task.CallbackAdapter takes
 * this role over a list; nothing in the tree asks for it yet).
 */
public interface Averager {
    double computeAverage(Sample sample);
}
