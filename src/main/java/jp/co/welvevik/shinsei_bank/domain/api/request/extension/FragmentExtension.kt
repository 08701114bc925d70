package jp.co.welvevik.shinsei_bank.domain.api.request.extension

import android.content.Intent
import androidx.fragment.app.Fragment
import app.view.contract.ApplicationView
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder

/** The builder's fragment, with no target fragment. */
fun <T : Fragment> FragmentBuilder<T>.buildFragment(): T = build(null)

/** Hands [intent] back one screen (request code 1: the screen one step back gets it). */
fun ApplicationView.launchIntent(intent: Intent) = startActivityForResult(intent, 1, 0)
