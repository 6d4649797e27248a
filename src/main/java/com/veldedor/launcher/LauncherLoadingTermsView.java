package com.veldedor.launcher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.example.search.view.RippleView;

/**
 * The first-run welcome and terms page over the home screen. Accepting (the ripple button's
 * finish, Folder$1) marks the welcome as done, hides this page, shows the next one and tells the
 * terms listener's host. Declining (terms_decline) is Folder$2 mode 3: it closes the host screen.
 */
public class LauncherLoadingTermsView extends FrameLayout {
    /** Told of the terms on behalf of its host, the home screen. */
    public static final class TermsListener {
        public final Launcher host;

        public TermsListener(Launcher host) {
            this.host = host;
        }
    }

    private View nextView;
    private TermsListener termsListener;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((RippleView) findViewById(R.id.terms_accept)).onRippleCompleteListener = new Folder$1(this);
        findViewById(R.id.terms_decline).setOnClickListener(new Folder$2(this, 3));
    }

    /** The page shown once the terms are accepted, and who is told. */
    public void setNextView(View nextView, TermsListener termsListener) {
        this.nextView = nextView;
        this.termsListener = termsListener;
    }

    static Activity getHostActivity(LauncherLoadingTermsView view) {
        return (Activity) view.getContext();
    }

    static Context getHostContext(LauncherLoadingTermsView view) {
        return view.getContext();
    }

    static View getNextView(LauncherLoadingTermsView view) {
        return view.nextView;
    }

    static TermsListener getTermsListener(LauncherLoadingTermsView view) {
        return view.termsListener;
    }
}
