package com.mellavio.p2p.view;

/**
 * Downloads the share image at a web URL into the share folder and keeps its local path for sharing.
 */
class ShareUrlPreloadTask implements Runnable {
    final AndroidShare share;
    final String url;

    ShareUrlPreloadTask(AndroidShare share, String url) {
        this.share = share;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // On failure imagePath keeps its previous value, and the error is only printed.
            share.imagePath = share.downloadImage(url, share.getShareDirectory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
