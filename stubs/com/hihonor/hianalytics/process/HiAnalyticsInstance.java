package com.hihonor.hianalytics.process;

import android.content.Context;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import unnamed.AnalyticsConfig;

/**
 * Stand-in for the vendor HiAnalytics SDK's instance (an outside analytics SDK, not served).
 * It records the events, reports and fragment pages it is given, in order, and sends nothing.
 */
public final class HiAnalyticsInstance {
    /** One tracked event as the instance received it. */
    public static final class Event {
        public final int type;
        public final String eventId;
        public final LinkedHashMap<String, String> args;
        public boolean reported;

        Event(int type, String eventId, LinkedHashMap<String, String> args) {
            this.type = type;
            this.eventId = eventId;
            this.args = new LinkedHashMap<>(args);
        }
    }

    public final String tag;
    public final List<Event> events = new ArrayList<>();
    public final List<String> pages = new ArrayList<>();
    public final AnalyticsConfig[] configs = new AnalyticsConfig[2];

    private HiAnalyticsInstance(String tag, a builder) {
        this.tag = tag;
        configs[0] = builder.b;
        configs[1] = builder.c;
    }

    public synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> args) {
        events.add(new Event(type, eventId, args));
    }

    /** Marks every recorded event of this type as reported. */
    public synchronized void onReport(int type) {
        for (Event event : events) {
            if (event.type == type) {
                event.reported = true;
            }
        }
    }

    public synchronized void onFragmentResume(Fragment fragment) {
        pages.add("resume:" + fragment.getClass().getName());
    }

    public synchronized void onFragmentPause(Fragment fragment) {
        pages.add("pause:" + fragment.getClass().getName());
    }

    public synchronized void refresh(int type, AnalyticsConfig config) {
        configs[type] = config;
    }

    /** Builder of an instance. */
    public static final class a {
        public final Context context;
        public AnalyticsConfig b;
        public AnalyticsConfig c;
        public Object d;
        public String e;
        public String brand;
        public String manufacturer;
        public String packageName;

        public a(Context context) {
            this.context = context;
        }

        public a d(String brand) {
            this.brand = brand;
            return this;
        }

        public a c(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public a b(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public HiAnalyticsInstance a(String tag) {
            return new HiAnalyticsInstance(tag, this);
        }
    }
}
