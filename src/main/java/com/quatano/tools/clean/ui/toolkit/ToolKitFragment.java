package com.quatano.tools.clean.ui.toolkit;

import androidx.fragment.app.Fragment;

/**
 * The toolkit tab's page; the main screen keeps a field for it and adds no such tab.
 */
public class ToolKitFragment extends Fragment {
}
