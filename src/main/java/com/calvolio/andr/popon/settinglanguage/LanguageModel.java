package com.calvolio.andr.popon.settinglanguage;

/**
 * One row of the UI-language list: value is the language's code name ("English"), name the text
 * shown for it, select marks the language in use.
 */
public class LanguageModel {
    private String value;
    private String name;
    private boolean select;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
