/*
 * Copies three R.style ids into constants: a calendar dialog style and the plain and selected
 * micro option text styles.
 */
package com.talsano.surveys;

/**
 * The survey SDK's style resources by name.
 */
public final class StyleIds {
    public static final int Widget_Talsano_CalendarDialog = R.style.Widget_Talsano_CalendarDialog;
    public static final int Widget_Talsano_QuestionOption_Text_Micro = R.style.Widget_Talsano_QuestionOption_Text_Micro;
    public static final int Widget_Talsano_QuestionOption_Text_Micro_Selected = R.style.Widget_Talsano_QuestionOption_Text_Micro_Selected;
}
