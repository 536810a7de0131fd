/*
 * Holds a step counter and the id of the previous module as a plain mutable pair. A new instance
 * starts at step 0 with a non-null module id, so readers need no null check before the first set.
 */
package com.norrovio.model;

public class StepInfo {
    private String previousModuleId = "";
    private int step = 0;

    public String getPreviousModuleId() {
        return this.previousModuleId;
    }

    public int getStep() {
        return this.step;
    }

    public void setPreviousModuleId(String previousModuleId) {
        this.previousModuleId = previousModuleId;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String toString() {
        return "StepInfo{step=" + this.step + ", previousModuleId='" + this.previousModuleId + '\'' + '}';
    }
}
