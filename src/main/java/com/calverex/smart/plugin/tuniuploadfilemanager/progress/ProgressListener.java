/*
 * Callback interface that receives a progress count, a total and a done flag.
 */
package com.calverex.smart.plugin.tuniuploadfilemanager.progress;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
