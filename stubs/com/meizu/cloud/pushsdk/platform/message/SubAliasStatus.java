/*
 * Stand-in for the Meizu (Flyme) push SDK's alias subscription status (com.meizu.cloud.pushsdk, a vendor
 * SDK no registry serves). The app never asks for an alias subscription, so none is ever reported.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
