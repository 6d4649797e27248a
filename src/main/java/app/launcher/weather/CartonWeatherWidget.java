/*
 * Hosts a weather card inside the launcher's widget container and sizes both as one square. The
 * constructor picks the card class from launcher-mode flags and adds it to the container. On each
 * measure pass, `onMeasure` works out one side length from the container's layout params and the
 * cell spans. It passes the icon size from the launcher state to the card types that have one. It
 * then measures both the container and the card with that same exact square size.
 */
package app.launcher.weather;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weather.widget.CardWeatherClockCalendar;
import com.weather.widget.CartonWeather2x2;
import com.weather.widget.CartonWeather2x2_2;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.IconCache$IconLoadRequest;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.Utilities;
import com.veldedor.widget.OSBasicWidget;
import com.veldedor.widget.weather.CardWeatherClockCalendar1;

public final class CartonWeatherWidget extends OSBasicWidget {
    /**
     * The card added to the container in the constructor; `onMeasure` measures it on every pass.
     */
    public final CartonWeather2x2 weatherView;

    public CartonWeatherWidget(Context context) {
        super(context, null);
        mWidgetContainer.startColor = 0;
        mWidgetContainer.endColor  = 0;
        // The OS14 flag takes precedence over the iOS flag; when neither is set, the 2x2 card is
        // used.
        if (Utilities.IS_OS14_LAUNCHER) {
            weatherView = new ThemedClockCalendarCard(context,context);
        } else if (Utilities.IS_IOS_LAUNCHER) {
            weatherView = new CartonWeather2x2_2(context, null);
        }else {
            weatherView = new CartonWeather2x2_2(context, null);
        }
        mWidgetContainer.addView(weatherView);
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final ViewGroup.LayoutParams parentLp = mWidgetContainer.getLayoutParams();
        // Fallback side length when no span information is available: the smaller of the
        // container's height and width.
        int spec = Math.min(parentLp.height, parentLp.width);
        ViewGroup.LayoutParams cellParams = getLayoutParams();
        View temp = this;
        // Look a few levels up for the layout params of the cell holding this widget.
        for (int i = 0; i < 6 && !(cellParams instanceof CellLayout.LayoutParams); i++) {
            ViewGroup parent = (ViewGroup) temp.getParent();
            if (parent == null) break;
            temp = parent;
            cellParams = temp.getLayoutParams();
        }

        // Spans stored on the widget itself win over spans from a `CellLayout` ancestor. Both must
        // be positive, which also avoids dividing by zero.
        if (mCellHSpan > 0 && mCellVSpan > 0) {
            // Example: container 400x300, measured width 500, spans 2x2. The height side is
            // 300/2*2 = 300 and the width side is 500/2*2 - (500-400) = 400. Since 300 < 400, the
            // side is 300. Integer division runs before the doubling, so odd sizes lose a pixel.
            if ((parentLp.height / mCellVSpan * 2) < (View.MeasureSpec.getSize(widthMeasureSpec) / mCellHSpan * 2 - (View.MeasureSpec.getSize(widthMeasureSpec) - parentLp.width))) {
                spec = parentLp.height / mCellVSpan * 2;
            } else {
                spec = (View.MeasureSpec.getSize(widthMeasureSpec) / mCellHSpan * 2 - (View.MeasureSpec.getSize(widthMeasureSpec) - parentLp.width));
            }
        } else if (cellParams instanceof CellLayout.LayoutParams) {
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cellParams;
            // Same height and width rule, using the cell's spans. The smaller of the two sides
            // wins.
            spec = Math.min(parentLp.height / lp.cellVSpan * 2, parentLp.width / lp.cellHSpan * 2);
        }

        final View weatherView = this.weatherView;
        IconCache$IconLoadRequest request = LauncherAppState.INSTANCE;
        // Only the two clock-calendar card types get the launcher's icon pixel size; the other
        // cards keep their own.
        if (weatherView instanceof CardWeatherClockCalendar) {
            ((CardWeatherClockCalendar) weatherView).iconSize = com.google.android.exoplayer2.mediacodec.a_2.s(request).iconSizePx;
        } else if (weatherView instanceof CardWeatherClockCalendar1) {
            ((CardWeatherClockCalendar1) weatherView).iconSize = com.google.android.exoplayer2.mediacodec.a_2.s(request).iconSizePx;
        }
        // The container and the card get identical EXACTLY specs, so the card always fills a
        // square of side `spec`.
        mWidgetContainer.measure(View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.EXACTLY));
        weatherView.measure(View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.EXACTLY));
    }
}
