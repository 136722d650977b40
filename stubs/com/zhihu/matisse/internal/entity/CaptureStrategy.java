/*
 * Stand-in for Matisse's (com.zhihu.matisse) capture strategy: where a photo taken from the picker
 * goes (the shared Pictures folder when public, else the app's own) and the FileProvider authority
 * that hands it to the camera.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
