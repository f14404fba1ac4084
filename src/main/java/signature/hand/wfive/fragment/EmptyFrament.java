/*
 * Shows a fixed empty layout inside the app's ad-capable fragment base.
 */
package signature.hand.wfive.fragment;

import com.hand.wfive.R;

import signature.hand.wfive.ad.AdFragment;

public class EmptyFrament extends AdFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }
}
