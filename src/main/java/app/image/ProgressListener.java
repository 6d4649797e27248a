/*
 * Receives progress as an int; ProgressRegistry.registerListener sends 0 right away.
 */
package app.image;

public interface ProgressListener {
    /** 回调方法, 返回当前进度*/
    void onProgress(int progress);
}
