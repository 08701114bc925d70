/*
 * Shows the about-app screen. onCreateView inflates the layout; onActivityCreated then creates a
 * DetailPresenter, targets it at this fragment and, through the presenter, calls
 * showLoadingIndicator, which wires the license and back buttons and writes the version text.
 * Views are found through a map cache keyed by id, emptied in onDestroyView and clearViewCache.
 * Builder sets its bundle as the fragment arguments, and Result converts to an Intent.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.about_app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.shinseibank.powerdirect.R;

import java.util.HashMap;

import app.api.request.AnimatorStateUtils;
import app.presenter.screen.detail.DetailPresenter;
import app.ui.views.misc.ReceiptView;

import jp.co.welvevik.shinsei_bank.domain.value.define.FragmentAnim;
import jp.co.welvevik.shinsei_bank.presentation.fragment.ApplicationFragment;
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentBuilder;
import jp.co.welvevik.shinsei_bank.presentation.fragment.FragmentResult;

public final class AboutAppFragment extends ApplicationFragment<DetailPresenter> implements ReceiptView {

    // Creates the presenter and lets the view set itself up.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must be set first, because initApplicationPresenter and setTargetView read
        // it back through getPresenter().
        setPresenter(new DetailPresenter());
        initApplicationPresenter(getPresenter(), null);
        getPresenter().setTargetView(this);
        DetailPresenter presenter = getPresenter();
        // This runs after onCreateView has inflated the layout, so the cached view lookups in
        // showLoadingIndicator find their views under getView().
        presenter.getTargetView().showLoadingIndicator();
        presenter.getTargetView().showTitleRes(R.drawable.sh_bg_about_app);
    }

    /**
     * Maps view ids to views found under the root view; it stays null until the first lookup
     * creates it.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view for id, otherwise searches the root view and caches the result,
     * including null; with no root view it returns null without caching anything.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                this._$_findViewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_app, container, false);
    }

    /**
     * Wires the license button to replace this screen with an AboutLicenseFragment using the
     * LICENSE_BUTTON animation, binds the back button, and fills the version text with "2.0.1"
     * through the app_version format string.
     */
    @Override
    public void showLoadingIndicator() {
        ((Button) this._$_findCachedViewById(R.id.about_license)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AboutAppFragment.this.getPresenter().getTargetView().replaceFragment(
                        AnimatorStateUtils.FragmentExtensions.createFragment$default(new AboutLicenseFragment.Builder(), null, 1, null),
                        FragmentAnim.LICENSE_BUTTON.getFragmentAnimData());
            }
        });

        Button backButton = (Button) this._$_findCachedViewById(R.id.btn_back);
        this.bindBackButton(backButton);
        TextView versionText = (TextView) this._$_findCachedViewById(R.id.text_app_version);
        versionText.setText(this.getString(R.string.app_version, "2.0.1"));
    }

    /**
     * Empties the view cache without discarding the map, the same step onDestroyView performs.
     */
    @Override
    public void clearViewCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public static final class Builder implements FragmentBuilder<AboutAppFragment> {
        private final Bundle bundle;

        @Override
        public AboutAppFragment build(Fragment targetFragment) {
            AboutAppFragment fragment = new AboutAppFragment();
            // The same bundle instance becomes the arguments of every fragment this builder
            // creates; targetFragment is not used.
            fragment.setArguments(this.bundle);
            return fragment;
        }

        public Builder(Bundle bundle) {
            super();
            this.bundle = bundle;
        }

        public Builder() {
            this(new Bundle());
        }
    }

    public static final class Result implements FragmentResult {

        @Override
        public Intent toIntent() {
            // Delegates to the same helper as FragmentResult's default toIntent.
            return AnimatorStateUtils.FragmentExtensions.toResultIntent(this);
        }
    }
}
