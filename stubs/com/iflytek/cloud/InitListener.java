/*
 * Stand-in for the iFlytek SDK's InitListener (com.iflytek.cloud, a vendor SDK no registry serves):
 * told the engine's init code.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
