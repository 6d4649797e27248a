/*
 * A fragment whose getContext returns the context given to enterPreviewMode, and the hosting
 * activity until one is given.
 */
package com.veldedor.launcher.graphics;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

public final class FragmentWithPreview extends Fragment {
  
  private Context mPreviewContext;
  
  public final Context getContext() {
    Context context = mPreviewContext;
    return context == null ? getActivity() : context;
  }

  public final void enterPreviewMode(Context context) {
    mPreviewContext = context;
  }
  
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }
}
