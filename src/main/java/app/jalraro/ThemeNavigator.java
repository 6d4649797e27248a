package app.jalraro;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import com.tortadex.image3dmesh.Image3dMeshItem;

/**
 * Base of the certificate chain cleaners: turns the chain a peer sent into the chain that ends
 * at a trusted root.
 */
public abstract class ThemeNavigator {
    public abstract List parseCachedList(String hostname, List chain) throws SSLPeerUnverifiedException;

    /** Whether the live wallpaper's items hold a 3D image mesh layer (EffectRenderer3 then keeps the frame uncleared). */
    public static boolean hasImage3dMesh(ArrayList items) {
        if (items != null) {
            for (Object item : items) {
                if (item instanceof Image3dMeshItem) {
                    return true;
                }
            }
        }
        return false;
    }
}
