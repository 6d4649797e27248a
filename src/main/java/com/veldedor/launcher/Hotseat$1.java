package com.veldedor.launcher;

/**
 * Shared runnable whose behaviour is picked by kind; target is cast according to that kind.
 * Kind 4: DragView posts it once the view is added, to start its scale-in animation (nothing
 * else starts DragView.mAnim). The other kinds its callers post are not known from them and do
 * nothing here.
 */
final class Hotseat$1 implements Runnable {
    public final int kind;
    final Object target;

    public Hotseat$1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                ((DragView) this.target).mAnim.start();
                break;
            default:
                break;
        }
    }
}
