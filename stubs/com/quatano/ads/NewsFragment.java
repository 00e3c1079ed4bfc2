package com.quatano.ads;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the news page that a content service fills: an empty page.
 */
public class NewsFragment extends Fragment {

    public static Fragment newInstance() {
        return new NewsFragment();
    }
}
