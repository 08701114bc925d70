package app.util.widget

/** The Kotlin form of the constructor: [reverse] starts the animator in its backward (hidden) state. */
fun ClampedInterpolator(reverse: Boolean = false, clampedIn: Boolean = false) = ClampedInterpolator(reverse, clampedIn, 0)
