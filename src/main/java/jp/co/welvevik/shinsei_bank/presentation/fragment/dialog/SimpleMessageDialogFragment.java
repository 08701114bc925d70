/*
 * Builds a MessageDialogFragment with an empty Result type. Builder.build ties the new dialog to a
 * target fragment and gives it the bundle filled through the inherited builder.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.dialog;

import androidx.fragment.app.Fragment;

/**
 * A message dialog with a title and up to two buttons.
 */
public final class SimpleMessageDialogFragment extends MessageDialogFragment<SimpleMessageDialogFragment.Result> {

    public static final class Builder extends MessageDialogFragment.Builder<SimpleMessageDialogFragment> {
        @Override
        public SimpleMessageDialogFragment build(Fragment targetFragment) {
            SimpleMessageDialogFragment fragment = new SimpleMessageDialogFragment();
            fragment.setTargetFragment(targetFragment, 0);
            // Values go in as arguments rather than fields, so they come back when the system
            // recreates the fragment.
            fragment.setArguments(this.getBundle());
            return fragment;
        }
    }

    public static final class Result extends MessageDialogFragment.Result {
    }
}
