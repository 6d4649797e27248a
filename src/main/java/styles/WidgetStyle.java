package styles;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * A free-style widget template: how many apps it holds (min to max, in steps), whether it shows app
 * titles, and where each app sits. This one rings the apps around the widget's centre.
 */
public class WidgetStyle {
    /** The template number, as WidgetStyleFactory.create takes it. */
    public final int id;
    private final int minAppCount;
    private final int maxAppCount;
    private final int stepCount;
    private int appCount;
    private boolean showAppTitle;
    private ArrayList appInfos = new ArrayList();

    public WidgetStyle(int id, int minAppCount, int maxAppCount, int stepCount) {
        this.id = id;
        this.minAppCount = minAppCount;
        this.maxAppCount = maxAppCount;
        this.stepCount = stepCount;
        this.appCount = minAppCount;
    }

    public int getMinAppCount() {
        return minAppCount;
    }

    public int getMaxAppCount() {
        return maxAppCount;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public boolean isShowAppTitle() {
        return showAppTitle;
    }

    public void setShowAppTitle(boolean showAppTitle) {
        this.showAppTitle = showAppTitle;
    }

    public ArrayList getAppInfos() {
        return appInfos;
    }

    public void setAppInfos(ArrayList appInfos) {
        this.appInfos = appInfos;
    }

    /** Centre of app slot index in a width x height area. */
    public PointF getItemCenter(int index, int width, int height) {
        double angle = 2 * Math.PI * index / appCount - Math.PI / 2;
        float radius = Math.min(width, height) * 0.38f;
        return new PointF(width / 2f + (float) (radius * Math.cos(angle)),
                height / 2f + (float) (radius * Math.sin(angle)));
    }
}
