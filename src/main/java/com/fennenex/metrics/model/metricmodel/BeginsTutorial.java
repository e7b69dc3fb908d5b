/*
 * A Metric carrying only a name, stored for BEGINS_TUTORIAL.
 */
package com.fennenex.metrics.model.metricmodel;

public class BeginsTutorial extends Metric {
    public BeginsTutorial(String name) {
        super(name);
    }
}
