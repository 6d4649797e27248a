/*
 * Holds the ProviderContract used for parsing options, a static instance slot, and one
 * process-wide single-thread executor on which submitted tasks run one at a time.
 */
package iconmask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import decor.DecoratorSaveListener;

public final class IconMaskRepository implements DecoratorSaveListener {

    public final static ExecutorService executor = Executors.newSingleThreadExecutor();

    public final ProviderContract optionParser;
    public static IconMaskRepository instance;

    public IconMaskRepository(ProviderContract optionParser) {
        this.optionParser = optionParser;
    }
}
