/*
 * Registers this package as a module named "Feedback" through the annotation; it has no code.
 */
package com.midanor.dtfeedback.module;

import com.midanor.annotation.Module;

@Module("Feedback")
public class FeedbackModule {}
