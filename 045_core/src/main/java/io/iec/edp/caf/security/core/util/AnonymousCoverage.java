/*
 * Defines three masking strengths, each the fraction of a string's middle to hide.
 */
package io.iec.edp.caf.security.core.util;

/**
 * 模糊化覆盖范围
 */
public enum AnonymousCoverage {
    LOW(0.5),
    MIDDLE(0.7),
    HIGH(0.9);
    private double coverage;

    AnonymousCoverage(double coverage){
        this.coverage = coverage;
    }

    public double getCoverage() {
        return coverage;
    }
}
