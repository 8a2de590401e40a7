/*
 * Sorts label/package pairs by label without regard to case: both labels are lowercased before
 * compareTo, so "apple" sorts before "Banana".
 */
package com.welveto.ui;

import com.welveto.model.StringPair;

import java.util.Comparator;

final class AppLabelOrderComparator implements Comparator {
    final LoadAppsTask task;

    AppLabelOrderComparator(LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        StringPair app1 = (StringPair) lhs;
        return app1.getFirst().toLowerCase().compareTo(((StringPair) rhs).getFirst().toLowerCase());
    }
}
