/*
 * Registers the two feedback routes, AddFeedbackActivity and FeedbackListActivity. Neither pattern
 * has path parameters, and each route gets its own ExtraTypes with a null transfer.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Feedback {
    public static final void map() {
        ExtraTypes types;

        //AddFeedbackActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("AddFeedbackActivity", com.midanor.dtfeedback.activity.AddFeedbackActivity.class, null, types);

        //FeedbackListActivity
        types = new ExtraTypes();
        types.setTransfer(null);
        Routers.map("FeedbackListActivity", com.midanor.dtfeedback.activity.FeedbackListActivity.class, null, types);

    }
}
