/*
 * Wraps the six text rows of the add-layer configuration sheet in one object. The static inflate
 * method builds the layout, looks up each row by id and passes the results to
 * TextViewsBindingImpl, which carries the data-binding bookkeeping. Callers then use the public
 * final fields directly.
 */
package app.binding.picmotion;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextViewsBinding extends ViewDataBinding
{
    public static final int NO_VIEW_ID = 0;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;

    /**
     * Rows are stored in the order given; the inflate method below decides which row lands in
     * which field.
     */
    public TextViewsBinding(Object bindingComponent, View root, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix)
    {
        super(bindingComponent, root, 0);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    /** Inflates the add-layer sheet (EditConfigSheet); textOne is its cancel row. */
    public static TextViewsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach)
    {
        // When parent is given and attach is true, inflate returns parent itself, so the ids below
        // are searched from parent; otherwise they are searched from the sheet's own root.
        View root = inflater.inflate(com.veldedor.launcher.R.layout.edit_config_sheet, parent, attach);
        // The argument order fixes the fields: images, gif, folder, video and video clip become
        // textTwo to textSix, and findViewById yields null for any id the layout lacks.
        return new TextViewsBindingImpl(null, root, root.findViewById(com.veldedor.launcher.R.id.cfg_cancel),
                root.findViewById(com.veldedor.launcher.R.id.cfg_images), root.findViewById(com.veldedor.launcher.R.id.cfg_gif),
                root.findViewById(com.veldedor.launcher.R.id.cfg_folder), root.findViewById(com.veldedor.launcher.R.id.cfg_video),
                root.findViewById(com.veldedor.launcher.R.id.cfg_video_clip));
    }
}
