/*
 * Msg 0, posted as searchTask by TeachingHighlightTask, waits one second and hands itself to a
 * DelayedTask. Any other msg, unless the view is finished, shows the teaching5 string and
 * schedules follow-up text and fade tasks at 2.6 and 9.6 seconds.
 */
package app.teaching.guide;

import app.dispatch.DelayedTask;

import com.facebook.ads.f;
import com.ixlevia.widget.MultiTaskRunnable;
import com.veldedor.blurfilter.TeachingView;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

public final class TeachingViewTask implements Runnable {
	
	public final TeachingView view;
	public final int msg;
	
	public TeachingViewTask(TeachingView view, int msg){
		this.msg = msg;
		this.view = view;
	}

	@Override
	public void run() {
		switch (this.msg) {
		
		case 0: {
			if (Launcher.isShowTeachingView)
				view.postDelayed(new DelayedTask(this, 5), 1000);
			break;
		}
		
		default: {
			if (!view.finished)
				try {
					if (Launcher.isShowTeachingView) {
						view.showText(R.string.teaching5);
						view.postDelayed(view.textTask = new MultiTaskRunnable(view, 5), 2600);
					}
					if (Launcher.isShowTeachingView) {
						view.highlightTask = new TeachingHighlightTask(view, 1);
						view.postDelayed(view.fadeTask = new f(view, 4), 9600);
					}
				} catch (final Exception e) {
					// Any failure while scheduling resets the teaching view.
					view.reset();
				}
		} //END DEFAULT
		
		} //END BRACKET
		
	}

}
