/*
 * Stand-in for the Meizu (Flyme) push SDK's unregistration status (com.meizu.cloud.pushsdk, a vendor
 * SDK no registry serves). The app never asks for an unregistration, so none is ever reported.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
