/*
 * Four strings for one region: abbreviation, character, code and name, each null until set.
 */
package com.calvolio.andr.entity.appself;

public class RegionBean {
    private String abbreviation;
    /**
     * A String, not a char, so it may hold any length or be null.
     */
    private String character;
    private String code;
    private String name;

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
