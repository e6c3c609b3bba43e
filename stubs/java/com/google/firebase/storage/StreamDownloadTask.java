// Stand-in for Firebase Storage (not served): the task of StorageReference.getStream, which opens
// <storage.dir>/<bucket>/<path> (default folder "stubs/storage") for reading.
package com.google.firebase.storage;

import java.io.InputStream;

public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {
    StreamDownloadTask() {
    }

    public static class TaskSnapshot {
        private final InputStream stream;

        TaskSnapshot(InputStream stream) {
            this.stream = stream;
        }

        public InputStream getStream() {
            return stream;
        }
    }
}
