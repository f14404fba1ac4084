// Stand-in for QMUI arch's QMUIFragment: here just the common androidx Fragment base the app's fragments extend.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
}
