/*
 * Shows a toast with the given message and duration, using the application context.
 */
package jp.co.welvevik.shinsei_bank.util

import android.widget.Toast
import jp.co.welvevik.shinsei_bank.UserApplication

fun debugLogToast(message: String, duration: Int) : Unit {
    Toast.makeText(UserApplication.getAppContext(), message, duration).show()
}
