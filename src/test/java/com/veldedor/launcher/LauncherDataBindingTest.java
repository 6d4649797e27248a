package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldedor.launcher.databinding.ClockThemeListViewBinding;
import com.veldedor.launcher.databinding.ClockWidgetIos4x2Binding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's data-binding mapper (DataBinderMapperImpl) gives the clock screens and widgets their bindings. */
@RunWith(RobolectricTestRunner.class)
public class LauncherDataBindingTest {

    @Test
    public void clockLayoutsInflateWithTheirBindings() {
        Launcher launcher = HomeHost.start().get();
        LayoutInflater inflater = LayoutInflater.from(launcher);
        // as ClockSettingActivity and ClockIos4x2Widget inflate them
        ViewDataBinding list = DataBindingUtil.inflate(inflater, R.layout.clock_theme_list_view, null, false);
        assertTrue(list instanceof ClockThemeListViewBinding);
        FrameLayout container = new FrameLayout(launcher);
        ViewDataBinding clock = DataBindingUtil.inflate(inflater, 2131558581, container, true);
        assertTrue(clock instanceof ClockWidgetIos4x2Binding);
        assertEquals(container.getChildAt(0), clock.getRoot());
    }
}
