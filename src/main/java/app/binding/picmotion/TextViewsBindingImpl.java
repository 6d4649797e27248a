/*
 * Supplies the data-binding callbacks for the configuration-sheet binding, which binds no
 * expressions. The pendingBits word, guarded by the instance lock, is raised by invalidateAll,
 * read by hasPendingBindings and cleared by executeBindings. A static table maps the sheet's seven
 * view ids to small integers.
 */
package app.binding.picmotion;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.veldedor.launcher.R;

public final class TextViewsBindingImpl extends TextViewsBinding
{
    public long pendingBits;
    /**
     * Includes cfg_title, which has no matching field in the binding, next to the six rows.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static
    {
        TextViewsBindingImpl.viewIds.put(R.id.cfg_title, 1);
        TextViewsBindingImpl.viewIds.put(R.id.cfg_gif, 2);
        TextViewsBindingImpl.viewIds.put(R.id.cfg_cancel, 3);
        TextViewsBindingImpl.viewIds.put(R.id.cfg_images, 4);
        TextViewsBindingImpl.viewIds.put(R.id.cfg_video, 5);
        TextViewsBindingImpl.viewIds.put(R.id.cfg_video_clip, 6);
        TextViewsBindingImpl.viewIds.put(R.id.cfg_folder, 7);
    }

    public TextViewsBindingImpl(Object bindingComponent, View root, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix)
    {
        super(bindingComponent, root, textOne, textTwo, textThree, textFour, textFive, textSix);
    }

    /**
     * Only clears the flag, since there are no expressions to push into the views.
     */
    @Override
    public final void executeBindings()
    {
        synchronized(this)
        {
            this.pendingBits = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingBits != 0L;
        }
    }

    /**
     * Raises the flag under the lock before requesting the rebind, so the pending state is already
     * visible when the rebind runs.
     */
    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            this.pendingBits = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int n2)
    {
        return false;
    }

    /**
     * Returns true for every variable id without storing the value.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }
}
