package app.picker;

import java.util.List;

/** A screen that receives the images its picker returned, as a list of content Uris. */
public interface ImagePickHost {
    void onPicked(List uris);
}
