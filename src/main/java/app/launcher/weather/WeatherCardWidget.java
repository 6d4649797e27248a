/*
 * A weather widget that inflates a fixed layout with title, temperature, high/low range, location
 * and a condition icon. The constructor binds those views and fills them once from stored weather
 * data. `onUpdated` reloads that data and sets the texts. `onMeasure` sizes the container as a
 * square and shrinks each text until it fits a fixed share of the container height. It then trims
 * the content padding when the leftover height is too small.
 */
package app.launcher.weather;

import app.dispatch.ClickHandler;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WeatherUpdatable;
import com.weather.widget.WeatherInfo;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.widget.OSBasicWidget;

public final class WeatherCardWidget extends OSBasicWidget implements WeatherUpdatable {
    public final AppCompatTextView temperatureText;
    public final TextView locationText;
    public final TextView rangeText;
    public final TextView titleText;
    public final ViewGroup contentLayout;
    public final ImageView iconView;
    public final ImageView conditionIcon;

    public WeatherCardWidget(Context context) {
        super(context, null);
        // The layout is attached to the container before any `findViewById` below, since those
        // lookups depend on it.
        LayoutInflater.from(mLauncher).inflate(R.layout.widget_weather_1, mWidgetContainer, true);

        mWidgetContainer.startColor = -13727553;
        mWidgetContainer.endColor = -10245942;

        titleText = findViewById(R.id.title);
        iconView = findViewById(R.id.icon);
        temperatureText = findViewById(R.id.temperatureText);
        rangeText = findViewById(R.id.rangeText);
        locationText = findViewById(R.id.locationText);
        conditionIcon = findViewById(R.id.conditionIcon);
        contentLayout = findViewById(R.id.contentLayout);
        mWidgetContainer.setOnClickListener(new ClickHandler(this, 13));
        // Fills the views right away. The argument is ignored because `onUpdated` always reloads
        // from storage.
        onUpdated(null);
    }

    /**
     * Static access to the protected launcher reference, for callers outside the class hierarchy.
     */
    public static Launcher launcherOf(WeatherCardWidget widget) {
        return widget.mLauncher;
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.weather);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final ViewGroup.LayoutParams parentLp = mWidgetContainer.getLayoutParams();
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

        // Spans stored on the widget take precedence over spans from a `CellLayout` ancestor. The
        // guard also prevents dividing by zero.
        if (mCellHSpan > 0 && mCellVSpan > 0) {
            // Example: container 400x300, measured width 500, spans 2x2. The height side is
            // 300/2*2 = 300 and the width side is 500/2*2 - 100 = 400, so the side is 300.
            if ((parentLp.height / mCellVSpan * 2) < (View.MeasureSpec.getSize(widthMeasureSpec) / mCellHSpan * 2 - (View.MeasureSpec.getSize(widthMeasureSpec) - parentLp.width))) {
                spec = parentLp.height / mCellVSpan * 2;
            } else {
                spec = (View.MeasureSpec.getSize(widthMeasureSpec) / mCellHSpan * 2 - (View.MeasureSpec.getSize(widthMeasureSpec) - parentLp.width));
            }
        } else if (cellParams instanceof CellLayout.LayoutParams) {
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cellParams;
            spec = Math.min(parentLp.height / lp.cellVSpan * 2, parentLp.width / lp.cellHSpan * 2);
        }
        mWidgetContainer.measure(View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(spec, View.MeasureSpec.EXACTLY));

        // Each text shrinks until it fits its share of the container height.
        final TextView tv = titleText;
        // The int overload sets the size in sp. The loop below then steps it down 2 px at a time.
        tv.setTextSize(14);
        int measuredHeight;
        // Example: with a container height of 200 the limit is 0.12 * 200 = 24 px. A title
        // measuring 30 px shrinks in 2 px steps until its measured height is at most 24.
        while (true) {
            tv.measure(0, 0);
            measuredHeight = tv.getMeasuredHeight();
            if (!(parentLp.height * 0.12 < measuredHeight)) {
                break;
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (tv.getTextSize() - 2));
        }
        View view = iconView;
        ((View) view.getParent()).measure(0, View.MeasureSpec.makeMeasureSpec(titleText.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        view.measure(
                View.MeasureSpec.makeMeasureSpec(titleText.getMeasuredHeight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(titleText.getMeasuredHeight(), View.MeasureSpec.EXACTLY)
        );

        final AppCompatTextView t1 = temperatureText;
        // Starts at 43 sp. The limit is 28.8% of the container height, the largest share of any
        // text.
        t1.setTextSize(43);
        int measuredHeight1;
        while (true) {
            t1.measure(0, 0);
            measuredHeight1 = t1.getMeasuredHeight();
            if (!(parentLp.height * 0.288 < measuredHeight1)) {
                break;
            }
            t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (t1.getTextSize() - 2));
        }

        // This uses the icon's measured height from an earlier pass; it is not remeasured here.
        int iconHeight = conditionIcon.getMeasuredHeight();

        final TextView tv2 = rangeText;
        tv2.setTextSize(13);
        int measuredHeight2;
        while (true) {
            tv2.measure(0, 0);
            measuredHeight2 = tv2.getMeasuredHeight();
            // The range text may take up to 11.5% of the container height.
            if (!(parentLp.height * 0.115 < measuredHeight2)) {
                break;
            }
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (tv2.getTextSize() - 2));
        }

        final TextView locationText = this.locationText;
        // The location text copies the range text's final pixel size and is measured once, without
        // its own shrink loop.
        locationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv2.getTextSize());
        locationText.measure(0, 0);
        int measuredHeight3 = locationText.getMeasuredHeight();

        final ViewGroup contentLayout = this.contentLayout;
        int top = contentLayout.getPaddingTop();
        int bottom = contentLayout.getPaddingBottom();

        // Height left over once the texts and the icon are stacked in the square. Example: spec
        // 300 minus 24+80+40+30+30 leaves 96.
        int h = spec - measuredHeight - measuredHeight1 - iconHeight - measuredHeight2 - measuredHeight3;
        // Padding is only ever reduced, never grown. With 96 left and padding totalling 100, top
        // and bottom each become 48. A negative leftover gives negative padding.
        if (h < top + bottom) {
            contentLayout.setPadding(contentLayout.getPaddingLeft(), h / 2, contentLayout.getPaddingRight(), h / 2);
        }
    }

    @Override
    public final void onUpdated(final WeatherInfo info) {
        // The `info` argument is not used; the data always comes from storage via the weather
        // activity's loader and parser.
        final WeatherInfo wi = WidgetWeatherActivity.parseWeatherInfo(WidgetWeatherActivity.loadWeatherData(getContext()), null);
        if (wi != null) {
            titleText.setText(wi.condition);
            // A failed icon lookup falls back to the unknown-weather drawable, so the texts are
            // still set.
            try {
                conditionIcon.setImageResource(wi.getIconResId());
            } catch (Exception e) {
                conditionIcon.setImageResource(R.drawable.icon_weather_unknown);
            }
            temperatureText.setText(wi.temperature);
            rangeText.setText("H:" + wi.high + " L:" + wi.low);
            locationText.setText(wi.location);
        } else {
            titleText.setText(getResources().getString(R.string.app_name));
            temperatureText.setText("");
            rangeText.setText("");
            locationText.setText("");
        }
    }
}
