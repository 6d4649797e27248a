package com.veldedor.launcher;

/**
 * Shared runnable whose behaviour is picked by kind; target is cast according to that kind.
 * Kind 5: DragView posts it once the view is added, to start its scale-in animation (nothing
 * else starts DragView.mAnim). The other kinds its callers post are not known from them and do
 * nothing here.
 */
final class Folder$9 implements Runnable {
    public final int kind;
    final Object target;

    public Folder$9(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                ((DragView) this.target).mAnim.start();
                break;
            default:
                break;
        }
    }
}
