// Stand-in for Firebase Storage (not served): the task of StorageReference.getFile, which copies
// <storage.dir>/<bucket>/<path> (default folder "stubs/storage") to the given file.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask() {
    }

    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
