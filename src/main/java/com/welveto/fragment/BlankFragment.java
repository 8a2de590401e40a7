/*
 * Shows the fragment_blank layout and nothing else, holding no state or behaviour of its own.
 */
package com.welveto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welveto.LayoutRes;

public final class BlankFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the view is not attached here and its root layout_ attributes are
        // ignored.
        return inflater.inflate(LayoutRes.fragment_blank, null);
    }

}
