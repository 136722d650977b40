/*
 * Subclasses the support-library FileProvider without adding or overriding any members.
 */
package com.midanor.dtuser.utils;

import android.support.v4.content.FileProvider;

public class HNFileProvider extends FileProvider {
}
