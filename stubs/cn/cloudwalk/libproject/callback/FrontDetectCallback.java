/*
 * Stand-in for the face-liveness SDK's result callback (cn.cloudwalk.libproject.callback, a vendor
 * SDK that was never public).
 */
package cn.cloudwalk.libproject.callback;

public interface FrontDetectCallback {
    void onLivenessSuccess(byte[] image, String imageKey, byte[] bestImage, String bestImageKey,
                           byte[] compressedImage);

    void onLivenessFail(int errorCode);

    void onLivenessCancel();
}
