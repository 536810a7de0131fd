/*
 * Moshi maps the JSON keys type, custom, name, values and delay onto these fields; type and delay
 * stay private behind accessors.
 */
package com.talsano.surveys.entities.survey;

import com.squareup.moshi.Json;

import java.util.List;

public class SurveyCondition {

    @Json(name = "type")
    private String conditionType;
    @Json(name = "custom")
    public boolean custom;
    @Json(name = "name")
    public String name;
    @Json(name = "values")
    public List values;
    @Json(name = "delay")
    private Integer delay;

    public String getConditionType() {
        return conditionType;
    }

    /**
     * An absent delay leaves the field null, which this reports as 0 instead of failing to unbox
     * it.
     */
    public int getDelay() {
        return delay == null ? 0 : delay;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }
}
