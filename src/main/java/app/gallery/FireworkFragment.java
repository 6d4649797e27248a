/*
 * Hosts a FireworkScene inside a libGDX fragment. The scene's upload folder is the .data/firework
 * subfolder of the app's external files directory. Every InputProcessor handler returns false, so
 * no key, touch or scroll event is consumed. startActivity is overridden with an empty body, so
 * any intent passed to it is dropped.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

public class FireworkFragment extends AndroidFragmentApplication implements InputProcessor {
    public FireworkScene scene;

    @SuppressLint("ValidFragment")
    public FireworkFragment() {
    }

    @Override
    public final boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    @Override
    public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    // libGDX 1.12's InputProcessor also asks for these two; like the other input events they are not handled.
    @Override
    public final boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String savePath;
        // The concatenation never yields an empty string, so the scene always takes its
        // upload-folder branches rather than the bundled particle and background assets.
        savePath = getContext().getExternalFilesDir(null) + "/.data/firework";
        this.scene = new FireworkScene(getContext(), savePath);
        initializeForView(this.scene);
        // With this set, and the context being an Activity, the scene ignores background changes
        // that arrive from the preference listener.
        this.scene.fragment = this;
        View view = initializeForView(this.scene);
        return view;
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void startActivity(Intent intent) {
    }

}
