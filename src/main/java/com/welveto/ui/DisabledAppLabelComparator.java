/*
 * Sorts label/package pairs by lowercased label, the same rule as AppLabelOrderComparator;
 * LoadAppsTask uses it for the disabled apps block.
 */
package com.welveto.ui;

import com.welveto.model.StringPair;

import java.util.Comparator;

final class DisabledAppLabelComparator implements Comparator {
    final LoadAppsTask task;

    DisabledAppLabelComparator(LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        StringPair app1 = (StringPair) lhs;
        return app1.getFirst().toLowerCase().compareTo(((StringPair) rhs).getFirst().toLowerCase());
    }
}
