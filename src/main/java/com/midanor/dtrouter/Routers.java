/*
 * Keeps a static list of routes added by map. On open it tries them in the order they were added,
 * so the first route that matches a url wins. A matching route either runs its MethodInvoker with
 * the extras, or starts its activity with those extras plus the raw url. open returns false when
 * no route matches.
 */
package com.midanor.dtrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens activities by url: router://Name[/value][?k=v&...]. The route formats are mapped by
 * RouterInit.init(), which the app runs at start; path values and query parameters arrive as extras.
 */
public class Routers {
    /** Extra holding the url the activity was opened with. */
    public static final String KEY_RAW_URL = "com.midanor.dtrouter.KeyRawUrl";

    private static final List<Mapping> sMappings = new ArrayList<>();

    /** Runs a route that is not bound to an activity. */
    public interface MethodInvoker {
        void invoke(Context context, Bundle bundle);
    }

    public static void map(String format, Class<? extends Activity> activity, MethodInvoker method,
                           ExtraTypes extraTypes) {
        sMappings.add(new Mapping(format, activity, method, extraTypes));
    }

    public static boolean open(Context context, String url) {
        // -1 marks a plain start; openForResult passes its requestCode, and any value of 0 or more
        // leads to startActivityForResult.
        return open(context, url, -1);
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        return open(activity, url, requestCode);
    }

    private static boolean open(Context context, String url, int requestCode) {
        Uri uri = Uri.parse(url);
        for (Mapping mapping : sMappings) {
            Bundle extras = mapping.match(uri);
            if (extras == null) {
                continue;
            }
            if (mapping.activity == null) {
                // Method routes get only the extras; neither the requestCode nor the raw url
                // reaches them.
                mapping.method.invoke(context, extras);
                return true;
            }
            Intent intent = new Intent(context, mapping.activity);
            intent.putExtras(extras);
            intent.putExtra(KEY_RAW_URL, url);
            // Starting an activity from a context that is not an activity, such as the
            // application, needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    private static class Mapping {
        private final String[] segments;
        private final Class<? extends Activity> activity;
        private final MethodInvoker method;
        private final ExtraTypes extraTypes;

        Mapping(String format, Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
            this.segments = format.split("/");
            this.activity = activity;
            this.method = method;
            this.extraTypes = extraTypes;
        }

        /** The extras for a url of this route (":name" segments and query parameters), or null if it is another route. */
        Bundle match(Uri uri) {
            List<String> parts = new ArrayList<>();
            parts.add(uri.getHost());
            parts.addAll(uri.getPathSegments());
            if (parts.size() != segments.length) {
                return null;
            }
            Bundle extras = new Bundle();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith(":")) {
                    put(extras, segments[i].substring(1), parts.get(i));
                } else if (!segments[i].equals(parts.get(i))) {
                    return null;
                }
            }
            // Query parameters are put after the path values, so one with the same extra name
            // overwrites the path value. For a repeated name, getQueryParameter gives the first
            // value.
            for (String name : uri.getQueryParameterNames()) {
                put(extras, name, uri.getQueryParameter(name));
            }
            return extras;
        }

        private void put(Bundle extras, String name, String value) {
            String key = extraTypes.transfer(name);
            // The boolean type is looked up by the url name, before renaming. Any value other than
            // "true" in any case, including a missing one, becomes false.
            if (extraTypes.isBoolean(name)) {
                extras.putBoolean(key, Boolean.parseBoolean(value));
            } else {
                extras.putString(key, value);
            }
        }
    }
}
