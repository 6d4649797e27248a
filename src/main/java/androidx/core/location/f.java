package androidx.core.location;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.NodeBean;

import java.util.function.Consumer;

import app.decorator.picker.ListLoader;

/**
 * Turns each filtered server node of the icon decorator section (ListLoader, kind 1) into an
 * IconDecOption and appends it to the section's allOptions, as IconBackOptionMapper does for the
 * icon back section.
 */
public final class f implements Consumer {
    public final Object owner;
    public final int kind;

    public f(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object nodeInput) {
        NodeBean nodeBean = (NodeBean) nodeInput;
        IconMarkBean iconMarkBean = (IconMarkBean) nodeBean.getResources();
        iconMarkBean.previewUrl = nodeBean.getPreview();
        ((ListLoader) owner).allOptions.add(new IconDecOption(nodeBean.getName(), iconMarkBean));
    }
}
