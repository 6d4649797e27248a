/*
 * Turns each loaded node into an IconBackOption and appends it to the presenter's allOptions. The
 * presenter's onChanged clears that list and then runs this consumer over a filtered stream of
 * nodes.
 */
package app.iconback;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.lib.request.NodeBean;

import java.util.function.Consumer;

public final class IconBackOptionMapper implements Consumer {

    public final IconBackSectionPresenter presenter;

    public IconBackOptionMapper(IconBackSectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object nodeInput) {
        NodeBean nodeBean = (NodeBean) nodeInput;
        IconMarkBean iconMarkBean = (IconMarkBean) nodeBean.getResources();
        // The preview URL is written into the node's own bean, so the option built below carries
        // it to the pager's image loading.
        iconMarkBean.previewUrl = nodeBean.getPreview();
        String nodeName = nodeBean.getName();

        IconBackOption option = new IconBackOption(nodeName, iconMarkBean);
        IconBackSectionPresenter presenter = this.presenter;
        presenter.allOptions.add(option);
    }
}
