/*
 * Holds one shared instance of a type implementing l.c.a.a.z.c.b.
 */
package app.util.widget;

public final class NoOpValueFormatter implements l.c.a.a.z.c.b {
    public static final NoOpValueFormatter instance = new NoOpValueFormatter();
}
