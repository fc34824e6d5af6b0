// Stand-in for OkServer 2's DownloadInfo (OkServer is not served here): the state of one download.
package com.lzy.okserver.download;

public class DownloadInfo {
    private final String fileName;
    private final String url;
    private final String targetPath;
    volatile long totalLength = -1L;
    volatile long downloadLength;

    DownloadInfo(String fileName, String url, String targetPath) {
        this.fileName = fileName;
        this.url = url;
        this.targetPath = targetPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetPath() {
        return targetPath;
    }

    /** Content length in bytes, or -1 while unknown. */
    public long getTotalLength() {
        return totalLength;
    }

    /** Share downloaded, 0..1; 0 while the total length is unknown. */
    public float getProgress() {
        long total = totalLength;
        return total > 0 ? (float) downloadLength / total : 0f;
    }
}
