package com.albenex.revision.ui.main.quiz;

import androidx.fragment.app.Fragment;

/**
 * Base for quiz fragments that callers can refresh through update().
 */
public abstract class MyFragment extends Fragment {
    public abstract void update(); // this must be implemented in every child fragment
}
