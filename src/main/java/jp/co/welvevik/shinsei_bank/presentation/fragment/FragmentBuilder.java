/*
 * Serializable factory for a fragment; the no-argument build forwards to build(Fragment) with null
 * as the target fragment.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * フラグメント生成用ビルダ
 */
public interface FragmentBuilder<T extends Fragment> extends Serializable {
    T build(Fragment targetFragment);

    default T build() {
        return build(null);
    }
}
