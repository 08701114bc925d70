package app.network;

public final class ActivityHelper {
    public final k.l.a.e activity;
    public k.d.b helper;

    /**
     * helper stays null when activity is null.
     */
    public ActivityHelper(k.l.a.e activity) {
        this.activity = activity;
        if (activity != null) {
            this.helper = new k.d.b(activity);
        }
    }
}
