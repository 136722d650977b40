/*
 * Stand-in for the Meizu (Flyme) push SDK's tag subscription status (com.meizu.cloud.pushsdk, a vendor
 * SDK no registry serves). The app never asks for a tag subscription, so none is ever reported.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
