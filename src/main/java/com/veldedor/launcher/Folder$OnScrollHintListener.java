/*
 * When the hint alarm fires, pages the folder left for direction 0 or right for 1. It then sets
 * the direction to -1, calls onScrollHintFinished, and arms the pause alarm for 900 ms with an
 * OnScrollFinishedListener that replays the same drag.
 */
package com.veldedor.launcher;

final class Folder$OnScrollHintListener implements OnAlarmListener {
        final Folder folder;
        private final DropTarget$DragObject mDragObject;

    public Folder$OnScrollHintListener(Folder folder, DropTarget$DragObject dragObject) {
                this.folder = folder;
                this.mDragObject = dragObject;
            }

        @Override 
        public void  onAlarm() {
            Folder target;
            Folder$OnScrollFinishedListener listener;
            target = this.folder;
            if (Folder.getScrollHintDir(target) != 0) {
                // Any direction other than 0 or 1, including the -1 set below, returns without
                // scrolling or arming the pause alarm.
                if (Folder.getScrollHintDir(target) != 1) {
                    return;
                }
                target.mFolderPagedView.scrollRight();
            } else {
                target.mFolderPagedView.scrollLeft();
            }
            target.mScrollHintDir = -1;
            Folder.onScrollHintFinished(target);
            listener = new Folder$OnScrollFinishedListener(this.folder, this.mDragObject);
            target.mScrollPauseAlarm.setOnAlarmListener(listener);
            target.mScrollPauseAlarm.setAlarm(900);
        }
    }
