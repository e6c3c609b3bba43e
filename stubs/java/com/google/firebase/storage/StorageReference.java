// Stand-in for Firebase Storage (not served): objects are files under a local folder named by the
// system property "storage.dir" (default "stubs/storage"), laid out as <folder>/<bucket>/<path>.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    public StorageReference child(String pathString) {
        return new StorageReference(bucket, path + "/" + pathString);
    }

    // The object's path in its bucket, with a leading slash
    public String getPath() {
        return "/" + path;
    }

    // Copies the object to destinationFile; the task is complete when returned
    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        try {
            // The copy runs on the calling thread, whereas Firebase downloads in the background
            // and completes the task later.
            Files.copy(localFile().toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            task.source.setResult(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            task.source.setException(e);
        }
        return task;
    }

    // Opens the object for reading; the task is complete when returned
    public StreamDownloadTask getStream() {
        StreamDownloadTask task = new StreamDownloadTask();
        try {
            task.source.setResult(new StreamDownloadTask.TaskSnapshot(new FileInputStream(localFile())));
        } catch (IOException e) {
            task.source.setException(e);
        }
        return task;
    }

    private File localFile() {
        return new File(new File(System.getProperty("storage.dir", "stubs/storage"), bucket), path);
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
