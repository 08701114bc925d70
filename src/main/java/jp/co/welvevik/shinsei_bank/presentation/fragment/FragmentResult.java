/*
 * Serializable result that converts itself to an Intent through
 * AnimatorStateUtils.FragmentExtensions.toResultIntent; it also declares the key constant
 * "extra_data" and a single shared Companion instance.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment;

import android.content.Intent;

import java.io.Serializable;

import app.api.request.AnimatorStateUtils;

public interface FragmentResult extends Serializable {
    default Intent toIntent() {
        return AnimatorStateUtils.FragmentExtensions.toResultIntent(this);
    }

    String EXTRA_DATA = "extra_data";

    Companion Companion = FragmentResult.Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }
}
