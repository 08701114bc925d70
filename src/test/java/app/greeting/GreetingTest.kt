/*
 * Feeds clock text straight into GreetingTextWatcher and checks which of three greeting strings it
 * writes into the TextClock. It runs under Robolectric with a plain Application.
 */
package app.greeting

import android.app.Application
import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextClock
import org.robolectric.RuntimeEnvironment
import com.shinseibank.powerdirect.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GreetingTest {
    @Test
    fun greetingFollowsCutoffTimes() {
        val context: Context = RuntimeEnvironment.getApplication()
        val clock = TextClock(context)
        val watcher = GreetingTextWatcher(clock, context.resources)
        // Times are written as hour and minutes with no colon or leading zero, so 500 is 05:00 and
        // 1659 is 16:59.
        fun greet(time: String): String {
            watcher.afterTextChanged(SpannableStringBuilder(time))
            return clock.text.toString()
        }
        val (morning, noon, night) = listOf(R.string.home_header_greeting_message1, R.string.home_header_greeting_message2,
            R.string.home_header_greeting_message3).map { context.getString(it) }
        // These checks pin the cut-offs: 05:00 is the first morning minute, 16:59 the last noon
        // one, and 17:00 the first night one.
        assertEquals(morning, greet("500"))
        assertEquals(noon, greet("1659"))
        assertEquals(night, greet("1700"))
        // Past midnight the cut-off time is added, so 04:59 is still night.
        assertEquals(night, greet("459"))
        // This leaves the greeting at morning just before the non-time input, and the next check
        // depends on that.
        assertEquals(morning, greet("959"))
        // Text that is no time leaves the greeting as it was.
        assertEquals(morning, greet("Good"))
    }
}
