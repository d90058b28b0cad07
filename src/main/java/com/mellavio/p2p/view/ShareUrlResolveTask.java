package com.mellavio.p2p.view;

/**
 * The same download as ShareUrlPreloadTask, for the dialog built with the default theme.
 */
class ShareUrlResolveTask extends ShareUrlPreloadTask {
    /**
     * Adds nothing; run() is the one in ShareUrlPreloadTask.
     */
    ShareUrlResolveTask(AndroidShare share, String url) {
        super(share, url);
    }
}
