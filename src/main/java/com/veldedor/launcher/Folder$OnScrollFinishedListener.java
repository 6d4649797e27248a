/*
 * Alarm callback, armed by the scroll-hint listener, that calls onDragOver on its folder with the
 * drag object captured at construction once the pause alarm fires.
 */
package com.veldedor.launcher;

final class Folder$OnScrollFinishedListener implements OnAlarmListener {
        private final DropTarget$DragObject mDragObject;

    final Folder folder;

    public Folder$OnScrollFinishedListener(Folder folder, DropTarget$DragObject dragObject) {
            this.folder = folder;
            this.mDragObject = dragObject;
        }

        @Override
        public void onAlarm() {
            folder.onDragOver(mDragObject);
        }
    }
