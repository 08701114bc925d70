/*
 * Each constant holds four animation resource ids in the order enter, exit, pop enter, pop exit.
 * getFragmentAnimData packs them with an empty shared element list into a new FragmentAnimData,
 * which callers pass to replaceFragment.
 */
package jp.co.welvevik.shinsei_bank.domain.value.define;

import com.shinseibank.powerdirect.R;

import java.util.ArrayList;

import jp.co.welvevik.shinsei_bank.domain.value.data.FragmentAnimData;

/**
 * Screen change animations: enter, exit, pop enter and pop exit.
 */
public enum FragmentAnim {
    CHANGE(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_half_to_right,
            R.anim.anim_slide_in_half_from_right, R.anim.anim_slide_out_to_right),
    /**
     * HOME_CARD and LICENSE_BUTTON hold the same four ids.
     */
    HOME_CARD(R.anim.anim_scale_in_and_fade_in, R.anim.anim_fade_out, R.anim.anim_fade_in, R.anim.anim_scale_out),
    SHARED_ELEMENTS(R.anim.anim_fade_in, R.anim.anim_fade_out, R.anim.anim_fade_in, R.anim.anim_fade_out),
    LICENSE_BUTTON(R.anim.anim_scale_in_and_fade_in, R.anim.anim_fade_out, R.anim.anim_fade_in, R.anim.anim_scale_out),
    TRANSACTIONS_BUTTON(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_out, R.anim.anim_fade_in, R.anim.anim_slide_out_to_bottom);

    private final int enterAnim;
    private final int exitAnim;
    private final int popEnterAnim;
    private final int popExitAnim;

    FragmentAnim(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    /** A fresh copy each time, since callers set its shared element names. */
    public FragmentAnimData getFragmentAnimData() {
        // The list starts empty, so a caller that sets no shared element names gets a change with
        // none.
        return new FragmentAnimData(enterAnim, exitAnim, popEnterAnim, popExitAnim, new ArrayList<>());
    }
}
