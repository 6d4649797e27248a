package com.tortadex.picmotion;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** The PicMotion screen's GL preview of the moving picture; its renderer is out of the build. */
public class TestGLSurfaceView extends GLSurfaceView {
    public TestGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
